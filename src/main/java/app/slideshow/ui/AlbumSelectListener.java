/*
 * Handles a tap on an album card. It stores that album's key as the shared bucket id, tells the
 * optional listener, and rebinds the whole list so the check moves from the old card to the new
 * one.
 */
package app.slideshow.ui;

import android.view.View;

import model.MediaItem;

public final class AlbumSelectListener implements View.OnClickListener {
    public final String path;
    public final AlbumListAdapter adapter;
    public final MediaItem item;

    public AlbumSelectListener(AlbumListAdapter albumListAdapter, String bucket, MediaItem mediaItem) {
        this.adapter = albumListAdapter;
        this.path = bucket;
        this.item = mediaItem;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.adapter.loaders.bucketId = this.path;
        UpdateCallback<Object> updateCallback = this.adapter.listener;
        if (updateCallback != null) {
            updateCallback.onChanged();
        }
        // The whole list is rebound because the position of the previously checked card isn't
        // tracked.
        this.adapter.notifyDataSetChanged();
    }
}
