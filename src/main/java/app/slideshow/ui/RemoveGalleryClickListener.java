/*
 * Removes one image from the shared selected list when its remove button in GalleryAdapter is
 * tapped. In edit mode it first lowers the loader's maxCount to at most position minus one, never
 * below 0. It then removes the entry at the position from bind time, notifies the optional
 * listener, warns when the minimum has been reached and rebinds the whole grid.
 */
package app.slideshow.ui;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.Toast;

import com.seldatia.birthdayvideomaker.photo.slideshow.spcm.MyAppUniLoaders;

import model.MediaItem;

public final class RemoveGalleryClickListener implements View.OnClickListener {
    public final GalleryAdapter adapter;
    public final MediaItem item;
    public final int position;

    public RemoveGalleryClickListener(GalleryAdapter galleryAdapter, MediaItem mediaItem, int position) {
        this.adapter = galleryAdapter;
        this.item = mediaItem;
        this.position = position;
    }

    @Override
    @SuppressLint("ShowToast")
    public final void onClick(View view) {
        this.adapter.loaders.selectedImages.indexOf(this.item);
        GalleryAdapter galleryAdapter = this.adapter;
        if (galleryAdapter.activity.editMode) {
            MyAppUniLoaders myAppUniLoaders = galleryAdapter.loaders;
            // With maxCount 10 and position 4 this gives 3; position 0 or 1 gives 0.
            myAppUniLoaders.maxCount = Math.min(myAppUniLoaders.maxCount, Math.max(0, this.position - 1));
        }
        this.adapter.loaders.removeImageAt(this.position);
        UpdateCallback<Object> updateCallback = this.adapter.listener;
        if (updateCallback != null) {
            updateCallback.onChanged();
        }
        if (this.adapter.isMinimumReached()) {
            Toast.makeText(this.adapter.activity, "At least 3 images require \nif you want to remove this images than add more images.", Toast.LENGTH_LONG).show();
        }
        // A full rebind is needed because the positions of all later cells, their listeners and
        // the remove button visibility all change.
        this.adapter.notifyDataSetChanged();
    }
}
