/*
 * Turns a message from the RecordFiles screen into a trim: it converts the waveform's start and
 * end markers from pixels to seconds, then to frame offsets, shows the progress bar and starts an
 * AudioTrimTask.
 */
package app.playback;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.almerel.song.with.name.RecordFiles;

public final class WaveformHandler extends Handler {
    public final RecordFiles files;

    @Override
    public final void handleMessage(Message msg) {
        RecordFiles activity = this.files;
        activity.progressValue = msg.arg1;
        CharSequence outputName = (CharSequence) msg.obj;
        final double startTimeSecs = activity.waveformView.pixelsToSeconds(activity.startTime);
        double endTimeSecs = activity.waveformView.pixelsToSeconds(activity.endTime);
        double sampleRate = activity.waveformView.sampleRate;
        double samplesPerFrame = activity.waveformView.samplesPerFrame;
        // Convert the selected positions into frame offsets
        int startFrame = (int) (startTimeSecs * 1.0d * sampleRate / samplesPerFrame + 0.5d);
        int endFrame = (int) (1.0d * endTimeSecs * sampleRate / samplesPerFrame + 0.5d);
        // This count is the selection length rounded to whole seconds, not frames: 2.0 to 5.4 s
        // gives 3.
        int totalFrames = (int) ((endTimeSecs - startTimeSecs) + 0.5d);
        activity.progressBar.setVisibility(View.VISIBLE);
        // A second AudioTrimTask is only stored here; the AudioTrimTask thread does the write.
        activity.progressTask = new AudioTrimTask(activity, outputName, startFrame, endFrame, totalFrames);
        new AudioTrimTask(activity, outputName, startFrame, endFrame, totalFrames).start();
    }

    public WaveformHandler(RecordFiles files) {
        this.files = files;
    }
}
