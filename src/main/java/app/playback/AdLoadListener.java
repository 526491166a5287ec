package app.playback;

import com.almerel.song.with.name.DownloadFiles;
import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Keeps the latest native ad of the download screen, which releases it in onDestroy; the one
 * before is released here.
 */
public final class AdLoadListener implements NativeAd.OnNativeAdLoadedListener {
    public final DownloadFiles activity;

    public AdLoadListener(DownloadFiles activity) {
        this.activity = activity;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        if (activity.nativeAd != null) {
            activity.nativeAd.destroy();
        }
        activity.nativeAd = nativeAd;
    }
}
