/*
 * Lists the photo albums kept in the shared loader's album map, one card per album key, sorted
 * without regard to case. Each card shows the first item of its album as its title and thumbnail.
 * The constructor copies the map's keys and preselects the first sorted key as the loader's bucket
 * id, and binding checks the card whose key equals that id. A tap is handed to
 * AlbumSelectListener, which writes the tapped key back to the same loader, so the current choice
 * lives in shared state and not in the adapter.
 */
package app.slideshow.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.seldatia.birthdayvideomaker.photo.slideshow.spcm.MyAppUniLoaders;
import com.seldatia.birthdayvideomaker.photo.slideshow.spcm.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import model.MediaItem;

public final class AlbumListAdapter extends RecyclerView.Adapter {
    /**
     * Optional hook fired after a card is tapped; it may stay null.
     */
    public UpdateCallback<Object> listener;
    public MyAppUniLoaders loaders;
    public LayoutInflater inflater;
    /**
     * Album keys held in a list so they can be sorted and read by adapter position.
     */
    public ArrayList<String> names;
    public RequestManager imageLoader;

    /**
     * Orders keys while ignoring case, so "beach" comes before "Birthday" even though 'B' sorts
     * before 'b' by plain compareTo.
     */
    public final class VideoNameComparator implements Comparator {
        @Override
        public final int compare(Object obj, Object obj2) {
            return ((String) obj).compareToIgnoreCase((String) obj2);
        }
    }

    public AlbumListAdapter(Context context) {
        try {
            this.loaders = MyAppUniLoaders.instance;
            // The keys are copied once here, so albums added to the map later don't appear until a
            // new adapter is built.
            this.names = new ArrayList<>(this.loaders.albumMap.keySet());
            this.imageLoader = Glide.with(context);
            Collections.sort(this.names, new VideoNameComparator());
            try {
                // With no albums a toast is shown and setup stops before any bucket id is chosen.
                if (this.names.size() == 0) {
                    Toast.makeText(context, "After you've downloaded a few photographs to your phone, kindly try again.", Toast.LENGTH_LONG).show();
                    return;
                }
            } catch (Exception ex) {
                throw new RuntimeException(ex);
            }
            // The first sorted album becomes the current choice, so one card is checked on first
            // display.
            this.loaders.bucketId = this.names.get(0);
            this.inflater = LayoutInflater.from(context);
        } catch (Exception e2) {
            // Any failure during setup is only printed, and the adapter is left partly set up.
            e2.printStackTrace();
        }
    }

    public final class VideoViewHolder extends RecyclerView.ViewHolder {
        public CheckBox checkBox;
        public View itemView;
        public View selectButton;
        public ImageView thumbnail;
        public TextView title;

        public VideoViewHolder(View view) {
            super(view);
            this.itemView = view;
            this.checkBox = (CheckBox) view.findViewById(R.id.spcmBirth1s64);
            this.thumbnail = (ImageView) view.findViewById(R.id.spcmBirth1s78);
            this.title = (TextView) view.findViewById(R.id.spcmBirth1s79);
            this.selectButton = view.findViewById(R.id.spcmBirth1s65);
        }
    }

    @Override
    public final int getItemCount() {
        return this.names.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        VideoViewHolder cardViewHolder = (VideoViewHolder) viewHolder;
        String bucket = this.names.get(position);
        // Only the album's first item is used for the card, so getAlbum must return a non-empty
        // list for every key in names.
        MediaItem mediaItem = (MediaItem) this.loaders.getAlbum(bucket).get(0);
        // Putting the title in the selected state lets a marquee ellipsis scroll, if the layout
        // sets one.
        cardViewHolder.title.setSelected(true);
        cardViewHolder.title.setText(mediaItem.title);
        this.imageLoader.load(mediaItem.path).into(cardViewHolder.thumbnail);
        // The check follows the shared bucket id, so after a tap every card has to be rebound to
        // clear the old check.
        cardViewHolder.checkBox.setChecked(bucket.equals(this.loaders.bucketId));
        cardViewHolder.selectButton.setOnClickListener(new AlbumSelectListener(this, bucket, mediaItem));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new VideoViewHolder(this.inflater.inflate(R.layout.video_slide_adapter, viewGroup, false));
    }
}
