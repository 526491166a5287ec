package app.slideshow.ui;

import android.content.Intent;
import android.view.View;

import com.almerel.video.slideshow.act.ShareRect1Files;
import com.seldatia.birthdayvideomaker.photo.slideshow.spcm.MyAppUniLoaders;

import app.ads.InterstitialAds;

/**
 * Opens the share screen for the tapped video. If the network is up and ads are on, an
 * interstitial is shown first.
 */
public final class ShareClickListener implements View.OnClickListener {
    public final int position;
    public final VideoListAdapter2 adapter;

    public ShareClickListener(VideoListAdapter2 videoListAdapter2, int i2) {
        this.adapter = videoListAdapter2;
        this.position = i2;
    }

    @Override
    public final void onClick(View view) {
        VideoListAdapter2 videoListAdapter2 = this.adapter;
        // Stored on the adapter because ShareCallback reads selectedPosition after the ad closes.
        videoListAdapter2.selectedPosition = this.position;
        try {
            if (MyAppUniLoaders.isNetworkAvailable(videoListAdapter2.activity)) {
                if (MyAppUniLoaders.adsEnabled) {
                    // Ads are switched off before showing, so the next share opens directly.
                    MyAppUniLoaders.adsEnabled = false;
                    // In this path the share screen is opened by ShareCallback.onAdClosed instead
                    // of here.
                    InterstitialAds.pendingAd = new ShareCallback(videoListAdapter2);
                    InterstitialAds.showInterstitial(videoListAdapter2.activity);
                    return;
                }
                MyAppUniLoaders.premiumFlag = Boolean.TRUE;
                Intent intent = new Intent(videoListAdapter2.activity, ShareRect1Files.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("android.intent.extra.TEXT", videoListAdapter2.items.get(videoListAdapter2.selectedPosition).path);
                videoListAdapter2.activity.startActivity(intent);
                return;
            }
            // Offline, no ad is shown and adsEnabled is left unchanged.
            MyAppUniLoaders.premiumFlag = Boolean.TRUE;
            Intent intent2 = new Intent(videoListAdapter2.activity, ShareRect1Files.class);
            intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent2.putExtra("android.intent.extra.TEXT", videoListAdapter2.items.get(videoListAdapter2.selectedPosition).path);
            videoListAdapter2.activity.startActivity(intent2);
        } catch (Exception e2) {
            throw new RuntimeException(e2);
        }
    }
}
