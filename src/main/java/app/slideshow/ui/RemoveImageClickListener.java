/*
 * Removes an image from the shared selected list at the position bound in SelectedImageAdapter. It
 * caps the loader's maxCount at position minus one, never below 0, sets the static videoSelected
 * flag, removes the entry and rebinds the list so the labels and positions shift.
 */
package app.slideshow.ui;

import android.view.View;

import com.seldatia.birthdayvideomaker.photo.slideshow.spcm.MyAppUniLoaders;

import model.MediaItem;

public final class RemoveImageClickListener implements View.OnClickListener {
    public final SelectedImageAdapter adapter;
    public final int position;

    public RemoveImageClickListener(SelectedImageAdapter selectedImageAdapter, int position, MediaItem mediaItem) {
        this.adapter = selectedImageAdapter;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SelectedImageAdapter selectedImageAdapter = this.adapter;
        MyAppUniLoaders myAppUniLoaders = selectedImageAdapter.loaders;
        // With maxCount 7 and position 2 this gives 1; position 0 gives 0.
        myAppUniLoaders.maxCount = Math.min(myAppUniLoaders.maxCount, Math.max(0, this.position - 1));
        MyAppUniLoaders.videoSelected = true;
        selectedImageAdapter.loaders.removeImageAt(this.position);
        this.adapter.notifyDataSetChanged();
    }
}
