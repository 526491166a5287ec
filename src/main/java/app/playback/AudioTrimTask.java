/*
 * Runs on its own thread to write the frames from startOffset to endOffset of the audio loaded in
 * a RecordFiles screen to a file named after the given text. It tries M4A first and falls back to
 * WAV, deleting any partial output, then reads the result back with AudioFileWriter.analyze.
 * Results and errors reach the UI through the owner's handler or runOnUiThread, ending in
 * onTrimFinished, showError or showFailure.
 */
package app.playback;

import android.content.res.Resources;
import android.view.View;

import com.almerel.song.with.name.RecordFiles;
import com.seldatia.birthdayvideomaker.photo.slideshow.spcm.R;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;

import y3.AudioFileWriter;

public final class AudioTrimTask extends Thread {
    public final int endOffset;
    public final CharSequence text;
    public final RecordFiles owner;
    public final int startOffset;
    /**
     * Holds the value passed as totalFrames; WaveformHandler fills it with the selection length in
     * whole seconds, and it is handed on to onTrimFinished unchanged.
     */
    public final int index;

    public AudioTrimTask(RecordFiles owner, CharSequence outputName, int startOffset, int endOffset, int totalFrames) {
        this.owner = owner;
        this.text = outputName;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        this.index = totalFrames;
    }

    @Override
    public final void run() {
        String outputFile = owner.getOutputPath(this.text, ".m4a");
        // A null path from getOutputPath ends the task with the spcmstr28 error posted to the
        // handler, and nothing is written.
        if (outputFile == null) {
            owner.handler.post(new Runnable() {
                @Override
                public final void run() {
                    owner.showError(new Exception(), R.string.spcmstr28);
                }
            });
            return;
        }
        File outputAudioFile = new File(outputFile);
        Boolean shouldTryWav = false;
        try {
            // The length argument is endOffset minus startOffset; offsets 100 and 350 make the
            // writer start at 100 and write 250 frames.
            owner.audioFileWriter.writeM4a(outputAudioFile, startOffset, endOffset - startOffset);
        } catch (Exception m4aEx) {
            // A partial M4A file is removed before the WAV attempt so no broken file stays at that
            // path.
            if (outputAudioFile.exists()) {
                outputAudioFile.delete();
            }
            PrintWriter printWriter = new PrintWriter(new StringWriter());
            m4aEx.printStackTrace(printWriter);
            shouldTryWav = true;
        }
        // Fall back to WAV when writing M4A failed
        if (shouldTryWav) {
            // outputFile is reassigned here, so the analysis and onTrimFinished below use the .wav
            // path whenever the fallback ran.
            outputFile = owner.getOutputPath(this.text, ".wav");
            if (outputFile == null) {
                owner.handler.post(new Runnable() {
                    @Override
                    public final void run() {
                        AudioTrimTask.this.owner.showError(new Exception(), R.string.spcmstr28);
                    }
                });
                return;
            }
            File wavOutputFile = new File(outputFile);
            try {
                owner.audioFileWriter.writeWav(wavOutputFile, startOffset, endOffset - startOffset);
            } catch (Exception error) {
                try {
                    // The progress bar is hidden from this worker thread inside a try, so a
                    // failure here only prints its trace and the error path goes on.
                    owner.progressBar.setVisibility(View.GONE);
                } catch (Exception visibilityEx) {
                    try {
                        visibilityEx.printStackTrace();
                    } catch (Resources.NotFoundException notFoundEx) {
                        notFoundEx.printStackTrace();
                    }
                }
                if (wavOutputFile.exists()) {
                    wavOutputFile.delete();
                }
                RecordFiles audioSplitActivity = owner;
                audioSplitActivity.errorMessage = error.toString();
                audioSplitActivity.runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        owner.errorView.setText(owner.errorMessage);
                    }
                });
                Exception exception = error;
                CharSequence errorText;
                // Only a message of exactly No space left on device gets the spcmstr27 text with
                // no exception attached; any other failure, including a null message, shows
                // spcmstr30 with the exception.
                if (error.getMessage() == null || !error.getMessage().equals("No space left on device")) {
                    errorText = owner.getResources().getText(R.string.spcmstr30);
                } else {
                    exception = null;
                    errorText = owner.getResources().getText(R.string.spcmstr27);
                }
                final Exception finalException = exception;
                final CharSequence finalText = errorText;
                owner.handler.post(new Runnable() {
                    @Override
                    public final void run() {
                        owner.showFailure(finalException, finalText);
                    }
                });
                return;
            }
        }
        try {
            // Reads the written file back; only when this returns without throwing is
            // onTrimFinished posted with the name, the path and index.
            AudioFileWriter.analyze(outputFile, new AlwaysContinueListener());
            final String finalOutputFile = outputFile;
            owner.handler.post(new Runnable() {
                @Override
                public final void run() {
                    AudioTrimTask task = AudioTrimTask.this;
                    task.owner.onTrimFinished(task.text, finalOutputFile, task.index);
                }
            });
        } catch (final Exception finalEx) {
            // Any failure while reporting is only logged. Views are touched on the UI thread only.
            try {
                finalEx.printStackTrace();
                RecordFiles errorOwner = owner;
                errorOwner.errorMessage = finalEx.toString();
                errorOwner.runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        owner.progressBar.setVisibility(View.GONE);
                        owner.errorView.setText(owner.errorMessage);
                    }
                });
                RecordFiles postOwner = owner;
                postOwner.handler.post(new Runnable() {
                    @Override
                    public final void run() {
                        RecordFiles audioSplitActivity = owner;
                        audioSplitActivity.showFailure(finalEx, audioSplitActivity.getResources().getText(R.string.spcmstr30));
                    }
                });
            } catch (Exception logEx) {
                logEx.printStackTrace();
            }
        }
    }
}
