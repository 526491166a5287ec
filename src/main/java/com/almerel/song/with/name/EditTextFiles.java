/*
 * Screen where the user types a name to get a name song. Tapping the image button animates it,
 * then, if the network check passes, validates and normalizes the name, shows a loading dialog and
 * starts a NameSaveThread; without a network it shows a dialog with a CLOSE label. startDownload
 * forwards the chosen URL and the name to DownloadFiles and finishes this screen. Another view
 * opens CreationTextFiles, and the banner ad follows the pause, resume and destroy callbacks.
 */
package com.almerel.song.with.name;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.almerel.video.slideshow.act.SecondFiles;
import com.seldatia.birthdayvideomaker.photo.slideshow.spcm.R;

import app.gif.DismissClickListener;
import app.playback.NameSaveThread;
import app.ads.AdBanners;
import androidx.appcompat.app.AppCompatActivity;
import com.google.android.gms.ads.AdView;

public class EditTextFiles extends AppCompatActivity {
    public EditText nameInput;
    public String enteredName;
    public AdView adView;
    /**
     * Static copy of the last name sent to the download screen, set in startDownload.
     */
    public static String savedName = "abc";
    public ProgressDialog progressDialog;
    public String url;
    public String url1;
    public String url2;
    public boolean hasUrl1;
    public boolean hasUrl2;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.edit_text_file);

        // Errors here are ignored; if one happens before the assignment, progressDialog stays
        // null.
        try {
            String msg = getResources().getString(R.string.spcmsong5);
            ProgressDialog dialog_loading = new ProgressDialog(this);
            dialog_loading.setMessage(msg);
            dialog_loading.setCancelable(false);
            this.progressDialog = dialog_loading;
            this.adView = new AdView(this);
            FrameLayout frameLayout = (FrameLayout) findViewById(R.id.ad_view_container);
            AdBanners.loadNormalBanner(this, this.adView, frameLayout);
        } catch (Exception unused) {
        }

        this.nameInput = (EditText) findViewById(R.id.spcmBirth2s60);
        findViewById(R.id.song_made).setOnClickListener(v -> startActivity(new Intent(this, CreationTextFiles.class)));
        ((ImageView) findViewById(R.id.spcmBirth2s61)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(EditTextFiles.this, R.anim.scale_animation));
                try {
                    if (EditTextFiles.this.isNetworkAvailable()) {
                        EditTextFiles.this.enteredName = EditTextFiles.this.nameInput.getText().toString();
                        // An empty field only shows a toast; text with no ASCII letter or digit,
                        // such as only spaces or "!!", passes this check but fails the next one
                        // and does nothing.
                        if (EditTextFiles.this.enteredName.length() <= 0) {
                            Toast.makeText(EditTextFiles.this, "Please enter some name...", 0).show();
                        } else if (EditTextFiles.this.enteredName.matches(".*[0-9].*") || EditTextFiles.this.enteredName.matches(".*[A-Z].*") || EditTextFiles.this.enteredName.matches(".*[a-z].*")) {
                            String replace = EditTextFiles.this.enteredName.replace(" ", "");
                            // Spaces are removed, then the first character is upper-cased and the
                            // rest lower-cased: "  jOHN doe" becomes "jOHNdoe" and then "Johndoe".
                            // The regex check above guarantees at least one character remains, so
                            // substring(0, 1) has something to take.
                            String str = replace.substring(0, 1).toUpperCase() + replace.substring(1).toLowerCase();
                            EditTextFiles.this.progressDialog.show();
                            EditTextFiles.this.enteredName = str;
                            // The loading dialog is shown before the thread starts, and
                            // enteredName already holds the normalized name that startDownload
                            // will forward.
                            new NameSaveThread(EditTextFiles.this, str).start();
                        }
                    } else {
                        EditTextFiles.showCloseDialog(EditTextFiles.this);
                    }
                } catch (Exception ignored) {
                }
            }
        });
    }

    /**
     * The dialog can't be closed by back or outside taps, and its window background is made fully
     * transparent so the inflated layout supplies the look; the CLOSE label gets a
     * DismissClickListener built around the created dialog.
     */
    public static void showCloseDialog(EditTextFiles editTextFiles) {
        View retOb = LayoutInflater.from(editTextFiles).inflate(R.layout.fancygifdialog2, null);
        TextView textView = (TextView) retOb.findViewById(R.id.negativeBtn);
        textView.setText("CLOSE");
        textView.setTextColor(Color.WHITE);
        AlertDialog create = new AlertDialog.Builder(editTextFiles, R.style.AlertDialogTheme).setView(retOb).setCancelable(false).create();
        create.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        create.show();
        textView.setOnClickListener(new DismissClickListener(create));
    }

    /**
     * Reads the flag and URL fields but does not set them; url2 wins when both flags are true, and
     * with neither set url keeps whatever value it already had. The same URL goes into both the
     * url1 and url2 extras, and this screen finishes after launching DownloadFiles.
     */
    public static void startDownload(EditTextFiles editTextFiles) {
        editTextFiles.nameInput.getText().clear();
        if
        (editTextFiles.hasUrl1) {
            editTextFiles.url = editTextFiles.url1;
        }
        if (editTextFiles.hasUrl2) {
            editTextFiles.url = editTextFiles.url2;
        }
        savedName = editTextFiles.enteredName;
        Intent downloadIntent = new Intent(editTextFiles, DownloadFiles.class);
        downloadIntent.putExtra("name", editTextFiles.enteredName);
        downloadIntent.putExtra("url1", editTextFiles.url);
        downloadIntent.putExtra("url2", editTextFiles.url);
        downloadIntent.putExtra("bool1", editTextFiles.hasUrl1);
        downloadIntent.putExtra("bool2", editTextFiles.hasUrl2);
        editTextFiles.startActivity(downloadIntent);
        editTextFiles.finish();
    }

    /**
     * On API 23 and above it asks for the active network's capabilities and returns false when
     * there are none; older versions accept a network that is connected or connecting.
     */
    public final boolean isNetworkAvailable() {
        if (Build.VERSION.SDK_INT >= 23) {
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService("connectivity");
            NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
            if (networkCapabilities == null) {
                return false;
            }
            // 16: the connection has been validated
            return networkCapabilities.hasCapability(16);
        }

        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService("connectivity")).getActiveNetworkInfo();
        if (activeNetworkInfo == null || !activeNetworkInfo.isConnectedOrConnecting()) {
            return false;
        }
        return true;
    }

    @Override
    public final void onBackPressed() {
        startActivity(new Intent(getApplicationContext(), SecondFiles.class).addFlags(67108864).addFlags(536870912));
        finish();
    }

    @Override
    public final void onDestroy() {
        AdBanners.destroyBanner(this.adView);
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        AdBanners.pauseBanner(this.adView);
        super.onPause();
    }

    @Override
    public final void onRestart() {
        super.onRestart();
        // Coming back to this screen from a stopped state empties the name field.
        this.nameInput.setText("");
    }

    @Override
    public final void onResume() {
        super.onResume();
        AdBanners.resumeBanner(this.adView);
    }
}
