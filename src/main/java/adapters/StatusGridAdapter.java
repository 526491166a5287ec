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
     * The preview plays videoLink, downloads filterZip (zipSize bytes) into the folder named
     * filterName, and the save screen asks for requiredImageCount photos; the copyright dialog shows
     * song, artist, album and description.
     */
    private void open(int position) {
        MyAppUniLoaders state = MyAppUniLoaders.instance;
        state.filterName = CatalogueLists.filterNames.get(position);
        state.filterZip = CatalogueLists.filterZips.get(position);
        state.videoLink = CatalogueLists.videoLinks.get(position);
        state.requiredImageCount = Integer.parseInt(CatalogueLists.photoNumbers.get(position).trim());
        state.zipSize = CatalogueLists.sizes.get(position);
        state.song = CatalogueLists.songs.get(position);
        state.artist = CatalogueLists.artists.get(position);
        state.album = CatalogueLists.albums.get(position);
        state.description = CatalogueLists.descriptions.get(position);
        activity.startActivity(new Intent(activity, PreviewStatusFiles.class));
    }
}
