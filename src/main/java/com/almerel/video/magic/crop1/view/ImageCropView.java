package com.almerel.video.magic.crop1.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * A picture under a fixed crop frame. The frame is the largest rectangle of {@link #aspectRatio}
 * (height / width) that fits the view, or the whole view without {@link #hasAspectRatio}. The
 * picture starts by covering the frame ({@link #baseMatrix}); the user drags and pinches it, and it
 * always keeps covering the frame. {@link #getCroppedImage()} gives the part under the frame.
 */
public class ImageCropView extends ImageView {
    public float aspectRatio = 1.0f;
    public boolean hasAspectRatio;
    public Matrix baseMatrix = new Matrix();
    private final Matrix userMatrix = new Matrix();
    private final Matrix displayMatrix = new Matrix();
    private final RectF frame = new RectF();
    private final Paint shade = new Paint();
    private final Paint border = new Paint();
    private final ScaleGestureDetector pinch;
    private Bitmap bitmap;
    private float lastX, lastY;

    public ImageCropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        shade.setColor(0x99000000);
        border.setColor(Color.WHITE);
        border.setStyle(Paint.Style.STROKE);
        border.setStrokeWidth(3.0f);
        pinch = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                userMatrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                update();
                return true;
            }
        });
    }

    public void setImageFilePath(String path) {
        bitmap = BitmapFactory.decodeFile(path);
        setImageBitmap(bitmap);
        userMatrix.reset();
        layoutFrame(getWidth(), getHeight());
    }

    public Matrix getImageViewMatrix() {
        displayMatrix.set(baseMatrix);
        displayMatrix.postConcat(userMatrix);
        return displayMatrix;
    }

    /** Zooms to scale times the covering size, about the frame's centre. */
    public void zoomTo(float scale) {
        userMatrix.setScale(scale, scale, frame.centerX(), frame.centerY());
        layoutFrame(getWidth(), getHeight());
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        layoutFrame(right - left, bottom - top);
    }

    /**
     * Places the frame in a view of w x h and makes the base matrix cover it with the picture. A
     * frame that moved or changed size drops the user's zoom and drag.
     */
    private void layoutFrame(int w, int h) {
        if (bitmap == null || w <= 0 || h <= 0) return;
        float fw = w, fh = h;
        if (hasAspectRatio) {
            fh = Math.min(h, w * aspectRatio);
            fw = fh / aspectRatio;
        }
        RectF old = new RectF(frame);
        frame.set((w - fw) / 2, (h - fh) / 2, (w + fw) / 2, (h + fh) / 2);
        if (!frame.equals(old)) userMatrix.reset();
        float scale = Math.max(fw / bitmap.getWidth(), fh / bitmap.getHeight());
        baseMatrix.setScale(scale, scale);
        baseMatrix.postTranslate(frame.centerX() - bitmap.getWidth() * scale / 2, frame.centerY() - bitmap.getHeight() * scale / 2);
        update();
    }

    /** Keeps the picture covering the frame (no smaller than it, no gap at an edge) and shows it. */
    private void update() {
        if (bitmap == null) return;
        RectF shown = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        getImageViewMatrix().mapRect(shown);
        if (shown.width() < frame.width() || shown.height() < frame.height()) {
            float grow = Math.max(frame.width() / shown.width(), frame.height() / shown.height());
            userMatrix.postScale(grow, grow, frame.centerX(), frame.centerY());
            shown.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
            getImageViewMatrix().mapRect(shown);
        }
        float dx = shown.left > frame.left ? frame.left - shown.left : Math.max(0, frame.right - shown.right);
        float dy = shown.top > frame.top ? frame.top - shown.top : Math.max(0, frame.bottom - shown.bottom);
        userMatrix.postTranslate(dx, dy);
        setImageMatrix(getImageViewMatrix());
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        pinch.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1 && !pinch.isInProgress()) {
            userMatrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
            update();
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (frame.isEmpty()) return;
        Path outside = new Path();
        outside.setFillType(Path.FillType.EVEN_ODD);
        outside.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        outside.addRect(frame, Path.Direction.CW);
        canvas.drawPath(outside, shade);
        canvas.drawRect(frame, border);
    }

    /** The part of the picture under the frame, at the picture's own resolution; null without a picture. */
    public Bitmap getCroppedImage() {
        if (bitmap == null) return null;
        if (frame.isEmpty()) layoutFrame(bitmap.getWidth(), bitmap.getHeight());
        Matrix toBitmap = new Matrix();
        getImageViewMatrix().invert(toBitmap);
        RectF area = new RectF(frame);
        toBitmap.mapRect(area);
        int left = Math.max(0, Math.round(area.left)), top = Math.max(0, Math.round(area.top));
        int width = Math.max(1, Math.min(bitmap.getWidth() - left, Math.round(area.width())));
        int height = Math.max(1, Math.min(bitmap.getHeight() - top, Math.round(area.height())));
        return Bitmap.createBitmap(bitmap, left, top, width, height);
    }
}
