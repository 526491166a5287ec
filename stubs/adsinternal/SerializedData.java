// Stand-in for Tink's Serialization.
package adsinternal;

public interface SerializedData {
}
