// Stand-in for Google Mobile Ads' internal ad configuration.
package adsinternal;

public final class AdConfig {
    public String adUnitId;
}
