/*
 * Spreads a sound's frame gains over the view's width, one bar per pixel column. It maps pixels
 * back to seconds with the same scale, so marker pixels can become times.
 */
package com.almerel.song.with.adapters;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import y3.AudioFileWriter;

/**
 * Draws a sound's frame gains across the view's width, the part between the start and end markers (pixels)
 * in colour and the rest grey.
 */
public class WaveformView extends View {
    /**
     * These are the recorder's defaults until setSoundFile replaces the rate. The samples per
     * frame are never replaced.
     */
    public int sampleRate = AudioFileWriter.RECORD_RATE;
    public int samplesPerFrame = AudioFileWriter.SAMPLES_PER_FRAME;
    public int[] frameGains = new int[0];
    public int startPos;
    public int endPos;
    private final Paint paint = new Paint();

    public WaveformView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSoundFile(AudioFileWriter sound) {
        sampleRate = sound.sampleRate;
        frameGains = sound.frameGains;
        invalidate();
    }

    public void setMarkers(int start, int end) {
        startPos = start;
        endPos = end;
        invalidate();
    }

    /** The whole sound fits the width. */
    private double framesPerPixel() {
        // Clamping the width to at least 1 avoids dividing by zero before layout.
        return frameGains.length / (double) Math.max(getWidth(), 1);
    }

    public double pixelsToSeconds(int pixels) {
        // For example, 1000 frames on a 500-px view gives 2 frames per pixel. With 1024 samples
        // per frame at 44100 Hz, 100 px comes to about 4.6 s.
        return pixels * framesPerPixel() * samplesPerFrame / sampleRate;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The maximum starts at 1, so the scaling below never divides by zero, even when all gains
        // are 0.
        int max = 1;
        for (int gain : frameGains) {
            max = Math.max(max, gain);
        }
        int middle = getHeight() / 2;
        for (int x = 0; x < getWidth() && frameGains.length > 0; x++) {
            // The loudest frame reaches the full half-height. The frame index is clamped to the
            // last frame against rounding at the right edge.
            int height = frameGains[Math.min((int) (x * framesPerPixel()), frameGains.length - 1)] * middle / max;
            // Columns from startPos up to, but not including, endPos are inside the selection.
            paint.setColor(x >= startPos && x < endPos ? 0xFF3F51B5 : 0xFFB0B0B0);
            canvas.drawLine(x, middle - height, x, middle + height, paint);
        }
        // The markers are drawn last, on top of the bars.
        paint.setColor(0xFFE91E63);
        canvas.drawLine(startPos, 0, startPos, getHeight(), paint);
        canvas.drawLine(endPos, 0, endPos, getHeight(), paint);
    }
}
