// Stand-in for Google Play services' IObjectWrapper.
package wrappers;

public interface Wrapped {
}
