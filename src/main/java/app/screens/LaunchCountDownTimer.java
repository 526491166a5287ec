/*
 * Runs a two-second countdown, then hands the launch screen on to the next screen. It cancels the
 * activity's ad timer, closes the dialog if it is showing, and starts the permission screen or
 * SecondFiles, depending on hasPermissions. It finishes the launch activity and shows its
 * interstitial ad when one is loaded.
 */
package app.screens;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.CountDownTimer;

import com.almerel.video.slideshow.act.SecondFiles;
import com.seldatia.birthdayvideomaker.photo.slideshow.spcm.Activity_permission;
import com.seldatia.birthdayvideomaker.photo.slideshow.spcm.FirstFiles;

public final class LaunchCountDownTimer extends CountDownTimer {

    public final FirstFiles activity;
    public final ProgressDialog dialog;

    public LaunchCountDownTimer(
            FirstFiles activity,
            ProgressDialog dialog
    ) {

        // Total 2000 ms with 1000 ms ticks, but onTick is empty, so only onFinish has any effect.
        super(2000, 1000);
        this.activity = activity;
        this.dialog   = dialog;
    }

    @Override
    public void onFinish() {

        if (activity.adTimer != null) {
            activity.adTimer.cancel();
            // Nulling the field after cancelling lets later null checks see that no timer is
            // pending.
            activity.adTimer = null;
        }
        if (dialog.isShowing()) {
            dialog.cancel();
        }
        if (!activity.hasPermissions()) {
            Intent i = new Intent(activity, Activity_permission.class);
            // setFlags replaces any earlier flags, and addFlags then adds CLEAR_TOP to that set.
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(i);
            activity.finish();
            // Showing the ad is skipped when interstitialAd is null.
            if (activity.interstitialAd != null) {
                activity.interstitialAd.show(activity);
            }
        } else {
            Intent i = new Intent(activity, SecondFiles.class);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(i);
            activity.finish();
            if (activity.interstitialAd != null) {
                activity.interstitialAd.show(activity);
            }
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }
}
