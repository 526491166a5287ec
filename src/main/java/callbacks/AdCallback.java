package callbacks;

/**
 * The action waiting for an interstitial (InterstitialAds.pendingAd): run once when the ad closes,
 * fails or is skipped. Subclasses override onAdClosed, or shareEditedFile, which it runs.
 */
public abstract class AdCallback {
    public void onAdClosed() {
        shareEditedFile();
    }

    public void shareEditedFile() {
    }
}
