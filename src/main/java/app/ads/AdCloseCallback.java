/*
 * Full-screen callback for the first interstitial. Dismissal closes the shared progress dialog and
 * notifies InterstitialAds.pendingAd, while a failure to show hands off to the fallback ad unit.
 */
package app.ads;

import android.app.Activity;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class AdCloseCallback extends FullScreenContentCallback {

    public final Activity host;

    public AdCloseCallback(Activity activity) {
        this.host = activity;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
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
    public final void onAdFailedToShowFullScreenContent() {
        // pendingAd stays set here, so it fires only after the fallback ad is dismissed, fails to
        // show or fails to load.
        InterstitialAds.showFallbackAd(host);
    }

    @Override
    public final void onAdShowedFullScreenContent() {
    }
}
