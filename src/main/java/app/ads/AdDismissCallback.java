package app.ads;

import b2.i_2;

/**
 * Used only for the fallback ad. c() and d() both dismiss the dialog and run pendingAd once, so no
 * further retry follows.
 */
public final class AdDismissCallback extends i_2 {
    @Override
    public final void c() {
        if (InterstitialAds.progressDialog != null && InterstitialAds.progressDialog.isShowing()) {
            InterstitialAds.progressDialog.dismiss();
        }
        if (InterstitialAds.pendingAd != null) {
            InterstitialAds.pendingAd.onAdClosed();
            InterstitialAds.pendingAd = null;
        }
    }

    @Override
    public final void d() {
        if (InterstitialAds.progressDialog != null && InterstitialAds.progressDialog.isShowing()) {
            InterstitialAds.progressDialog.dismiss();
        }
        if (InterstitialAds.pendingAd != null) {
            InterstitialAds.pendingAd.onAdClosed();
            InterstitialAds.pendingAd = null;
        }
    }

    @Override
    public final void e() {
    }

}
