/*
 * Shows a fixed strip of frame choices for the preview screen: a "no frame" entry first, then
 * eight birthday drawables. Each cell loads its drawable through Glide and is checked when the
 * drawable id equals the selected index stored on the activity's loader. AnimationClickListener
 * handles taps: it updates that index and the preview, then uses selectedPosition to refresh the
 * old cell and the new one.
 */
package app.slideshow.ui;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.almerel.video.slideshow.act.PreviewVideoFiles;
import com.seldatia.birthdayvideomaker.photo.slideshow.spcm.MyAppUniLoaders;
import com.seldatia.birthdayvideomaker.photo.slideshow.spcm.R;

public final class AnimationAdapter extends RecyclerView.Adapter {
    // -1 stands for "no frame"
    public final int[] drawables = {-1, R.drawable.birthday_01, R.drawable.birthday_02, R.drawable.birthday_03, R.drawable.birthday_04, R.drawable.birthday_05, R.drawable.birthday_06, R.drawable.birthday_07, R.drawable.birthday_08};
    public LayoutInflater inflater;
    public PreviewVideoFiles activity;
    public MyAppUniLoaders loaders;

    /**
     * Adapter position of the checked cell; it starts at 0, the "no frame" entry.
     */
    public int selectedPosition = 0;

    public AnimationAdapter(PreviewVideoFiles previewVideoFiles) {
        this.activity = previewVideoFiles;
        this.loaders = MyAppUniLoaders.instance;
        this.inflater = LayoutInflater.from(previewVideoFiles);
        Glide.with(previewVideoFiles);
    }

    public final class AnimationViewHolder extends RecyclerView.ViewHolder {
        public CheckBox checkBox;
        public View itemView;
        public View selectButton;
        public ImageView thumbnail;

        public AnimationViewHolder(View view) {
            super(view);
            this.checkBox = (CheckBox) view.findViewById(R.id.spcmBirth1s64);
            this.thumbnail = (ImageView) view.findViewById(R.id.spcmBirth1s63);
            TextView textView = (TextView) view.findViewById(R.id.spcmBirth1s66);
            this.selectButton = view.findViewById(R.id.spcmBirth1s65);
            this.itemView = view;
        }
    }

    @Override
    public final int getItemCount() {
        // The count is fixed at nine, one for each array entry.
        return this.drawables.length;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") int position) {
        AnimationViewHolder cardViewHolder = (AnimationViewHolder) viewHolder;
        int drawable = this.drawables[position];
        cardViewHolder.thumbnail.setScaleType(ImageView.ScaleType.FIT_XY);
        // The shared loader object is passed to Glide as its context.
        Glide.with(this.loaders).load(drawable).into(cardViewHolder.thumbnail);
        // Drawable ids are compared, not positions, so position 0 is checked when the stored index
        // is -1.
        cardViewHolder.checkBox.setChecked(drawable == this.activity.loaders.selectedIndex);
        // The listener gets both the id and the position so it can store the choice and refresh
        // the right cells.
        cardViewHolder.selectButton.setOnClickListener(new AnimationClickListener(this, drawable, position));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new AnimationViewHolder(this.inflater.inflate(R.layout.animation_adapter, viewGroup, false));
    }
}
