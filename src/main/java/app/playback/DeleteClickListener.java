/*
 * Handles YES in SongListAdapter's delete dialog: deletes the file at the stored position if it
 * exists, removes the entry, refreshes the list and toasts, adding a second toast once the list is
 * empty.
 */
package app.playback;

import android.content.DialogInterface;
import android.widget.Toast;

import java.io.File;

public final
class DeleteClickListener implements DialogInterface.OnClickListener {
    public final SongListAdapter adapter;

    public final int position;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        File file = new File(adapter.paths.get(position));
        if (file.exists()) {
            file.delete();
        }
        // Later entries shift down by one; notifyDataSetChanged rebinds rows so their listeners
        // pick up the new positions.
        adapter.paths.remove(position);
        adapter.notifyDataSetChanged();
        Toast.makeText(adapter.activity, "File Deleted...", Toast.LENGTH_SHORT).show();
        if (adapter.paths.size() == 0) {
            Toast.makeText(adapter.activity, "No Image Found..", Toast.LENGTH_SHORT).show();
        }
    }

    public DeleteClickListener(SongListAdapter songListAdapter, int position) {
        this.adapter = songListAdapter;
        this.position = position;
    }
}
