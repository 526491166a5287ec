package b0;

import java.util.Locale;

/** Time helpers of the song players: a time as [h:]mm:ss, a position as a seek-bar percent and back. */
public final class TimeFormatter {

    public String formatTime(long milliseconds) {
        long seconds = milliseconds / 1000;
        String time = String.format(Locale.US, "%02d:%02d", seconds / 60 % 60, seconds % 60);
        return seconds >= 3600 ? seconds / 3600 + ":" + time : time;
    }

    public int toProgress(long position, long duration) {
        return duration <= 0 ? 0 : (int) (position * 100 / duration);
    }

    public int toSeekPosition(int progress, int duration) {
        return (int) ((long) progress * duration / 100);
    }
}
