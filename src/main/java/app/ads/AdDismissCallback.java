/*
 * Full-screen callback for the fallback interstitial, which is the last step of the chain started
 * in InterstitialAds.
 */
package app.ads;

import com.google.android.gms.ads.FullScreenContentCallback;

public final class AdDismissCallback extends FullScreenContentCallback {
    @Override
    public final void onAdDismissedFullScreenContent() {
        if (InterstitialAds.progressDialog != null && InterstitialAds.progressDialog.isShowing()) {
            InterstitialAds.progressDialog.dismiss();
        }
        if (InterstitialAds.pendingAd != null) {
            InterstitialAds.pendingAd.onAdClosed();
            InterstitialAds.pendingAd = null;
        }
    }

    @Override
    public final void onAdFailedToShowFullScreenContent() {
        // Unlike AdCloseCallback, a failure to show is not retried. It ends the flow the same way
        // a dismissal does, closing the dialog and running pendingAd once, so the caller's
        // continuation still runs.
        if (InterstitialAds.progressDialog != null && InterstitialAds.progressDialog.isShowing()) {
            InterstitialAds.progressDialog.dismiss();
        }
        if (InterstitialAds.pendingAd != null) {
            InterstitialAds.pendingAd.onAdClosed();
            InterstitialAds.pendingAd = null;
        }
    }

    @Override
    public final void onAdShowedFullScreenContent() {
    }

}
