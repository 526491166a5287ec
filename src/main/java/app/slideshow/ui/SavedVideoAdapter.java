/*
 * Binds the items list to rows inflated from creation_video_adapter. Each row gets the title text,
 * a Glide thumbnail loaded from the item's path, and a share button. The share action is carried
 * out by a ShareClickListener, which is given this adapter and the row's bound position.
 */
package app.slideshow.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.almerel.video.slideshow.act.CreationFiles;
import com.bumptech.glide.Glide;
import com.seldatia.birthdayvideomaker.photo.slideshow.spcm.R;

import java.util.ArrayList;
import java.util.List;

import m4.VideoItem;

/** The saved videos, one row each with a thumbnail, the title and a share button. */
public final class SavedVideoAdapter extends RecyclerView.Adapter<SavedVideoAdapter.VideoHolder> {
    public Activity activity;
    /**
     * Held as passed, not copied. getItemCount and binding read it directly, so any change to it
     * must be followed by a notify call.
     */
    public List<VideoItem> items;
    /** The row whose share button was tapped last. */
    public int selectedPosition;

    public SavedVideoAdapter(CreationFiles activity, ArrayList<VideoItem> items) {
        this.activity = activity;
        this.items = items;
    }

    public static final class VideoHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public TextView title;
        public View shareButton;

        public VideoHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.spcmBirth1s63);
            title = view.findViewById(R.id.spcmBirth1s66);
            shareButton = view.findViewById(R.id.spcmBirth4s45);
        }
    }

    @Override
    public VideoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VideoHolder(LayoutInflater.from(activity).inflate(R.layout.creation_video_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(VideoHolder holder, int position) {
        VideoItem item = items.get(position);
        holder.title.setText(item.title);
        Glide.with(activity).load(item.path).into(holder.thumbnail);
        // The position is fixed in the listener when the row is bound; if items move without a
        // rebind, it can refer to a different item.
        holder.shareButton.setOnClickListener(new ShareClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
