/*
 * Draws a white, round-capped chevron pointing up, with its size taken from the view's own width
 * and height.
 */
package com.almerel.video.magic.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** The arrow on the photo panel's handle: a chevron pointing up. */
public class ExpandIconView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ExpandIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(6.0f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The two strokes meet at the top centre (50% across, 35% down) and start from 20% and 80%
        // across at 65% down, so the chevron scales with the view.
        float w = getWidth(), h = getHeight();
        canvas.drawLine(w * 0.2f, h * 0.65f, w * 0.5f, h * 0.35f, paint);
        canvas.drawLine(w * 0.5f, h * 0.35f, w * 0.8f, h * 0.65f, paint);
    }
}
