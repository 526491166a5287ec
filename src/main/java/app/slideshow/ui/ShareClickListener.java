/*
 * Starts sharing a saved video. It records the tapped position on the adapter, then either shows
 * an interstitial ad whose close callback opens the share screen, or opens the screen at once. The
 * ad route is taken only with a network connection and while adsEnabled is true, and it clears
 * that flag first, so the next share opens directly. All three routes set premiumFlag and pass the
 * same path extra.
 */
package app.slideshow.ui;

import android.content.Intent;
import android.view.View;

import com.almerel.video.slideshow.act.ShareRect1Files;
import com.seldatia.birthdayvideomaker.photo.slideshow.spcm.MyAppUniLoaders;

import app.ads.InterstitialAds;

public final class ShareClickListener implements View.OnClickListener {
    public final int position;
    public final SavedVideoAdapter adapter;

    public ShareClickListener(SavedVideoAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // Stored before any branch because ShareCallback reads it later.
        adapter.selectedPosition = this.position;
        try {
            if (MyAppUniLoaders.isNetworkAvailable(adapter.activity)) {
                if (MyAppUniLoaders.adsEnabled) {
                    // Cleared before the ad is shown, so a second tap cannot queue another ad.
                    MyAppUniLoaders.adsEnabled = false;
                    // The callback is in place before showing, so it is set when the ad closes.
                    InterstitialAds.pendingAd = new ShareCallback(adapter);
                    InterstitialAds.showInterstitial(adapter.activity);
                    return;
                }
                MyAppUniLoaders.premiumFlag = Boolean.TRUE;
                Intent intent = new Intent(adapter.activity, ShareRect1Files.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("android.intent.extra.TEXT", adapter.items.get(adapter.selectedPosition).path);
                adapter.activity.startActivity(intent);
                return;
            }
            // With no network the share screen opens directly, with no ad.
            MyAppUniLoaders.premiumFlag = Boolean.TRUE;
            Intent intent2 = new Intent(adapter.activity, ShareRect1Files.class);
            intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent2.putExtra("android.intent.extra.TEXT", adapter.items.get(adapter.selectedPosition).path);
            adapter.activity.startActivity(intent2);
        } catch (Exception e2) {
            // Any failure, including a position outside the items list, is rethrown unchecked.
            throw new RuntimeException(e2);
        }
    }
}
