/*
 * Runs after an interstitial ad closes. It sets the static premium flag and opens the share
 * screen, passing as the EXTRA_TEXT extra the path of the video at the adapter's selected
 * position. ShareClickListener sets that position before the ad is shown.
 */
package app.slideshow.ui;

import android.content.Intent;

import com.almerel.video.slideshow.act.ShareRect1Files;
import com.seldatia.birthdayvideomaker.photo.slideshow.spcm.MyAppUniLoaders;

import callbacks.AdCallback;

public final class ShareCallback extends AdCallback {
    public final SavedVideoAdapter adapter;

    public ShareCallback(SavedVideoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onAdClosed() {
        MyAppUniLoaders.premiumFlag = Boolean.TRUE;
        Intent intent = new Intent(this.adapter.activity, ShareRect1Files.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // selectedPosition is read when the ad closes, not when the ad was requested.
        intent.putExtra("android.intent.extra.TEXT", this.adapter.items.get(this.adapter.selectedPosition).path);
        this.adapter.activity.startActivity(intent);
    }
}
