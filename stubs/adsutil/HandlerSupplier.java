// Stand-in for Google Mobile Ads' internal supplier of the main-thread handler.
package adsutil;

public interface HandlerSupplier {
    Object getMainHandler();
}
