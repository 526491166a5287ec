/*
 * Lists the app's saved videos. On creation it asks for the movies folder to be rescanned, then
 * queries MediaStore for videos whose path contains that folder, newest first. It keeps only rows
 * whose file still exists and shows them through SavedVideoAdapter in a one-column grid with an
 * empty-state view. The toolbar title survives recreation through the saved bundle. A banner ad is
 * created in onCreate and paused, resumed and destroyed with the activity through AdBanners.
 */
package com.almerel.video.slideshow.act;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;

import com.almerel.video.slideshow.views.EmptyRecyclerView;
import com.seldatia.birthdayvideomaker.photo.slideshow.spcm.R;

import base.ActionBarHelper;
import base.BaseActivity;

import java.io.File;
import java.util.ArrayList;

import app.slideshow.ui.SavedVideoAdapter;

import m4.VideoItem;

import app.ads.AdBanners;

import app.media.AppStorage;

import widget.SpacingItemDecoration;
import com.google.android.gms.ads.AdView;

public class CreationFiles extends BaseActivity {
    /**
     * Filled once in onCreate and handed to the adapter; it is not reloaded on resume, so a video
     * saved while this screen is open appears only after recreation.
     */
    public ArrayList<VideoItem> videoList;
    public EmptyRecyclerView recyclerView;
    /**
     * Stays null if creating the AdView throws, and the lifecycle methods then pass null to
     * AdBanners.
     */
    public AdView adLoader;

    @Override
    public final void onCreate(Bundle bundle) {
        try {
            // Wrapped so that any exception from sending this scan request does not stop the
            // activity from being created.
            sendBroadcast(new Intent("android.intent.action.MEDIA_MOUNTED", Uri.fromFile(AppStorage.moviesFolder)));
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        super.onCreate(bundle);
        setContentView(R.layout.creation_file);
        setToolbar((Toolbar) findViewById(R.id.spcmBirth1s93));
        ActionBarHelper actionBarHelper = getActionBarHelper();
        if (actionBarHelper != null) {
            actionBarHelper.setDefaults();
            actionBarHelper.setHomeAsUp(false);
        }
        // A null bundle means a fresh start; otherwise the title stored by onSaveInstanceState is
        // restored.
        if (bundle == null) {
            if (getActionBarHelper() != null) {
                getActionBarHelper().setTitle("My Saved Video");
            }
        } else {
            String string = (String) bundle.getCharSequence("actionBarTitle");
            if (getActionBarHelper() != null) {
                getActionBarHelper().setTitle(string);
            }
        }
        this.recyclerView = findViewById(R.id.spcmBirth4s50);
        this.videoList = new ArrayList<>();
        // The selection is a substring LIKE match on the absolute path, so a folder "/x/Movies"
        // also matches "/x/Movies2/a.mp4"; "datetaken DESC" puts the newest first.
        Cursor query = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{"_data", "bucket_display_name", "duration", "title", "datetaken", "_display_name"}, new StringBuilder("_data like '%").append(AppStorage.moviesFolder.getAbsolutePath()).append("%'").toString(), null, "datetaken DESC");
        if (query != null && query.moveToFirst()) {
            // Column indices are looked up once before the loop; only four of the six projected
            // columns are read.
            int columnIndex = query.getColumnIndex("duration");
            int columnIndex2 = query.getColumnIndex("_data");
            int columnIndex3 = query.getColumnIndex("title");
            int columnIndex4 = query.getColumnIndex("datetaken");
            do {
                VideoItem videoItem = new VideoItem();
                videoItem.duration = query.getLong(columnIndex);
                videoItem.path = query.getString(columnIndex2);
                videoItem.title = query.getString(columnIndex3);
                videoItem.dateTaken = query.getLong(columnIndex4);
                // MediaStore can still hold rows for files that were deleted, so this check drops
                // entries whose file is gone.
                if (new File(videoItem.path).exists()) {
                    this.videoList.add(videoItem);
                }
            } while (query.moveToNext());
        }
        // Closed whether or not any row was read.
        if (query != null) query.close();
        getActionBarHelper().setHomeButtonEnabled(true);
        // A span count of 1 makes the grid a single-column list.
        this.recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 1));
        this.recyclerView.setEmptyView(findViewById(R.id.spcmBirth4s51));
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
        this.recyclerView.addItemDecoration(new SpacingItemDecoration(getResources().getDimensionPixelSize(R.dimen.spcmsizee6)));
        this.recyclerView.setAdapter(new SavedVideoAdapter(this, this.videoList));
        try {
            // Ad setup failures are swallowed silently, so the list stays usable without a banner.
            AdView mAdViewManager2 = new AdView(this);
            this.adLoader = mAdViewManager2;
            FrameLayout mAdContainer = findViewById(R.id.ad_view_container);
            AdBanners.loadCollapsibleBanner(this, mAdViewManager2, mAdContainer);
        } catch (Exception e2) {
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        // Falls back to the app name when there is no action bar helper; onCreate reads this key
        // back.
        bundle.putCharSequence("actionBarTitle", getActionBarHelper() != null ? (String) getActionBarHelper().getTitle() : getString(R.string.app_name));
        super.onSaveInstanceState(bundle);
    }

    @Override
    public final View onCreateView(View view, String str, Context context, AttributeSet attributeSet) {
        return super.onCreateView(view, str, context, attributeSet);
    }

    @Override
    public final View onCreateView(String str, Context context, AttributeSet attributeSet) {
        return super.onCreateView(str, context, attributeSet);
    }

    @Override
    public final void onDestroy() {
        // The pause, resume and destroy overrides forward to AdBanners so the banner follows the
        // activity lifecycle.
        AdBanners.destroyBanner(this.adLoader);
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        // The home item is consumed here with no further action, so it never reaches the
        // superclass handler.
        if (itemId == android.R.id.home) {
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public final void onPause() {
        AdBanners.pauseBanner(this.adLoader);
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        AdBanners.resumeBanner(this.adLoader);
    }
}
