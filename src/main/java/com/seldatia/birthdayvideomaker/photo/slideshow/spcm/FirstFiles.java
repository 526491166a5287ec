/*
 * Shows the splash layout with a non-cancellable loading dialog and hands the activity and that
 * dialog to a LaunchCountDownTimer started at once. hasPermissions lets other code check whether
 * every storage or media permission for the running Android version has been granted.
 */
package com.seldatia.birthdayvideomaker.photo.slideshow.spcm;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;

import androidx.core.content.ContextCompat;

import app.screens.LaunchCountDownTimer;

import com.google.android.gms.ads.interstitial.InterstitialAd;

/** The splash: a loading dialog while LaunchCountDownTimer runs, which then opens the permission screen or home. */
public class FirstFiles extends Activity {
    public CountDownTimer adTimer;
    public InterstitialAd interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.first_file);
        ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("Loading...");
        // Back cannot close it while the timer runs.
        dialog.setCancelable(false);
        dialog.show();
        new LaunchCountDownTimer(this, dialog).start();
    }

    /** Whether the media (API 33+) or storage permissions that Activity_permission asks for are all granted. */
    public boolean hasPermissions() {
        // From TIRAMISU (API 33) storage access is split into per-type media permissions, so the
        // set checked depends on the running version.
        String[] permissions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO}
                : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        for (String permission : permissions) {
            // Stops at the first permission not granted.
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }
}
