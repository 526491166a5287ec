/*
 * Decodes musicFiles.file on its own thread through SoundFile.create, which reports to
 * LoadCallback. The result reaches the screen only through the handler, where finishOpening sets
 * up the waveform and markers; errors dismiss the progress dialog and show spcmtxtf15.
 */
package tasks;

import com.almerel.video.slideshow.act.MusicFiles;
import com.seldatia.birthdayvideomaker.photo.slideshow.spcm.R;

import audio.SoundFile;

/** Reads the song into a {@link SoundFile}, then shows it in the waveform with the markers on its first 15 s. */
public final class LoadFileTask extends Thread {
    public final MusicFiles musicFiles;
    public final LoadCallback callback;

    public LoadFileTask(MusicFiles musicFiles, LoadCallback callback) {
        this.musicFiles = musicFiles;
        this.callback = callback;
    }

    @Override
    public void run() {
        MusicFiles m = musicFiles;
        try {
            SoundFile soundFile = SoundFile.create(m.file.getAbsolutePath(), callback);
            // loading turns false when the dialog is cancelled, so a cancelled read is dropped
            // without touching the screen.
            if (!m.loading) return;
            // A null result takes the same error path as an exception.
            if (soundFile == null) throw new java.io.IOException("not an MP3 file: " + m.file);
            m.handler.post(() -> finishOpening(soundFile));
        } catch (Exception e) {
            m.handler.post(() -> {
                m.progressDialog.dismiss();
                m.showError(e, R.string.spcmtxtf15);
            });
        }
    }

    private void finishOpening(SoundFile soundFile) {
        MusicFiles m = musicFiles;
        m.soundFile = soundFile;
        m.waveform.setSoundFile(soundFile);
        m.waveform.density = m.density;
        m.waveform.textPaint.setTextSize((int) (m.density * 12.0F));
        m.maxPos = m.waveform.getMaxPos();
        m.lastShownStart = -1;
        m.lastShownEnd = -1;
        m.scrolling = false;
        m.scrollOffset = 0;
        m.targetOffset = 0;
        m.scrollVelocity = 0;
        m.startPos = 0;
        // The end marker sits 15 s in, or at the end of a shorter song.
        m.endPos = Math.min(m.maxPos, m.waveform.secondsToPixels(15.0));
        m.loading = false;
        m.progressDialog.dismiss();
        m.updateDisplay();
    }
}
