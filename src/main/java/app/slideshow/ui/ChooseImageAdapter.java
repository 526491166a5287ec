/*
 * Shows the images of the album whose key is the shared bucket id, one thumbnail per item, each
 * with a count of how many times it has been picked. The count and each bind read the album again
 * from the shared loader, so setting a new bucket id and calling notifyDataSetChanged switches
 * albums. A tap goes to ImageSelectListener, which appends the item to the shared selected list,
 * raises its count and rebinds that cell.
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

import model.MediaItem;

public final class ChooseImageAdapter extends RecyclerView.Adapter {
    public RequestManager imageLoader;
    public LayoutInflater inflater;
    public UpdateCallback<Object> listener;
    /**
     * Read when the field is initialised, so the loader instance must exist before this adapter is
     * built.
     */
    public MyAppUniLoaders loaders = MyAppUniLoaders.instance;

    public final class ChooseImageViewHolder extends RecyclerView.ViewHolder {
        public TextView countLabel;
        public View itemView;
        public View selectButton;
        public ImageView thumbnail;

        public ChooseImageViewHolder(View view) {
            super(view);
            this.itemView = view;
            this.thumbnail = (ImageView) view.findViewById(R.id.spcmBirth1s78);
            this.countLabel = (TextView) view.findViewById(R.id.spcmBirth1s79);
            this.selectButton = view.findViewById(R.id.spcmBirth1s65);
        }
    }

    public ChooseImageAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.imageLoader = Glide.with(context);
    }

    @Override
    public final int getItemCount() {
        MyAppUniLoaders myAppUniLoaders = this.loaders;
        // Looked up on every call, so an album must exist for the current bucket id.
        return myAppUniLoaders.getAlbum(myAppUniLoaders.bucketId).size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") int position) {
        ChooseImageViewHolder chooseImageViewHolder = (ChooseImageViewHolder) viewHolder;
        MyAppUniLoaders myAppUniLoaders = this.loaders;
        // The position must be within the size that getAlbum returned in getItemCount.
        MediaItem mediaItem = (MediaItem) myAppUniLoaders.getAlbum(myAppUniLoaders.bucketId).get(position);
        chooseImageViewHolder.countLabel.setSelected(true);
        TextView textView = chooseImageViewHolder.countLabel;
        int count = mediaItem.selectionCount;
        // A count of 0 shows blank, so an image picked twice shows "2" and an image not yet picked
        // shows nothing.
        textView.setText(count == 0 ? "" : String.valueOf(count));
        this.imageLoader.load(mediaItem.path).into(chooseImageViewHolder.thumbnail);
        // The holder is passed so the listener can check whether the thumbnail actually loaded.
        chooseImageViewHolder.selectButton.setOnClickListener(new ImageSelectListener(this, chooseImageViewHolder, mediaItem, position));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ChooseImageViewHolder(this.inflater.inflate(R.layout.choose_pic2_adapter, viewGroup, false));
    }
}
