/*
 * Shows a list of Member rows in a RecyclerView and opens Act_Reminder2 for the tapped one. The
 * adapter keeps the list it is given, not a copy, so sorting or changing that list and then
 * notifying the adapter changes what is shown. onBindViewHolder only formats each Member's age and
 * daysLeft, which are already filled in; it does not work them out.
 */
package model;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seldatia.birthdayvideomaker.photo.slideshow.spcm.R;
import com.talnedor.extra.greeting.reminder.act.Act_Reminder2;

import java.util.ArrayList;

/** The reminder list's rows: photo, name, category, age and days left; a tap opens the member's details. */
public class MemberAdapter extends RecyclerView.Adapter<MemberAdapter.Holder> {
    private final Context context;
    /**
     * Read by position in onBindViewHolder and counted in getItemCount; its order is the order on
     * screen.
     */
    private final ArrayList<Member> members;

    public MemberAdapter(Context context, ArrayList<Member> members) {
        this.context = context;
        this.members = members;
    }

    /**
     * Holds the five row views, looked up once per inflated row, so binding does no view lookups.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final ImageView photo;
        final TextView name;
        final TextView category;
        final TextView age;
        final TextView daysLeft;

        Holder(View view) {
            super(view);
            photo = view.findViewById(R.id.memberPhoto);
            name = view.findViewById(R.id.memberName);
            category = view.findViewById(R.id.memberCategory);
            age = view.findViewById(R.id.memberAge);
            daysLeft = view.findViewById(R.id.memberDaysLeft);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; the parent is still
        // passed so the layout's size parameters apply.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.reminder_member_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Member member = members.get(position);
        // A member without a stored photo leaves the image view as it is; otherwise the stored
        // encoded bytes are decoded each time the row is bound.
        if (member.photo != null) {
            holder.photo.setImageBitmap(BitmapFactory.decodeByteArray(member.photo, 0, member.photo.length));
        }
        holder.name.setText(member.name);
        holder.category.setText(member.category);
        // For age 30 and 12 days left the row shows "30 Years" and "12 Days left"; the words are
        // fixed, not pluralised.
        holder.age.setText(member.age + " Years");
        holder.daysLeft.setText(member.daysLeft + " Days left");
        // The listener is replaced on each bind, so a recycled row opens the member it now shows.
        // The id goes as the "itemId" extra, and FLAG_ACTIVITY_NEW_TASK lets the start work from a
        // context that is not an Activity.
        holder.itemView.setOnClickListener(v -> context.startActivity(new Intent(context, Act_Reminder2.class)
                .putExtra("itemId", member.id).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)));
    }

    @Override
    public int getItemCount() {
        return members.size();
    }
}
