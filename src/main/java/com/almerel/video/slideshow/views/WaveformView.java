/*
 * Draws one vertical line per screen column for the frame under it, with heights taken from the
 * sound file's frame gains, smoothed and scaled to the loudest frame, and caches those heights
 * until a new sound file is set. Marker positions, offset and playback position are all pixels at
 * the current zoom, so rescale multiplies each by the ratio of new to old pixels per frame.
 * Touches, flings and pinches are not acted on here but passed to the listener, and every draw
 * ends by notifying it. The time conversions need a sound file to be set first.
 */
package com.almerel.video.slideshow.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import audio.SoundFile;

/**
 * The loudness of a song frame by frame, scrolled by {@link #offset}, with the part between the start and end
 * markers highlighted and the play position as a line. Pinch zooms in or out; positions are in pixels.
 */
public class WaveformView extends View {

    /** What the waveform reports to its screen. */
    public interface WaveformListener {
        void waveformTouchStart(float x);

        void waveformTouchMove(float x);

        void waveformTouchEnd();

        void waveformFling(float velocityX);

        void waveformDraw();

        void waveformZoomIn();

        void waveformZoomOut();
    }

    /** Pixels per frame at each zoom level. */
    private static final double[] ZOOMS = {0.25, 0.5, 1, 2, 4};

    /**
     * Set by setSoundFile and never cleared here.
     */
    public boolean initialized;
    /** Heights 0..1 per frame; null makes the next draw compute them again. */
    public double[] cachedHeights;
    /**
     * Multiplies the 12-pixel margin taken off the waveform's half height, which leaves the top
     * band free for the time labels.
     */
    public float density = 1f;
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Ends of the highlighted span in pixels from the waveform's left edge; a column is
     * highlighted when start <= pos < end, so equal markers highlight nothing.
     */
    public int startMarkerPos;
    public int endMarkerPos;
    /**
     * Waveform pixel shown in the view's first column; rescale keeps it at 0 or above.
     */
    public int offset;

    private final Paint selectedPaint = new Paint();
    private final Paint unselectedPaint = new Paint();
    private final Paint playbackPaint = new Paint();
    private SoundFile soundFile;
    private WaveformListener listener;
    /**
     * Index into ZOOMS; 2 starts at one pixel per frame.
     */
    private int zoomLevel = 2;
    /**
     * Pixel of the play line, or -1 for none; the line appears only in the column whose position
     * equals it exactly, and rescale leaves negative values unscaled.
     */
    private int playbackPos = -1;
    private final GestureDetector flingDetector;
    private final ScaleGestureDetector scaleDetector;

    public WaveformView(Context context, AttributeSet attrs) {
        super(context, attrs);
        selectedPaint.setColor(Color.rgb(255, 193, 7));
        unselectedPaint.setColor(Color.rgb(120, 120, 120));
        playbackPaint.setColor(Color.WHITE);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(12f);
        // Consumes flings and passes on only the horizontal velocity.
        flingDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (listener != null) listener.waveformFling(velocityX);
                return true;
            }
        });
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            // Product of all scale factors of the current pinch, reset to 1 when a pinch begins.
            private float scale;

            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                scale = 1f;
                return true;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                scale *= detector.getScaleFactor();
                return true;
            }

            // Zooms at most once per pinch, at its end, and only past 20 percent: factors 1.1 then
            // 1.15 give 1.265, above 1.2, so zoom in; a total between 0.8 and 1.2 does nothing.
            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                if (listener == null) return;
                if (scale > 1.2f) listener.waveformZoomIn();
                else if (scale < 0.8f) listener.waveformZoomOut();
            }
        });
    }

    public void setListener(WaveformListener listener) {
        this.listener = listener;
    }

    /**
     * Dropping the cached heights makes the next onDraw rebuild them for the new file.
     */
    public void setSoundFile(SoundFile soundFile) {
        this.soundFile = soundFile;
        cachedHeights = null;
        initialized = true;
    }

    /**
     * In pixels at the current zoom, like the markers; it does not invalidate, so the line moves
     * on the next draw.
     */
    public void setPlayback(int pos) {
        playbackPos = pos;
    }

    private double pixelsPerFrame() {
        return ZOOMS[zoomLevel];
    }

    /**
     * Width of the whole waveform in pixels, truncated; 0 without a sound file.
     */
    public int getMaxPos() {
        return soundFile == null ? 0 : (int) (soundFile.getNumFrames() * pixelsPerFrame());
    }

    /**
     * At 44100 Hz, 1024 samples per frame and one pixel per frame, 441 pixels are 441 * 1024 /
     * 44100 = 10.24 seconds.
     */
    public double pixelsToSeconds(int pixels) {
        return pixels * (double) soundFile.getSamplesPerFrame() / (soundFile.getSampleRate() * pixelsPerFrame());
    }

    /**
     * Rounds by adding 0.5 before truncating: with the same numbers, 5 seconds give 215.3 + 0.5,
     * so 215 pixels.
     */
    public int secondsToPixels(double seconds) {
        return (int) (pixelsPerFrame() * seconds * soundFile.getSampleRate() / soundFile.getSamplesPerFrame() + 0.5);
    }

    /**
     * Same rounding, counted in frames, so the zoom level plays no part.
     */
    public int secondsToFrames(double seconds) {
        return (int) (seconds * soundFile.getSampleRate() / soundFile.getSamplesPerFrame() + 0.5);
    }

    public int millisToPixels(int millis) {
        return secondsToPixels(millis / 1000.0);
    }

    public int pixelsToMillis(int pixels) {
        return (int) (pixelsToSeconds(pixels) * 1000.0 + 0.5);
    }

    public boolean canZoomIn() {
        return zoomLevel < ZOOMS.length - 1;
    }

    public boolean canZoomOut() {
        return zoomLevel > 0;
    }

    /** Doubles the scale; the marker positions and the offset follow, the offset keeping the centre in place. */
    public void zoomIn() {
        if (canZoomIn()) rescale(zoomLevel + 1);
    }

    public void zoomOut() {
        if (canZoomOut()) rescale(zoomLevel - 1);
    }

    /**
     * Keeps the pixel under the view's horizontal centre in place: from 1 to 2 pixels per frame in
     * a 1000-pixel view with offset 300, centre pixel 800 becomes 1600, so the offset becomes 1600
     * - 500 = 1100; near the start it is clamped to 0.
     */
    private void rescale(int level) {
        // Computed before zoomLevel is replaced, since it divides by the old level's value.
        double factor = ZOOMS[level] / ZOOMS[zoomLevel];
        int centre = getMeasuredWidth() / 2;
        zoomLevel = level;
        startMarkerPos = (int) (startMarkerPos * factor);
        endMarkerPos = (int) (endMarkerPos * factor);
        offset = Math.max(0, (int) ((offset + centre) * factor) - centre);
        if (playbackPos >= 0) playbackPos = (int) (playbackPos * factor);
        invalidate();
    }

    private void computeHeights() {
        int frames = soundFile.getNumFrames();
        int[] gains = soundFile.getFrameGains();
        int max = 1;
        // max starts at 1, so a silent file gets heights of 0 rather than a division by zero.
        for (int i = 0; i < frames; i++) max = Math.max(max, gains[i]);
        cachedHeights = new double[frames];
        for (int i = 0; i < frames; i++) {
            // a little smoothing with the neighbours
            double g = (gains[Math.max(0, i - 1)] + 2.0 * gains[i] + gains[Math.min(frames - 1, i + 1)]) / 4.0;
            // Weights 1, 2, 1 over 4 with the ends clamped: gains 4, 8, 0 give frame 1 (4 + 16 +
            // 0) / 4 = 5, height 5 / 8 = 0.625; a weighted average never exceeds max, so heights
            // stay within 0..1.
            cachedHeights[i] = g / max;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event reaches the pinch detector first, so it sees the whole gesture even when the
        // fling detector consumes an event.
        scaleDetector.onTouchEvent(event);
        // An event the fling detector handles returns early, so the up that ends a fling reaches
        // waveformFling, not waveformTouchEnd; without a listener events are still consumed so the
        // gesture keeps arriving.
        if (flingDetector.onTouchEvent(event) || listener == null) return true;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                listener.waveformTouchStart(event.getX());
                break;
            case MotionEvent.ACTION_MOVE:
                listener.waveformTouchMove(event.getX());
                break;
            case MotionEvent.ACTION_UP:
                listener.waveformTouchEnd();
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (soundFile != null) {
            if (cachedHeights == null) computeHeights();
            int width = getMeasuredWidth();
            int centre = getMeasuredHeight() / 2;
            // Half the bar height: half the view less 12 dp, leaving room at the top for the
            // labels.
            int half = centre - (int) (12 * density);
            double ppf = pixelsPerFrame();
            for (int x = 0; x < width; x++) {
                int pos = offset + x;
                // At 0.25 pixels per frame, pixel 10 is frame 40, so a zoomed-out view shows every
                // fourth frame.
                int frame = (int) (pos / ppf);
                // Columns past the last frame stay empty.
                if (frame >= cachedHeights.length) break;
                int h = (int) (cachedHeights[frame] * half);
                Paint paint = pos >= startMarkerPos && pos < endMarkerPos ? selectedPaint : unselectedPaint;
                // The +1 makes a zero height still draw a one-pixel line on the centre.
                canvas.drawLine(x, centre - h, x, centre + 1 + h, paint);
                if (pos == playbackPos) canvas.drawLine(x, 0, x, getMeasuredHeight(), playbackPaint);
            }
            // a time mark every five seconds
            int step = Math.max(1, secondsToPixels(5));
            // The first mark is the next multiple of step above offset: step 215 and offset 300
            // give 430, drawn at column 130 and labelled round(9.98) = "10s"; the max(1, ...)
            // above keeps this loop advancing when five seconds round to 0 pixels.
            for (int pos = (offset / step + 1) * step; pos < offset + width; pos += step) {
                canvas.drawText((int) Math.round(pixelsToSeconds(pos)) + "s", pos - offset, textPaint.getTextSize(), textPaint);
            }
        }
        // Runs after every draw, with or without a sound file.
        if (listener != null) listener.waveformDraw();
    }
}
