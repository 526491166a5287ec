package app.screens;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.MoreApps;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.seldatia.birthdayvideomaker.photo.slideshow.spcm.R;

/**
 * The row count comes from MoreApps.names. MoreApps.icons and MoreApps.storeLinks are read at the
 * same positions, so each must hold an entry for every one of those rows.
 */
public final class AdsAdapter extends RecyclerView.Adapter {

    public Activity activity;

    public AdsAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            final ViewGroup parent,
            int i
    ) {

        // attachToRoot is false because RecyclerView attaches the row itself. The parent is passed
        // only so the layout params resolve.
        final View itemlayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ads, parent, false);
        return new AdViewHolder(itemlayout);
    }

    @Override
    public void onBindViewHolder(
            RecyclerView.ViewHolder viewHolder,
            @SuppressLint("RecyclerView") final int position
    ) {

        AdViewHolder holder = (AdViewHolder) viewHolder;
        // The value at this position in MoreApps.icons is handed to Glide as the image source. Glide
        // is bound to the application context, not to the activity.
        String packagename = MoreApps.icons.get(position);
        ((RequestBuilder) Glide.with(activity.getApplicationContext()).load(packagename).placeholder(R.drawable.btn_loader)).into(holder.iconView);
        holder.titleView.setText(MoreApps.names.get(position));
        // A new listener is set on every bind, so a recycled card always uses its current
        // position.
        holder.cardView.setOnClickListener(new StoreLinkClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return MoreApps.names.size();
    }

    public final class AdViewHolder extends RecyclerView.ViewHolder {

        public ImageView iconView;
        public RelativeLayout cardView;
        public TextView titleView;

        public AdViewHolder(View itemView) {
            super(itemView);
            cardView  = itemView.findViewById(R.id.cardview123);
            iconView  = itemView.findViewById(R.id.imgIco1s);
            titleView = itemView.findViewById(R.id.textview1s);
        }
    }
}
