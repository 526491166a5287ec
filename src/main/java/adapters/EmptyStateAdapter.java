/*
 * Shows each picture in the shared loader's selectedImages list, loaded by Glide from its path.
 * While panelExpanded is true, every row also shows a remove button. A tap on it deletes that
 * entry from the shared list through removeImageAt, rebinds all rows and calls listener.onChanged
 * so the owner can update as well. The adapter keeps no copy of the list: the count and each bind
 * read the shared instance every time.
 */
package adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.slideshow.ui.UpdateCallback;

import com.bumptech.glide.Glide;
import com.seldatia.birthdayvideomaker.photo.slideshow.spcm.MyAppUniLoaders;
import com.seldatia.birthdayvideomaker.photo.slideshow.spcm.R;

/**
 * The picked pictures in the sliding panel. While the panel is expanded each has a remove button,
 * which drops it from the selection and tells the listener.
 */
public class EmptyStateAdapter extends RecyclerView.Adapter<EmptyStateAdapter.PickedHolder> {
    public UpdateCallback<Object> listener;
    /**
     * Read only during binding, so after it changes the rows must be rebound (for example with
     * notifyDataSetChanged) before the remove buttons appear or hide.
     */
    public boolean panelExpanded;
    private final Activity activity;
    private final MyAppUniLoaders loaders = MyAppUniLoaders.instance;

    public EmptyStateAdapter(Activity activity) {
        this.activity = activity;
    }

    public static final class PickedHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final View remove;

        PickedHolder(View view) {
            super(view);
            image = view.findViewById(R.id.statusSelectedImage);
            remove = view.findViewById(R.id.statusSelectedRemove);
        }
    }

    @Override
    public PickedHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PickedHolder(LayoutInflater.from(activity).inflate(R.layout.status_selected_item, parent, false));
    }

    @Override
    public void onBindViewHolder(PickedHolder holder, int position) {
        Glide.with(activity).load(loaders.selectedImages.get(position).path).into(holder.image);
        holder.remove.setVisibility(panelExpanded ? View.VISIBLE : View.GONE);
        holder.remove.setOnClickListener(v -> {
            // getAdapterPosition gives the row's current place, which can differ from the position
            // captured when the row was bound.
            loaders.removeImageAt(holder.getAdapterPosition());
            notifyDataSetChanged();
            if (listener != null) listener.onChanged();
        });
    }

    @Override
    public int getItemCount() {
        return loaders.selectedImages.size();
    }
}
