/*
 * Holds the paints, gradient tables and path used to draw shadows in one color at three alpha
 * levels. setShadowColor derives the three colors and applies one of them to the ambient paint.
 * The constructor applies black and sets up the other paints.
 */
package drawing;

import android.graphics.Paint;
import android.graphics.Path;

import androidx.core.graphics.ColorUtils;

public final class ShadowRenderer {
    public final Paint spotPaint;
    public static final int[] spotColors = new int[4];
    public static final float[] spotPositions = {0.0f, 0.0f, 0.5f, 1.0f};
    public static final int[] ambientColors = new int[3];
    public static final float[] ambientPositions = {0.0f, 0.5f, 1.0f};
    public final Paint blurPaint;
    public final Path shadowPath = new Path();
    public int shadowAlpha;
    public int ambientShadowAlpha;
    public int spotShadowAlpha;

    public ShadowRenderer() {
        // ambientPaint and fillPaint are set by field initializers, which run before this
        // constructor body even though they are declared later, so both already exist here.
        setShadowColor(-16777216);
        fillPaint.setColor(0);
        // Flag 4 is Paint.DITHER_FLAG. spotPaint copies this paint, so it gets the same flag and
        // fill style.
        blurPaint = new Paint(4);
        blurPaint.setStyle(Paint.Style.FILL);
        spotPaint = new Paint(blurPaint);
    }

    public final void setShadowColor(int color) {
        // Each field keeps the color's RGB with the alpha replaced, by 68, 20 and 0 out of 255.
        shadowAlpha = ColorUtils.setAlphaComponent(color, 68);
        ambientShadowAlpha = ColorUtils.setAlphaComponent(color, 20);
        spotShadowAlpha = ColorUtils.setAlphaComponent(color, 0);

        ambientPaint.setColor(shadowAlpha);
    }
    public final Paint ambientPaint = new Paint();
    public Paint fillPaint = new Paint();

}
