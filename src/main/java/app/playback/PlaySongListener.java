/*
 * Handles the play button of the success popup. It closes the dialog, sets the static
 * DownloadFiles.saved flag, opens PlayerFiles with the saved path under the "videopathNameText"
 * extra, and finishes the download screen.
 */
package app.playback;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.almerel.song.with.name.DownloadFiles;
import com.almerel.song.with.name.PlayerFiles;

/** "Play Song" of the download's success popup: opens the saved song in PlayerFiles. */
public final class PlaySongListener implements View.OnClickListener {
    public final DownloadFiles activity;
    public final Dialog dialog;
    public final String path;

    public PlaySongListener(DownloadFiles activity, Dialog dialog, String path) {
        this.activity = activity;
        this.dialog = dialog;
        this.path = path;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before finish so its window does not outlive the activity.
        dialog.dismiss();
        DownloadFiles.saved = true;
        activity.startActivity(new Intent(activity, PlayerFiles.class).putExtra("videopathNameText", path));
        activity.finish();
    }
}
