/*
 * Feeds a GridView with one ImageView per drawable id, and positions match the array's indexes:
 * getItem returns the id and getItemId the position. A recycled view is reused only if it is an
 * ImageView; otherwise a new cell is created.
 */
package adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/** One image cell per drawable id; taps are left to the GridView's item click listener. */
public class ThumbnailGridAdapter extends BaseAdapter {
    public final Context context;
    public final int[] drawableIds;

    public ThumbnailGridAdapter(Context context, int[] drawableIds) {
        this.context = context;
        this.drawableIds = drawableIds;
    }

    @Override
    public int getCount() {
        return drawableIds.length;
    }

    @Override
    public Object getItem(int position) {
        return drawableIds[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView cell = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        // Converts 110 dp to pixels. At density 2.0 the cell is 220 px tall, and at 1.5 it is 165
        // px; the cast drops any fraction.
        int height = (int) (110 * context.getResources().getDisplayMetrics().density);
        cell.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));
        cell.setScaleType(ImageView.ScaleType.FIT_CENTER);
        cell.setImageResource(drawableIds[position]);
        return cell;
    }
}
