/*
 * Reuses the thumbnail grid's cells and adds only a click, which passes the cell's drawable id to
 * a StickerPickListener.
 */
package sticker;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import adapters.ThumbnailGridAdapter;

/** The sticker picker's grid: a tap on a cell hands its drawable id to the listener. */
public class StickerAdapter extends ThumbnailGridAdapter {
    public final StickerPickListener listener;

    public StickerAdapter(Activity activity, int[] resIds, StickerPickListener listener) {
        super(activity, resIds);
        this.listener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View cell = super.getView(position, convertView, parent);
        // The click listener is set again on every call, so a reused cell reports the position it
        // now shows, not the one it was made for.
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // drawableIds is the id array held by ThumbnailGridAdapter, and position indexes
                // it directly.
                listener.addSticker(drawableIds[position]);
            }
        });
        return cell;
    }
}
