/*
 * Lists the merged recordings in the speak_my_name folder, where AllSongFiles writes its Voice_
 * outputs, and passes their sorted paths to CreationRecordAdapter. The folder lies under the
 * app-specific external files directory from API 24 and under shared external storage below that.
 * The static filePaths list is cleared and refilled on every onCreate; an empty result shows
 * emptyText, and a banner ad follows the activity lifecycle.
 */
package com.almerel.song.with.name;

import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.seldatia.birthdayvideomaker.photo.slideshow.spcm.R;

import base.BaseActivity;

import app.ads.AdBanners;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import app.playback.CreationRecordAdapter;
import com.google.android.gms.ads.AdView;

public class CreationRecordFiles extends BaseActivity
{
    public ListView listView;
    public TextView emptyText;
    public File baseDir;
    /**
     * Static, so it is shared across instances and outlives the activity; onCreate clears it
     * first.
     */
    public static ArrayList<String> filePaths = new ArrayList<>();
    public AdView adManager;

    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.creation_voice_file);

        ListView v = findViewById(R.id.spcmBirth2s45);
        emptyText = (TextView) findViewById(R.id.spcmBirth2s46);
        emptyText.setVisibility(View.GONE);
        listView = v;
        v.setVisibility(View.VISIBLE);


        filePaths.clear();


        File folder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
        {
            folder = new File(getExternalFilesDir("").getPath());
        }
        else
        {
            folder = new File(Environment.getExternalStorageDirectory().getPath());
        }
        baseDir = folder;


        // listFiles returns null when the folder is missing or unreadable, which leaves the list
        // empty.
        File[] files = new File(baseDir + "/speak_my_name/").listFiles();
        if (files != null)
        {
            int d = files.length;

            while (--d >= 0)
            {
                String path = files[d].toString();
                File file = new File(path);
                // Kept only if larger than 1024 bytes and its path contains .m4a or .mp3 anywhere,
                // so a.mp3.tmp would also pass.
                if (file.length() > 1024L && (file.toString().contains(".m4a") || file.toString().contains(".mp3")))
                {
                    filePaths.add(path);
                }
            }

            // Paths are compared as strings, so Voice_<millis>.mp3 names whose timestamps have the
            // same digit count sort oldest first.
            Collections.sort(filePaths);
        }

        if (filePaths.size() == 0)
        {
            emptyText.setVisibility(View.VISIBLE);
        }
        CreationRecordAdapter songsAdapter = new CreationRecordAdapter(this, filePaths);


        this.listView.setAdapter(songsAdapter);
        // Ad setup errors are ignored, so the list still shows.
        try
        {
            adManager = new AdView(this);
            FrameLayout adScr = findViewById(R.id.ad_view_container);
            AdBanners.loadNormalBanner(this, adManager, adScr);
        }
        catch (Exception e)
        {
        }
    }

    @Override
    protected void onDestroy()
    {
        AdBanners.destroyBanner(adManager);

        super.onDestroy();

    }

    @Override
    protected void onPause()
    {
        AdBanners.pauseBanner(adManager);
        super.onPause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        AdBanners.resumeBanner(adManager);
    }

}
