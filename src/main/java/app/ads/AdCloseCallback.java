package app.ads;

import android.app.Activity;

import b2.i_2;

public final class AdCloseCallback extends i_2 {

    public final Activity host;

    public AdCloseCallback(Activity activity) {
        this.host = activity;
    }

    @Override
    public final void c() {
        if (InterstitialAds.progressDialog != null && InterstitialAds.progressDialog.isShowing()) {
            InterstitialAds.progressDialog.dismiss();
        }
        // Cleared after use so pendingAd runs at most once across all callbacks.
        if (InterstitialAds.pendingAd != null) {
            InterstitialAds.pendingAd.onAdClosed();
            InterstitialAds.pendingAd = null;
        }
    }

    @Override
    public final void d() {
        // Retries with the second ad unit; AdDismissCallback ends that chain.
        InterstitialAds.showFallbackAd(host);
    }

    @Override
    public final void e() {
    }
}
