/*
 * Grid of the images in the shared selected list, optionally followed by 20 invisible padding
 * cells. View type 0 is a real image and type 1 is padding; padding cells are bound invisible so
 * the grid keeps its extent. Each real cell shows its thumbnail and a remove button handled by
 * RemoveGalleryClickListener. The button is hidden once isMinimumReached holds, which can only
 * happen while the activity is in edit mode.
 */
package app.slideshow.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.almerel.video.slideshow.act.GalleryFiles;
import com.seldatia.birthdayvideomaker.photo.slideshow.spcm.MyAppUniLoaders;
import com.seldatia.birthdayvideomaker.photo.slideshow.spcm.R;

import java.util.ArrayList;

import model.MediaItem;

public final class GalleryAdapter extends RecyclerView.Adapter {
    public GalleryFiles activity;
    /**
     * When true, padding is dropped from both the count and the type, so only the selected images
     * show.
     */
    public boolean addButtonHidden = false;
    public RequestManager imageLoader;
    public LayoutInflater inflater;
    public UpdateCallback<Object> listener;
    public MyAppUniLoaders loaders;

    public GalleryAdapter(GalleryFiles galleryFiles) {
        this.activity = galleryFiles;
        this.loaders = MyAppUniLoaders.instance;
        this.inflater = LayoutInflater.from(galleryFiles);
        this.imageLoader = Glide.with(galleryFiles);
    }

    // Type 1 marks an empty placeholder cell after the selected images
    @Override
    public final int getItemViewType(int position) {
        // With 5 selected and padding on, positions 0–4 are type 0 and positions 5–24 are type 1.
        return (this.addButtonHidden || position < this.loaders.selectedImages.size()) ? 0 : 1;
    }

    // Pads the grid with 20 placeholder cells unless hidden
    @Override
    public final int getItemCount() {
        // With 5 selected this gives 25 cells, or 5 when padding is off.
        return this.loaders.selectedImages.size() + (this.addButtonHidden ? 0 : 20);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        GalleryViewHolder galleryViewHolder = (GalleryViewHolder) viewHolder;
        if (getItemViewType(position) == 1) {
            // Holders are reused, so visibility is set on every bind in both branches.
            galleryViewHolder.itemView.setVisibility(View.INVISIBLE);
            return;
        }
        galleryViewHolder.itemView.setVisibility(View.VISIBLE);
        ArrayList<MediaItem> arrayList = this.loaders.selectedImages;
        // An empty MediaItem is used when the list is shorter than this position, so binding
        // doesn't throw.
        MediaItem mediaItem = arrayList.size() <= position ? new MediaItem() : arrayList.get(position);
        this.imageLoader.load(mediaItem.path).into(galleryViewHolder.thumbnail);
        // Remove is hidden in edit mode when three or fewer images remain.
        if (isMinimumReached()) {
            galleryViewHolder.removeButton.setVisibility(View.GONE);
        } else {
            galleryViewHolder.removeButton.setVisibility(View.VISIBLE);
        }
        // The listener keeps the position from bind time; the full rebind after each removal gives
        // every cell a fresh listener.
        galleryViewHolder.removeButton.setOnClickListener(new RemoveGalleryClickListener(this, mediaItem, position));
    }

    public final boolean isMinimumReached() {
        // True only in edit mode with at most three images. With 3 in edit mode the remove button
        // is hidden, with 4 it shows, and outside edit mode this is always false.
        return this.loaders.selectedImages.size() <= 3 && this.activity.editMode;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View inflate = this.inflater.inflate(R.layout.choose_pic_adapter, viewGroup, false);
        GalleryViewHolder cardViewHolder = new GalleryViewHolder(inflate);
        if (getItemViewType(viewType) == 1) {
            inflate.setVisibility(View.INVISIBLE);
        } else {
            inflate.setVisibility(View.VISIBLE);
        }
        return cardViewHolder;
    }

    public final class GalleryViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        public ImageView removeButton;
        public View selectButton;
        public ImageView thumbnail;

        public GalleryViewHolder(View view) {
            super(view);
            this.itemView = view;
            this.thumbnail = (ImageView) view.findViewById(R.id.spcmBirth1s63);
            this.removeButton = (ImageView) view.findViewById(R.id.spcmBirth1s98);
            this.selectButton = view.findViewById(R.id.spcmBirth1s65);
        }
    }
}
