package app.slideshow.ui;

import android.view.View;

import model.MediaItem;

/**
 * Records the album chosen in the album list and tells the owner about it.
 */
public final class VideoSelectListener implements View.OnClickListener {
    public final String path;
    public final VideoListAdapter adapter;
    public final MediaItem item;

    public VideoSelectListener(VideoListAdapter videoListAdapter, String bucket, MediaItem mediaItem) {
        this.adapter = videoListAdapter;
        this.path = bucket;
        this.item = mediaItem;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The bucket is stored first, so both the callback and the rebind below see the new album.
        // The rebind moves the checkmark to this row.
        this.adapter.loaders.bucketId = this.path;
        UpdateCallback<Object> updateCallback = this.adapter.listener;
        if (updateCallback != null) {
            updateCallback.onChanged();
        }
        this.adapter.notifyDataSetChanged();
    }
}
