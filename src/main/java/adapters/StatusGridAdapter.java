package adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import androidx.activity.CatalogueLists;

import com.almerel.video.magic.activity.PreviewStatusFiles;
import com.bumptech.glide.Glide;
import com.seldatia.birthdayvideomaker.photo.slideshow.spcm.MyAppUniLoaders;
import com.seldatia.birthdayvideomaker.photo.slideshow.spcm.R;

import java.util.ArrayList;

/**
 * The magic templates' thumbnails. A tap makes that catalogue entry (position in the CatalogueLists lists) the
 * current template in the shared state and opens its preview.
 */
public class StatusGridAdapter extends BaseAdapter {
    private final Activity activity;
    private final ArrayList<String> thumbnails;

    public StatusGridAdapter(Activity activity, ArrayList<String> thumbnails) {
        this.activity = activity;
        this.thumbnails = thumbnails;
    }

    @Override
    public int getCount() {
        return thumbnails.size();
    }

    @Override
    public Object getItem(int position) {
        return thumbnails.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.status_grid_item, parent, false);
        }
        Glide.with(activity).load(thumbnails.get(position)).into((ImageView) view.findViewById(R.id.statusThumb));
        view.setOnClickListener(v -> open(position));
        return view;
    }

    /**
     * The preview plays titleText, downloads subtitleText (imagePath bytes) into the folder named
     * videoPath, and the save screen asks for requiredImageCount photos; the copyright dialog shows
     * musicName, tempPath, outputPath and fileName.
     */
    private void open(int position) {
        MyAppUniLoaders state = MyAppUniLoaders.instance;
        state.videoPath = CatalogueLists.filterNames.get(position);
        state.subtitleText = CatalogueLists.filterZips.get(position);
        state.titleText = CatalogueLists.videoLinks.get(position);
        state.requiredImageCount = Integer.parseInt(CatalogueLists.photoNumbers.get(position).trim());
        state.imagePath = CatalogueLists.sizes.get(position);
        state.musicName = CatalogueLists.songs.get(position);
        state.tempPath = CatalogueLists.artists.get(position);
        state.outputPath = CatalogueLists.albums.get(position);
        state.fileName = CatalogueLists.descriptions.get(position);
        activity.startActivity(new Intent(activity, PreviewStatusFiles.class));
    }
}
