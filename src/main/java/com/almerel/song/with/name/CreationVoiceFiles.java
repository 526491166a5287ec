/*
 * Shows the recorded voice name songs: onCreate scans a speak_my_name folder under the storage
 * root, keeps audio files above 1024 bytes, sorts their paths and binds them to a
 * CreationVoiceAdapter, then tries to attach a banner ad. Pause, resume and destroy pass the same
 * adView to AdBanners, and back reopens SecondFiles before finishing.
 */
package com.almerel.song.with.name;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.almerel.video.slideshow.act.SecondFiles;
import com.seldatia.birthdayvideomaker.photo.slideshow.spcm.R;

import app.ads.AdBanners;
import androidx.appcompat.app.AppCompatActivity;
import app.playback.CreationVoiceAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import com.google.android.gms.ads.AdView;

public class CreationVoiceFiles extends AppCompatActivity {
    public AdView adView;
    /**
     * One static list for all instances; it is cleared at the start of each onCreate so repeated
     * visits don't pile up duplicates.
     */
    public static ArrayList<String> fileList = new ArrayList<>();

    public ListView myListView;
    public File root;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.creation_voice_file);
        this.myListView = (ListView) findViewById(R.id.spcmBirth2s45);
        this.myListView.setVisibility(View.VISIBLE);
        fileList.clear();
        StringBuilder sb = new StringBuilder();
        // Root choice depends on API level: 24 or higher uses the app-specific external files
        // directory, lower uses the public external storage root.
        if (Build.VERSION.SDK_INT >= 24) {
            this.root = new File(getExternalFilesDir("").getPath());
        } else {
            this.root = new File(Environment.getExternalStorageDirectory().getPath());
        }
        sb.append(this.root);
        sb.append("/speak_my_name/");
        File[] listFiles = new File(sb.toString()).listFiles();
        // A missing or unreadable folder yields null here, leaving an empty list for the adapter.
        if (listFiles != null) {
            for (int i = listFiles.length - 1; i >= 0; i--) {
                String file = listFiles[i].toString();
                // The extension test is a substring check on the whole path, and files of 1024
                // bytes or less are dropped.
                if (listFiles[i].length() > 1024 && (file.contains(".m4a") || file.contains(".mp3"))) {
                    fileList.add(file);
                }
            }
            Collections.sort(fileList);
        }
        CreationVoiceAdapter adapter = new CreationVoiceAdapter(this, fileList);
        this.myListView.setAdapter(adapter);
        // Banner setup errors are ignored, so the list appears even when the ad can't be built.
        try {
            this.adView = new AdView(this);
            FrameLayout frameLayout = (FrameLayout) findViewById(R.id.ad_view_container);
            AdBanners.loadNormalBanner(this, this.adView, frameLayout);
        } catch (Exception unused) {
        }
    }

    @Override
    public final void onBackPressed() {
        Intent addFlags = new Intent(getApplicationContext(), SecondFiles.class).addFlags(67108864).addFlags(536870912);
        startActivity(addFlags);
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
    public final void onResume() {
        super.onResume();
        AdBanners.resumeBanner(this.adView);
    }
}
