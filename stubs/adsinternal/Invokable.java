// Stand-in for Google Mobile Ads' internal callable action.
package adsinternal;

public interface Invokable {
    void invoke();
}
