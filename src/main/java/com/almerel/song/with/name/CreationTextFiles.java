/*
 * Lists saved name songs from a write_my_name folder under the storage root, keeping audio files
 * larger than 1024 bytes, sorting their paths and showing them through SongListAdapter, with a
 * banner ad below. Lifecycle callbacks forward to AdBanners, and back goes to SecondFiles.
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
import app.playback.SongListAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import com.google.android.gms.ads.AdView;

public class CreationTextFiles extends AppCompatActivity {
    public AdView adView;
    /**
     * Static and shared by every instance; onCreate clears and refills it, and the adapter gets
     * this same list object.
     */
    public static ArrayList<String> fileList = new ArrayList<>();

    public ListView myListView;
    public File root;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.creation_name_file);
        this.myListView = (ListView) findViewById(R.id.spcmBirth2s45);
        this.myListView.setVisibility(View.VISIBLE);
        fileList.clear();
        StringBuilder sb = new StringBuilder();
        // API 24 and above scan the app's own external files directory; older versions scan the
        // shared external storage root.
        if (Build.VERSION.SDK_INT >= 24) {
            this.root = new File(getExternalFilesDir("").getPath());
        } else {
            this.root = new File(Environment.getExternalStorageDirectory().getPath());
        }
        sb.append(this.root);
        sb.append("/write_my_name/");
        File[] listFiles = new File(sb.toString()).listFiles();
        // listFiles gives null when the folder is missing or unreadable; the list then stays
        // empty.
        if (listFiles != null) {
            for (int i = listFiles.length - 1; i >= 0; i--) {
                String file = listFiles[i].toString();
                // Matches .m4a or .mp3 anywhere in the path, so a 500-byte song.mp3 is skipped but
                // a large song.mp3.tmp is kept.
                if (listFiles[i].length() > 1024 && (file.contains(".m4a") || file.contains(".mp3"))) {
                    fileList.add(file);
                }
            }
            // Sorting makes the reverse loop order irrelevant: the paths end up in ascending
            // string order.
            Collections.sort(fileList);
        }
        SongListAdapter adapter = new SongListAdapter(this, fileList);
        this.myListView.setAdapter(adapter);
        try {
            this.adView = new AdView(this);
            FrameLayout frameLayout = (FrameLayout) findViewById(R.id.ad_view_container);
            AdBanners.loadNormalBanner(this, this.adView, frameLayout);
        } catch (Exception unused) {
        }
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
    public final void onResume() {
        super.onResume();
        AdBanners.resumeBanner(this.adView);
    }
}
