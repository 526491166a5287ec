package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.almerel.video.magic.activity.SaveStatusFiles;
import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.ObjectKey;
import com.seldatia.birthdayvideomaker.photo.slideshow.spcm.R;

import java.io.File;
import java.util.ArrayList;

/**
 * The template's photo slots in order: the cropped picture, or the slot's number while it is
 * empty (""). The slot to fill next (SaveStatusFiles.currentIndex) is framed pink; a tap makes a
 * slot the next one.
 */
public class PathAdapter extends RecyclerView.Adapter<PathAdapter.SlotHolder> {
    public ArrayList<String> paths;
    private final Context context;

    public PathAdapter(Context context, ArrayList<String> paths) {
        this.context = context;
        this.paths = paths;
    }

    public static final class SlotHolder extends RecyclerView.ViewHolder {
        final TextView number;
        final ImageView image;

        SlotHolder(View view) {
            super(view);
            number = view.findViewById(R.id.statusSlotNumber);
            image = view.findViewById(R.id.statusSlotImage);
        }
    }

    @Override
    public SlotHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SlotHolder(LayoutInflater.from(context).inflate(R.layout.status_path_item, parent, false));
    }

    @Override
    public void onBindViewHolder(SlotHolder holder, int position) {
        String path = paths.get(position);
        holder.number.setText(String.valueOf(position + 1));
        if (path.isEmpty()) {
            Glide.with(context).clear(holder.image);
        } else {
            // The slot's file is written again on each crop, so its date keys the cache.
            File file = new File(path);
            Glide.with(context).load(file).signature(new ObjectKey(file.lastModified())).into(holder.image);
        }
        holder.itemView.setBackgroundResource(position == SaveStatusFiles.currentIndex ? R.drawable.pink_draw : R.drawable.yellow_draw);
        holder.itemView.setOnClickListener(v -> {
            SaveStatusFiles.currentIndex = holder.getAdapterPosition();
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }
}
