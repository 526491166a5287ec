/*
 * Deletes the file behind one row of a CreationVoiceAdapter after the user confirms, then drops
 * the row and refreshes the list.
 */
package app.playback;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.Toast;

import java.io.File;

public final class DeleteConfirmListener implements DialogInterface.OnClickListener {
    public final CreationVoiceAdapter adapter;
    public final int position;


    public DeleteConfirmListener(CreationVoiceAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    // Method to handle the button click
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        File file = new File(adapter.filePaths.get(position));
        if (file.exists()) {
            file.delete();
        }
        // The position was captured when the row was bound; notifyDataSetChanged rebinds rows so
        // the rows after it get their shifted positions.
        adapter.filePaths.remove(position);
        adapter.notifyDataSetChanged();
        Activity activity = adapter.activity;
        // 0 is Toast.LENGTH_SHORT.
        Toast.makeText(activity, "File Deleted...", 0).show();
        if (adapter.filePaths.size() == 0) {
            Toast.makeText(activity, "No Image Found..", 0).show();
        }
    }
}
