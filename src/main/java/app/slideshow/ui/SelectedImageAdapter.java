/*
 * Lists the shared selected images in order, each with a 1-based number label and a remove button
 * handled by RemoveImageClickListener. The count and each bind read the loader's selected list
 * directly, so a removal followed by notifyDataSetChanged redraws from the updated list. Remove
 * buttons are hidden while two or fewer images remain.
 */
package app.slideshow.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.seldatia.birthdayvideomaker.photo.slideshow.spcm.MyAppUniLoaders;
import com.seldatia.birthdayvideomaker.photo.slideshow.spcm.R;

import java.util.ArrayList;

import model.MediaItem;

public final class SelectedImageAdapter extends RecyclerView.Adapter {
    public RequestManager imageLoader;
    public LayoutInflater inflater;
    public MyAppUniLoaders loaders = MyAppUniLoaders.instance;

    public final class SelectedImageViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        public TextView label;
        public ImageView removeButton;
        public ImageView thumbnail;

        public SelectedImageViewHolder(View view) {
            super(view);
            this.itemView = view;
            TextView textView = (TextView) view.findViewById(R.id.spcmBirth4s1);
            this.label = textView;
            // The label starts invisible and this adapter only sets its text, never its
            // visibility.
            textView.setVisibility(View.INVISIBLE);
            this.thumbnail = (ImageView) view.findViewById(R.id.spcmBirth1s63);
            this.removeButton = (ImageView) view.findViewById(R.id.spcmBirth1s98);
        }
    }

    public SelectedImageAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.imageLoader = Glide.with(context);
    }

    @Override
    public final int getItemCount() {
        return this.loaders.selectedImages.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") int position) {
        SelectedImageViewHolder selectedImageViewHolder = (SelectedImageViewHolder) viewHolder;
        selectedImageViewHolder.itemView.setVisibility(View.VISIBLE);
        ArrayList<MediaItem> arrayList = this.loaders.selectedImages;
        // An empty MediaItem is used when the position is past the end of the list.
        MediaItem mediaItem = arrayList.size() <= position ? new MediaItem() : arrayList.get(position);
        this.imageLoader.load(mediaItem.path).into(selectedImageViewHolder.thumbnail);
        // With 3 images every cell shows remove; after one removal 2 remain, and the rebind hides
        // every button.
        if (getItemCount() <= 2) {
            selectedImageViewHolder.removeButton.setVisibility(View.GONE);
        } else {
            selectedImageViewHolder.removeButton.setVisibility(View.VISIBLE);
        }
        // Position 0 is labelled "1".
        selectedImageViewHolder.label.setText(String.valueOf(position + 1));
        // The position is fixed at bind time; the rebind after each removal creates fresh
        // listeners.
        selectedImageViewHolder.removeButton.setOnClickListener(new RemoveImageClickListener(this, position, mediaItem));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View inflate = this.inflater.inflate(R.layout.choose_pic_adapter, viewGroup, false);
        SelectedImageViewHolder selectedImageViewHolder = new SelectedImageViewHolder(inflate);
        inflate.setVisibility(View.VISIBLE);
        return selectedImageViewHolder;
    }
}
