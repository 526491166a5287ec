package tasks;

import com.almerel.video.slideshow.act.MusicFiles;

import audio.SoundFile;

/** Moves the loading dialog's bar while the song is read; reading goes on while the screen is still loading. */
public final class LoadCallback implements SoundFile.ProgressListener {
    public final MusicFiles musicFiles;

    public LoadCallback(MusicFiles musicFiles) {
        this.musicFiles = musicFiles;
    }

    @Override
    public boolean reportProgress(double fractionComplete) {
        musicFiles.progressDialog.setProgress((int) (musicFiles.progressDialog.getMax() * fractionComplete));
        return musicFiles.loading;
    }
}
