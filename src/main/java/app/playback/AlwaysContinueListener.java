/*
 * Progress listener for AudioFileWriter that answers true to every reported fraction.
 */
package app.playback;

import y3.AudioFileWriter;

public final class AlwaysContinueListener implements AudioFileWriter.ProgressListener {
    @Override
    public final boolean onProgress(double fractionComplete) {
        return true;
    }
}
