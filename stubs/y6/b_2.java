// Stand-in for Google Mobile Ads' InterstitialAdLoadCallback: b = onAdFailedToLoad, c = onAdLoaded.
package y6;

public abstract class b_2 {
    public void b(n6.k_2 error) {
    }

    public void c(Object interstitialAd) {
    }
}
