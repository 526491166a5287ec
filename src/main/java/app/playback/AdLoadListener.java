package app.playback;

import com.almerel.song.with.name.DownloadFiles;

/**
 * Keeps the latest native ad of the download screen, which releases it in onDestroy; the one
 * before is released here.
 */
public final class AdLoadListener implements c7.b_2.c_2 {
    public final DownloadFiles activity;

    public AdLoadListener(DownloadFiles activity) {
        this.activity = activity;
    }

    @Override
    public void a(c7.b_2 nativeAd) {
        if (activity.nativeAd != null) {
            activity.nativeAd.a();
        }
        activity.nativeAd = nativeAd;
    }
}
