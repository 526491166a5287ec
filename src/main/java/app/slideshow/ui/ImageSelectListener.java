/*
 * Adds a tapped album image to the shared selection, but only if its thumbnail has loaded. It
 * appends the item to the selected list, raises the item's pick count, rebinds that cell so the
 * new count shows, and then notifies the optional listener. The same item can be added again, and
 * each tap adds one more list entry.
 */
package app.slideshow.ui;

import android.view.View;
import android.widget.Toast;

import model.MediaItem;

public final class ImageSelectListener implements View.OnClickListener {
    public final ChooseImageAdapter adapter;
    public final ChooseImageAdapter.ChooseImageViewHolder holder;
    public final MediaItem item;
    public final int position;

    public ImageSelectListener(ChooseImageAdapter chooseImageAdapter, ChooseImageAdapter.ChooseImageViewHolder chooseImageViewHolder, MediaItem mediaItem, int position) {
        this.adapter = chooseImageAdapter;
        this.holder = chooseImageViewHolder;
        this.item = mediaItem;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // A view with no drawable is treated as an image that failed to load, and nothing is
        // added.
        if (this.holder.thumbnail.getDrawable() == null) {
            Toast.makeText(this.adapter.loaders, "Image currpted or not support.", Toast.LENGTH_LONG).show();
            return;
        }
        this.adapter.loaders.selectedImages.add(this.item);
        // The count tracks how many entries in the selected list refer to this item.
        this.item.selectionCount++;
        this.adapter.notifyItemChanged(this.position);
        UpdateCallback<Object> updateCallback = this.adapter.listener;
        if (updateCallback != null) {
            updateCallback.onChanged();
        }
    }
}
