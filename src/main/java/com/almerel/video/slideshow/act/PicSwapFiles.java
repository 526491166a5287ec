/*
 * Screen for reordering the chosen photos in a two-column grid backed by the shared
 * MyAppUniLoaders instance. Dragging a tile swaps entries in its selectedImages list, lowers
 * loaders.maxCount to the smaller of the two positions and sets MyAppUniLoaders.videoSelected.
 * onCreate sets loaders.isAdShown to true, and returnToPreview clears it. Leaving this screen
 * either hands a result back to the preview that launched it or opens a fresh PreviewVideoFiles,
 * depending on whether the launching intent carried extra_from_preview. The action bar title is
 * kept across recreation through the saved instance state.
 */
package com.almerel.video.slideshow.act;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;

import app.slideshow.ui.SelectedImageAdapter;

import com.almerel.video.slideshow.views.EmptyRecyclerView;
import com.seldatia.birthdayvideomaker.photo.slideshow.spcm.MyAppUniLoaders;
import com.seldatia.birthdayvideomaker.photo.slideshow.spcm.R;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.util.Collections;

public class PicSwapFiles extends AppCompatActivity {
    public SelectedImageAdapter adapter;
    public EmptyRecyclerView photoList;
    /**
     * Set from the launching intent in onCreate; decides whether leaving returns a result or
     * starts the preview screen.
     */
    public boolean fromPreview = false;
    public TouchCallback touchCallback = new TouchCallback();
    /**
     * Shared singleton state; the grid, the drag callback and the ad flag all read or write it.
     */
    public MyAppUniLoaders loaders;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.creation_file);
        Intent intent = getIntent();
        // Only the presence of the extra matters, not its value.
        this.fromPreview = intent.hasExtra("extra_from_preview");
        this.loaders = MyAppUniLoaders.instance;
        this.loaders.isAdShown = true;
        Toolbar toolbar = (Toolbar) findViewById(R.id.spcmBirth1s93);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.show();
            actionBar.setDisplayShowTitleEnabled(false);
        }
        // A fresh start uses the string resource as the title; after recreation the title that
        // onSaveInstanceState stored under actionBarTitle is restored.
        if (savedInstanceState == null) {
            String appName = getResources().getString(R.string.spcmtxtf29);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle((CharSequence) appName);
            }
        } else {
            String title = (String) savedInstanceState.getCharSequence("actionBarTitle");
            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle(title);
            }
        }
        this.photoList = (EmptyRecyclerView) findViewById(R.id.spcmBirth4s50);
        // Two columns, vertical.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2, RecyclerView.VERTICAL, false);
        this.adapter = new SelectedImageAdapter(this);
        this.photoList.setLayoutManager(layoutManager);
        this.photoList.setItemAnimator(new DefaultItemAnimator());
        this.photoList.setEmptyView(findViewById(R.id.spcmBirth4s51));
        this.photoList.setAdapter(this.adapter);
        // Attaching the helper is what enables drag reordering; TouchCallback handles each move.
        new ItemTouchHelper(this.touchCallback).attachToRecyclerView(this.photoList);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Setting the banner container's height to zero before the first layout pass collapses its
        // space; any failure here, such as a missing view, is ignored.
        try {
            ((RelativeLayout) findViewById(R.id.relBannerAds123)).getLayoutParams().height = 0;
        } catch (Exception e2) {
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Falls back to the app_name string when there is no action bar, so the key is always
        // written for onCreate to read back.
        outState.putCharSequence("actionBarTitle", this.getSupportActionBar() != null ? (String) this.getSupportActionBar().getTitle() : this.getString(R.string.app_name));
        super.onSaveInstanceState(outState);
    }

    /**
     * Clears the ad flag first, then either hands back to the preview that started this screen or
     * opens the preview afresh; both paths finish this activity.
     */
    public final void returnToPreview() {
        this.loaders.isAdShown = false;
        if (this.fromPreview) {
            this.setResult(-1);
            this.finish();
        } else {
            Intent intent = new Intent(this, PreviewVideoFiles.class);
            intent.setFlags(32768);
            intent.setFlags(67108864);
            this.startActivity(intent);
            this.finish();
        }
    }

    @Override
    public final void onBackPressed() {
        // Only a launch from preview goes through returnToPreview; otherwise the default back
        // handling runs and loaders.isAdShown stays as onCreate set it.
        if (this.fromPreview) {
            this.returnToPreview();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = this.getMenuInflater();
        inflater.inflate(R.menu.sel_op1, menu);
        // The inflated menu is trimmed so this screen does not show the spcmBirth5s1 entry.
        menu.removeItem(R.id.spcmBirth5s1);
        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    public final View onCreateView(View parent, java.lang.String name, Context context, AttributeSet attrs) {
        return super.onCreateView(parent, name, context, attrs);
    }

    @Override
    public final View onCreateView(java.lang.String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The spcmBirth5s2 entry returns to the preview; every item, including the home-as-up
        // arrow, still reaches the default handling.
        if (item.getItemId() == R.id.spcmBirth5s2) {
            this.returnToPreview();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        super.onResume();
        super.onRestart();
        // Rebinds every tile so the grid reflects the shared image list whenever the screen comes
        // back to the front.
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Drags a photo to another place in any direction; there is no swipe. The frames from the first moved place
     * on are made again.
     */
    public final class TouchCallback extends ItemTouchHelper.Callback {
        /**
         * Tiles can be dragged in all four directions; the swipe flags are zero, so
         * ItemTouchHelper never reports a swipe.
         */
        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
        }

        /**
         * Swaps the two entries in the shared list rather than shifting the ones between them, and
         * lowers maxCount to the first changed position. Example: with maxCount 5, dragging
         * position 3 onto 1 swaps them and sets maxCount to min(5, min(3, 1)) = 1. Returning true
         * lets the helper carry on dragging from the new place.
         */
        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            int from = viewHolder.getAdapterPosition();
            int to = target.getAdapterPosition();
            Collections.swap(loaders.selectedImages, from, to);
            loaders.maxCount = Math.min(loaders.maxCount, Math.min(from, to));
            MyAppUniLoaders.videoSelected = true;
            adapter.notifyItemMoved(from, to);
            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            // the rows' remove buttons keep the positions they were bound with
            adapter.notifyDataSetChanged();
        }
    }
}
