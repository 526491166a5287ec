/*
 * Builds and prepares a MediaPlayer for the MusicFiles screen's file on its own thread, because
 * prepare() blocks until the file is read. The player is stored in musicFiles.mediaPlayer only
 * after prepare succeeds. Any failure is posted to the screen's handler, which shows it with
 * spcmtxtf15.
 */
package tasks;

import android.media.AudioAttributes;
import android.media.MediaPlayer;

import com.almerel.video.slideshow.act.MusicFiles;
import com.seldatia.birthdayvideomaker.photo.slideshow.spcm.R;

/** Prepares a player for the whole song file, for the play button. */
public final class DecodeTask extends Thread {
    public final MusicFiles musicFiles;

    public DecodeTask(MusicFiles musicFiles) {
        this.musicFiles = musicFiles;
    }

    @Override
    public void run() {
        try {
            MediaPlayer player = new MediaPlayer();
            player.setAudioAttributes(new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build());
            player.setDataSource(musicFiles.file.getAbsolutePath());
            player.prepare();
            musicFiles.mediaPlayer = player;
        } catch (Exception e) {
            musicFiles.handler.post(() -> musicFiles.showError(e, R.string.spcmtxtf15));
        }
    }
}
