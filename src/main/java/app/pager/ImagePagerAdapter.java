/*
 * Feeds a pager from a string array: the page count is the array length, and each page's key
 * object is the card view itself, added to the container on instantiate and removed on destroy.
 */
package app.pager;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import androidx.cardview.widget.CardView;

import com.seldatia.birthdayvideomaker.photo.slideshow.spcm.R;

public final class ImagePagerAdapter extends PagerAdapter {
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
    public final void destroyItem(ViewGroup viewGroup, int position, Object obj) {
        // The object here is the card instantiateItem returned, so it can be removed directly as a
        // view.
        viewGroup.removeView((View) obj);
    }

    @Override
    public int getCount() {
        return imagePaths.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        // Identity comparison works because each page's key object is its card view itself.
        return view == obj;
    }

    /** One card a page, showing the text at that position. */
    @Override
    public Object instantiateItem(ViewGroup viewGroup, int position) {
        // A new card is inflated for every page; the cardView field only keeps the one built last.
        cardView = (CardView) LayoutInflater.from(activity).inflate(R.layout.qu_item, viewGroup, false);
        ((TextView) cardView.findViewById(R.id.quoteText)).setText(imagePaths[position]);
        viewGroup.addView(cardView);
        return cardView;
    }
}
