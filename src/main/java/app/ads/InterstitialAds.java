/*
 * Shows an interstitial ad behind a blocking progress dialog, trying a primary unit and then a
 * fallback unit, and runs the caller's pendingAd callback when the flow ends. The two static
 * fields are shared with AdCloseCallback and AdDismissCallback, which also dismiss the dialog and
 * clear pendingAd. This class only ever sets pendingAd to null, so a caller must assign it before
 * calling showInterstitial for its onAdClosed to run.
 */
package app.ads;

import android.app.Activity;
import android.app.ProgressDialog;

import callbacks.AdCallback;

import com.seldatia.birthdayvideomaker.photo.slideshow.spcm.R;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

public final class InterstitialAds {

    /**
     * Set by showInterstitial; whichever callback ends the flow dismisses it if it is still
     * showing.
     */
    public static ProgressDialog progressDialog;
    public static AdCallback pendingAd;

    public static void showInterstitial(final Activity host) {
        // With no connection the flow ends at once, and the continuation runs without any dialog
        // being shown.
        if (!com.seldatia.birthdayvideomaker.photo.slideshow.spcm.MyAppUniLoaders.isNetworkAvailable(host)) {
            if (pendingAd != null) {
                pendingAd.onAdClosed();
                pendingAd = null;
            }
            return;
        }
        progressDialog = ProgressDialog.show(host, "", "Showing Ads...", true);
        // Not cancelable, so back presses and outside taps cannot remove it; only the load and
        // show callbacks dismiss it.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);

        AdRequest adRequest = new AdRequest(new AdRequest.Builder());
        InterstitialAd.load(
                host,
                host.getString(R.string.init_ads1),
                adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public final void onAdFailedToLoad(LoadAdError error) {
                        // The dialog stays up while the second unit loads.
                        InterstitialAds.showFallbackAd(host);
                    }

                    @Override
                    public final void onAdLoaded(InterstitialAd ad) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        ad.show(host);
                        ad.setFullScreenContentCallback(new AdCloseCallback(host));
                    }

                });
    }

    /**
     * No network check is done here; this is reached after a failed first load or a failed first
     * show.
     */
    public static void showFallbackAd(final Activity host) {
        AdRequest adRequest = new AdRequest(new AdRequest.Builder());
        InterstitialAd.load(
                host,
                host.getString(R.string.init_ads2),
                adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public final void onAdFailedToLoad(LoadAdError error) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        if (pendingAd != null) {
                            pendingAd.onAdClosed();
                            pendingAd = null;
                        }
                    }

                    @Override
                    public final void onAdLoaded(InterstitialAd ad) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        ad.show(host);
                        ad.setFullScreenContentCallback(new AdDismissCallback());
                    }

                });
    }

}
