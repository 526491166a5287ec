/*
 * Cuts the song on a background thread, handing SoundFile.writeFile the start frame and the frame
 * count endFrame - startFrame. Only after the file is written does the handler point the selected
 * song at the clip, return RESULT_OK and close the screen. On failure the screen stays open and
 * shows the spcmtxtf16 error.
 */
package tasks;

import android.app.Activity;

import com.almerel.video.slideshow.act.MusicFiles;
import com.seldatia.birthdayvideomaker.photo.slideshow.spcm.R;

import java.io.File;

/** Writes the frames between the markers to the clip file and makes the chosen song point at that clip. */
public final class SaveClipTask extends Thread {
    public final MusicFiles musicFiles;
    public final String outPath;
    public final int startFrame;
    public final int endFrame;
    /**
     * Whole seconds, stored as milliseconds, so 15 becomes 15000.
     */
    public final int durationSeconds;

    public SaveClipTask(MusicFiles musicFiles, String outPath, int startFrame, int endFrame, int durationSeconds) {
        this.musicFiles = musicFiles;
        this.outPath = outPath;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
        this.durationSeconds = durationSeconds;
    }

    @Override
    public void run() {
        MusicFiles m = musicFiles;
        try {
            // Example: markers at frames 100 and 750 write 650 frames, starting at frame 100.
            m.soundFile.writeFile(new File(outPath), startFrame, endFrame - startFrame);
            m.handler.post(() -> {
                m.selectedSong.path = outPath;
                m.selectedSong.duration = durationSeconds * 1000L;
                m.progressDialog.dismiss();
                m.setResult(Activity.RESULT_OK);
                m.finish();
            });
        } catch (Exception e) {
            m.handler.post(() -> {
                m.progressDialog.dismiss();
                m.showError(e, R.string.spcmtxtf16);
            });
        }
    }
}
