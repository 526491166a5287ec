/*
 * RecyclerView decoration that puts the same spacing on the left, right and bottom of every item.
 * Only items in the first row get top spacing.
 */
package widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    public int spacing;

    public SpacingItemDecoration(int i) {
        this.spacing = i;
    }

    // Items of the first row get double spacing on top.
    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        int i;
        int i2;
        rect.left = this.spacing;
        rect.right = this.spacing;
        rect.bottom = this.spacing;
        // Any layout manager other than GridLayoutManager counts as one column, so only position 0
        // counts as the first row.
        int spanCount = 1;
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) recyclerView.getLayoutManager()).getSpanCount();
        }
        // With 3 spans and spacing 8, positions 0 to 2 get top 16 and later items get 0. A view
        // with no adapter position returns -1 here, which is also below spanCount.
        if (recyclerView.getChildAdapterPosition(view) < spanCount) {
            i2 = this.spacing;
            i = 2;
        } else {
            i2 = this.spacing;
            i = 0;
        }
        rect.top = i2 * i;
    }
}
