/*
 * The album strip, the three-column photo grid and the four-column picked grid all read the shared
 * MyAppUniLoaders instance. Their listeners route every change back here: picking an album
 * refreshes the photo grid, and picking or removing a photo refreshes both grids and the count.
 * Done needs at least MIN_IMAGES picks. In edit mode, set when the preview passes
 * "extra_from_preview", Done and Back both return RESULT_OK instead of opening a new screen.
 */
package com.almerel.video.slideshow.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.almerel.video.slideshow.views.VerticalSlidingPanel;
import com.seldatia.birthdayvideomaker.photo.slideshow.spcm.MyAppUniLoaders;
import com.seldatia.birthdayvideomaker.photo.slideshow.spcm.R;

import app.slideshow.ui.ChooseImageAdapter;
import app.slideshow.ui.GalleryAdapter;
import app.slideshow.ui.AlbumListAdapter;
import base.BaseActivity;

/**
 * Picks the slideshow's photos: the albums, the photos of the chosen album, and in the sliding panel the picked
 * ones. Done opens the preview, or, opened from the preview to add photos (edit mode), goes back to it.
 */
public class GalleryFiles extends BaseActivity {
    /**
     * Done is refused below this many photos, so a selection of 2 only shows a toast.
     */
    public static final int MIN_IMAGES = 3;

    public boolean editMode;
    public MyAppUniLoaders loaders;
    public AlbumListAdapter albumAdapter;
    public ChooseImageAdapter imageAdapter;
    public GalleryAdapter selectedAdapter;
    public VerticalSlidingPanel panel;
    public TextView countText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallery_file);
        // The picked photos live in this shared instance, not in the activity, so they outlive
        // this screen.
        loaders = MyAppUniLoaders.instance;
        editMode = getIntent().hasExtra("extra_from_preview");
        setToolbar((Toolbar) findViewById(R.id.spcmBirth1s93));
        getSupportActionBar().setTitle(R.string.gallery_title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        albumAdapter = new AlbumListAdapter(this);
        imageAdapter = new ChooseImageAdapter(this);
        selectedAdapter = new GalleryAdapter(this);
        // Choosing an album only redraws the photo grid, which reads the album choice from the
        // shared state.
        albumAdapter.listener = imageAdapter::notifyDataSetChanged;
        // Picking in the grid and removing in the panel share one handler, so the count and both
        // grids stay in step.
        imageAdapter.listener = this::onSelectionChanged;
        selectedAdapter.listener = this::onSelectionChanged;
        list(R.id.gallery_albums, new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false), albumAdapter);
        list(R.id.gallery_images, new GridLayoutManager(this, 3), imageAdapter);
        list(R.id.gallery_selected, new GridLayoutManager(this, 4), selectedAdapter);

        countText = findViewById(R.id.gallery_count);
        panel = findViewById(R.id.gallery_panel);
        // The count label is the panel's drag handle, and tapping it toggles the panel.
        panel.setDragView(countText);
        panel.setEnableDragViewTouchEvents(true);
        countText.setOnClickListener(v -> panel.toggle());
        // Run once at start, so the count shows photos that were already picked, for example when
        // returning from the preview.
        onSelectionChanged();
    }

    private void list(int id, RecyclerView.LayoutManager layoutManager, RecyclerView.Adapter<?> adapter) {
        RecyclerView list = findViewById(id);
        list.setLayoutManager(layoutManager);
        list.setAdapter(adapter);
    }

    /** A photo was picked or removed: the count, the picked list and the album grid's numbers follow. */
    public void onSelectionChanged() {
        countText.setText(getString(R.string.gallery_count, loaders.selectedImages.size()));
        selectedAdapter.notifyDataSetChanged();
        imageAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.sel_op1, menu);
        // In edit mode, only the second Done item remains.
        if (editMode) menu.removeItem(R.id.spcmBirth5s1);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        // Items other than the two Done items fall through to the default handling.
        if (id != R.id.spcmBirth5s1 && id != R.id.spcmBirth5s2) return super.onOptionsItemSelected(item);
        if (loaders.selectedImages.size() < MIN_IMAGES) {
            Toast.makeText(this, getString(R.string.gallery_min, MIN_IMAGES), Toast.LENGTH_SHORT).show();
        } else if (editMode) {
            setResult(RESULT_OK);
            finish();
        } else {
            // arrange first, or straight to the preview
            startActivity(new Intent(this, id == R.id.spcmBirth5s1 ? PicSwapFiles.class : PreviewVideoFiles.class));
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // An expanded panel is slid away first, so Back only leaves once the panel is not
        // expanded.
        if (panel.slideState == VerticalSlidingPanel.PanelState.EXPANDED) {
            panel.smoothSlideTo(1f);
        } else {
            // In edit mode, the caller gets RESULT_OK even when the user leaves with Back.
            if (editMode) setResult(RESULT_OK);
            super.onBackPressed();
        }
    }
}
