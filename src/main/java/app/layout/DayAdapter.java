/*
 * Shows DayItem rows in a RecyclerView, all inflated from one layout with a primary and a
 * secondary text view. The primary text is the label. The secondary text is the day number as
 * digits, or, when numbered is false, a weekday name from 1 for Sunday to 7 for Saturday. items is
 * read on each count and bind, so after replacing it the adapter must be notified before the list
 * redraws.
 */
package app.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seldatia.birthdayvideomaker.photo.slideshow.spcm.R;

import java.util.List;

public final class DayAdapter extends RecyclerView.Adapter {

    public List<DayItem> items;
    public final boolean numbered;

    public DayAdapter(List<DayItem> items, boolean numbered) {
        this.items = items;
        this.numbered = numbered;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public long getItemId(int i) {
        // The position itself serves as the item id.
        return (long) i;
    }

    @Override
    public int getItemViewType(int i) {
        // Each position gets its own view type, so RecyclerView only reuses a holder for the same
        // position. onCreateViewHolder ignores the type and inflates the same layout every time.
        return i;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new DayViewHolder(
                LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.age_item1, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        DayViewHolder dayViewHolder = (DayViewHolder) holder;
        DayItem dayItem = this.items.get(i);
        dayViewHolder.primaryText.setText(dayItem.label);
        // A day number outside 1 to 7 leaves the secondary text empty.
        String dayText = "";
        if (this.numbered) {
            dayText = String.valueOf(dayItem.dayNumber);
        } else {
            // The int cast keeps only the low 32 bits. For example, 4294967297 becomes 1 and shows
            // SUNDAY.
            switch ((int) dayItem.dayNumber) {
                case 1:
                    dayText = "SUNDAY";
                    break;
                case 2:
                    dayText = "MONDAY";
                    break;
                case 3:
                    dayText = "TUESDAY";
                    break;
                case 4:
                    dayText = "WEDNESDAY";
                    break;
                case 5:
                    dayText = "THURSDAY";
                    break;
                case 6:
                    dayText = "FRIDAY";
                    break;
                case 7:
                    dayText = "SATURDAY";
                    break;
            }
        }
        dayViewHolder.secondaryText.setText(dayText);
    }

    public static final class DayViewHolder extends RecyclerView.ViewHolder {
        public TextView primaryText;
        public TextView secondaryText;

        /**
         * Both text views are found once here, so binding does no view lookups.
         */
        public DayViewHolder(View view) {
            super(view);
            this.primaryText = (TextView) view.findViewById(R.id.tvPrimary);
            this.secondaryText = (TextView) view.findViewById(R.id.tvSecondary);
        }
    }
}
