/*
 * On cancel this only clears musicFiles.loading. LoadCallback returns that flag to stop reading,
 * and LoadFileTask checks it before showing the song.
 */
package tasks;

import android.content.DialogInterface;

import com.almerel.video.slideshow.act.MusicFiles;

/** Cancelling the loading dialog stops reading the song. */
public final class ProgressCancelListener implements DialogInterface.OnCancelListener {
    public final MusicFiles musicFiles;

    public ProgressCancelListener(MusicFiles musicFiles) {
        this.musicFiles = musicFiles;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        musicFiles.loading = false;
    }
}
