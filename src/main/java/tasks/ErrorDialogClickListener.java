/*
 * Dialog click listener that finishes the MusicFiles activity whichever button was pressed, since
 * it never reads which.
 */
package tasks;

import android.content.DialogInterface;

import com.almerel.video.slideshow.act.MusicFiles;

/** OK on the error dialog closes the music screen. */
public final class ErrorDialogClickListener implements DialogInterface.OnClickListener {
    public final MusicFiles musicFiles;

    public ErrorDialogClickListener(MusicFiles musicFiles) {
        this.musicFiles = musicFiles;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        musicFiles.finish();
    }
}
