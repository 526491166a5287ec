/*
 * Full-screen permission gate shown before SecondFiles, with a collapsible ad banner. Tapping
 * go_to_app checks the storage or media permissions for the device's API level and requests any
 * that are missing. When all are held, it opens SecondFiles with clear-task and clear-top flags
 * and finishes. The permission result callback checks again and either moves on or shows a dialog
 * that can open the app's system settings. The banner follows the activity lifecycle through
 * AdBanners.
 */
package com.seldatia.birthdayvideomaker.photo.slideshow.spcm;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.ads.AdBanners;

import com.almerel.video.slideshow.act.SecondFiles;

import java.util.ArrayList;
import java.util.List;
import com.google.android.gms.ads.AdView;

@SuppressLint("SetJavaScriptEnabled")
public class Activity_permission extends Activity {

    /**
     * Banner view created in onCreate and handed to AdBanners for loading and for every lifecycle
     * call.
     */
    public AdView adHelper;

    @Override
    @SuppressLint({"NewApi", "MissingInflatedId"})
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Window features must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_permission);

        try {
            // If the AdView constructor throws, adHelper stays null, and the lifecycle methods below
            // still pass it on.
            adHelper = new AdView(this);
            FrameLayout frameLayout = findViewById(R.id.ad_view_container);
            AdBanners.loadCollapsibleBanner(this, adHelper, frameLayout);
        } catch (Exception ignored) {
        }

        // Exceptions from the check or the navigation are swallowed, so a failure leaves the user
        // on this screen.
        findViewById(R.id.go_to_app).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // When permissions are missing, hasStoragePermissions starts the request and
                    // returns false. The outcome then arrives in onRequestPermissionsResult.
                    if (hasStoragePermissions()) {
                        Intent intent = new Intent(Activity_permission.this, SecondFiles.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    }
                } catch (Exception ignored) {
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // The banner is destroyed before the superclass call, paused before super.onPause and
        // resumed after super.onResume.
        AdBanners.destroyBanner(adHelper);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        AdBanners.resumeBanner(adHelper);
    }

    @Override
    public void onPause() {
        AdBanners.pauseBanner(adHelper);
        super.onPause();
    }

    /**
     * Requests only the missing permissions, with request code 1, and returns true only when
     * nothing had to be requested. From API 33 (TIRAMISU) it checks image, video and audio media
     * reads, and from API 23 to 32 external storage read and write. Below API 23 it returns true
     * without checking, as runtime permissions start at M.
     */
    @SuppressLint("NewApi")
    public boolean hasStoragePermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            int readMediaImagesPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES);
            int readMediaVideoPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_VIDEO);
            int readMediaAudioPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_AUDIO);

            List<String> listPermissionsNeeded = new ArrayList<>();
            if (readMediaImagesPermission != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(Manifest.permission.READ_MEDIA_IMAGES);
            }
            if (readMediaVideoPermission != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(Manifest.permission.READ_MEDIA_VIDEO);
            }
            if (readMediaAudioPermission != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(Manifest.permission.READ_MEDIA_AUDIO);
            }
            if (!listPermissionsNeeded.isEmpty()) {
                // The request is asynchronous, so false is returned at once and the result comes
                // back later.
                ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 1);
                return false;
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int readPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
            int writePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

            List<String> listPermissionsNeeded = new ArrayList<>();
            if (readPermission != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if (writePermission != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (!listPermissionsNeeded.isEmpty()) {
                ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 1);
                return false;
            }
        }
        return true;
    }

    /**
     * Decides from the current permission state, checked again for the API level. If everything is
     * granted it goes on to SecondFiles, and if anything is refused it shows the settings dialog.
     */
    @Override
    @SuppressLint("NewApi")
    public void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        super.onRequestPermissionsResult(i, strArr, iArr);
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            int readMediaImagesPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES);
            int readMediaVideoPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_VIDEO);
            int readMediaAudioPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_AUDIO);
            // All three media permissions must be granted. A refusal of any one shows the dialog
            // instead.
            if (readMediaImagesPermission != PackageManager.PERMISSION_GRANTED
                    || readMediaVideoPermission != PackageManager.PERMISSION_GRANTED
                    || readMediaAudioPermission != PackageManager.PERMISSION_GRANTED) {
                showPermissionDialog();
                return;
            }
            intent = new Intent(Activity_permission.this, SecondFiles.class);
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Below API 23 there is nothing to check, so it goes straight on.
            intent = new Intent(Activity_permission.this, SecondFiles.class);
        } else {
            int readPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
            int writePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            boolean readPermission1 = readPermission == PackageManager.PERMISSION_GRANTED;
            boolean writePermission1 = writePermission == PackageManager.PERMISSION_GRANTED;
            // Both read and write must be granted to continue.
            if (!(readPermission1 & writePermission1)) {
                showPermissionDialog();
                return;
            }
            intent = new Intent(Activity_permission.this, SecondFiles.class);
        }
        // Same flags as the go_to_app path, after which this activity finishes.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * The dialog closes on back, on a touch outside or on the first button. The second button
     * closes it and opens this app's details page in system settings, where refused permissions
     * can be granted.
     */
    public void showPermissionDialog() {
        final Dialog dialog = new Dialog(Activity_permission.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.chk_permission_popup);

        Button btnOK = dialog.findViewById(R.id.spcmBirth2s36);
        Button btnOpenSetting = dialog.findViewById(R.id.spcmBirth2s37);

        btnOK.setOnClickListener(new DismissDialogListener(dialog));

        btnOpenSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // The package URI built from this app's package name selects its own details page.
                Uri uri = Uri.fromParts("package", Activity_permission.this.getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
            }
        });

        dialog.show();
    }

}
