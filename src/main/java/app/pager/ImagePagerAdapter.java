package app.pager;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import paging.BasePagerAdapter;

import androidx.cardview.widget.CardView;

public final class ImagePagerAdapter extends BasePagerAdapter {
    public Activity activity;
    public CardView cardView;
    public int currentPage;
    public String[] imagePaths;
    public ImageView mainImage;
    public ImageView secondaryImage;

    public ImagePagerAdapter(Activity activity, String[] imagePaths) {
        this.activity = activity;
        this.imagePaths = imagePaths;
    }

    @Override
    public final void destroyItem(ViewGroup viewGroup, Object obj) {
        // The page objects are the views themselves, so destroying a page only detaches its view
        // from the container.
        viewGroup.removeView((View) obj);
    }
}
