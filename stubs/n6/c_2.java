// Stand-in for Google Mobile Ads' AdFormat.
package n6;

public enum c_2 {
    BANNER, INTERSTITIAL, REWARDED, REWARDED_INTERSTITIAL, NATIVE, APP_OPEN_AD
}
