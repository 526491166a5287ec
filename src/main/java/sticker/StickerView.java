/*
 * Holds one bitmap and its own Matrix, which maps bitmap pixels to view pixels; onDraw draws with
 * it and onTouchEvent changes it. place() sets the matrix on the first draw or touch after a new
 * bitmap, and after that only touches change it. A gesture picks its mode on ACTION_DOWN from
 * where it lands: on a handle, on the picture, or off it. Moves act on that mode, and any finger
 * going up ends it.
 */
package sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * A movable picture over the editor: its bitmap is drawn through a matrix, first centred (and shrunk
 * to fit the view). In edit mode it draws a border and four handles: delete (top left), flip (top
 * right), rotate and scale (bottom right), bring to top (bottom left). Dragging moves it, two fingers
 * pinch and turn it. A touch off its picture is left to the views below.
 */
public class StickerView extends ImageView {

    /**
     * onEdit is called for each drag or rotate-and-scale gesture that starts, and onDeleteClick
     * and onTop for their handles. The view does not remove itself on delete.
     */
    public interface StickerOperationListener {
        void onDeleteClick();

        void onEdit(StickerView stickerView);

        void onTop();
    }

    /**
     * DRAG moves with the finger. ROTATE_SCALE turns and scales about the centre from the
     * bottom-right handle. PINCH does the same about the midpoint of two fingers.
     */
    private static final int NONE = 0, DRAG = 1, ROTATE_SCALE = 2, PINCH = 3;
    /**
     * In the order of corners(): top left, top right, bottom right, bottom left.
     */
    private static final int[] HANDLE_COLORS = {Color.RED, Color.BLUE, Color.GREEN, Color.rgb(255, 152, 0)};

    private Bitmap bitmap;
    private final Matrix matrix = new Matrix();
    private final Matrix startMatrix = new Matrix();
    /**
     * False after a new bitmap until place() has centred it.
     */
    private boolean placed;
    private boolean inEdit;
    private StickerOperationListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 12 dp in pixels, and the border stroke is a sixth of it: at density 2, a 24 px radius and a
     * 4 px line.
     */
    private final float handleRadius;
    /**
     * NONE between gestures and after a gesture that started off the picture.
     */
    private int mode = NONE;
    /**
     * lastX and lastY follow the drag; the others are fixed when a rotate, scale or pinch starts.
     */
    private float lastX, lastY, centerX, centerY, startDistance, startAngle;

    public StickerView(Context context) {
        super(context);
        handleRadius = 12 * getResources().getDisplayMetrics().density;
        paint.setStrokeWidth(handleRadius / 6);
    }

    @Override
    public void setImageResource(int resId) {
        setImageBitmap(BitmapFactory.decodeResource(getResources(), resId));
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        // The old matrix stays until place() resets it with setScale to centre the new bitmap.
        placed = false;
        invalidate();
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(StickerOperationListener listener) {
        this.listener = listener;
    }

    /** Centres the bitmap once the view has a size, shrunk to fit if it is larger. */
    private void place() {
        // Waits until layout has given the view a size; before that the matrix is left unchanged.
        if (placed || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // Example: an 800x600 bitmap in a 400x400 view gets scale min(1, 0.5, 0.667) = 0.5 and
        // moves by (0, 50), so it is centred; a smaller bitmap keeps scale 1.
        float scale = Math.min(1f, Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight()));
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2, (getHeight() - bitmap.getHeight() * scale) / 2);
        placed = true;
    }

    /** The bitmap's corners on the view, clockwise from top left, then its centre. */
    private float[] corners() {
        float w = bitmap.getWidth(), h = bitmap.getHeight();
        // Ten values as x, y pairs; mapPoints replaces them in place with view positions.
        float[] points = {0, 0, w, 0, w, h, 0, h, w / 2, h / 2};
        matrix.mapPoints(points);
        return points;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        // Placing here as well as in onTouchEvent centres a sticker without it being touched
        // first.
        place();
        canvas.drawBitmap(bitmap, matrix, null);
        if (inEdit) {
            float[] c = corners();
            paint.setColor(Color.WHITE);
            for (int i = 0; i < 4; i++) {
                // The modulo joins the last corner back to the first, so i = 3 draws from bottom
                // left to top left.
                canvas.drawLine(c[2 * i], c[2 * i + 1], c[(2 * i + 2) % 8], c[(2 * i + 3) % 8], paint);
            }
            for (int i = 0; i < 4; i++) {
                paint.setColor(HANDLE_COLORS[i]);
                canvas.drawCircle(c[2 * i], c[2 * i + 1], handleRadius, paint);
            }
        }
    }

    /** Index of the handle under (x, y), or -1. */
    private int handleAt(float[] c, float x, float y) {
        for (int i = 0; i < 4; i++) {
            // The hit area is 1.5 times the drawn radius, 36 px for a 24 px handle, and the first
            // matching corner wins where handles overlap.
            if (Math.hypot(x - c[2 * i], y - c[2 * i + 1]) <= handleRadius * 1.5) {
                return i;
            }
        }
        return -1;
    }

    private boolean onBitmap(float x, float y) {
        Matrix inverse = new Matrix();
        // Maps the touch back into bitmap pixels, so the test follows rotation, scale and flip.
        matrix.invert(inverse);
        float[] p = {x, y};
        inverse.mapPoints(p);
        return p[0] >= 0 && p[1] >= 0 && p[0] <= bitmap.getWidth() && p[1] <= bitmap.getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        place();
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float[] c = corners();
                // Handles work only in edit mode; outside it, every touch on the picture is a
                // drag.
                int handle = inEdit ? handleAt(c, x, y) : -1;
                if (handle == 0) {
                    if (listener != null) listener.onDeleteClick();
                    return true;
                } else if (handle == 1) {
                    // preScale works in bitmap coordinates, so the mirror is about the bitmap's
                    // own centre line and the sticker stays where it is.
                    matrix.preScale(-1, 1, bitmap.getWidth() / 2f, bitmap.getHeight() / 2f);
                    invalidate();
                    return true;
                } else if (handle == 3) {
                    bringToFront();
                    if (listener != null) listener.onTop();
                    return true;
                }
                if (handle == 2) {
                    mode = ROTATE_SCALE;
                } else if (onBitmap(x, y)) {
                    mode = DRAG;
                } else {
                    // Returning false for ACTION_DOWN means this view gets no more events of the
                    // gesture, so the gesture goes to the views below.
                    return false;
                }
                startMatrix.set(matrix);
                lastX = x;
                lastY = y;
                // c[8] and c[9] are the mapped centre, which is the pivot of ROTATE_SCALE.
                centerX = c[8];
                centerY = c[9];
                // Example: a handle pressed 100 px from the centre and dragged to 150 px gives
                // scale 1.5, and the change of angle seen from the centre is the turn.
                startDistance = (float) Math.hypot(x - centerX, y - centerY);
                startAngle = angle(centerX, centerY, x, y);
                if (listener != null) listener.onEdit(this);
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A pinch starts only when the first finger began a drag or handle gesture on this
                // sticker.
                if (mode != NONE && event.getPointerCount() == 2) {
                    mode = PINCH;
                    startMatrix.set(matrix);
                    centerX = (event.getX(0) + event.getX(1)) / 2;
                    centerY = (event.getY(0) + event.getY(1)) / 2;
                    startDistance = spacing(event);
                    startAngle = angle(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                }
                return mode != NONE;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    // A drag is applied step by step to the live matrix, unlike the other modes,
                    // which rebuild from startMatrix.
                    matrix.postTranslate(x - lastX, y - lastY);
                    lastX = x;
                    lastY = y;
                } else if (mode == ROTATE_SCALE && startDistance > 0) {
                    turn((float) Math.hypot(x - centerX, y - centerY) / startDistance, angle(centerX, centerY, x, y));
                } else if (mode == PINCH && event.getPointerCount() >= 2 && startDistance > 0) {
                    turn(spacing(event) / startDistance, angle(event.getX(0), event.getY(0), event.getX(1), event.getY(1)));
                }
                invalidate();
                return mode != NONE;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting any finger ends the mode, so after a pinch the finger that stays does
                // not drag until a new gesture starts.
                boolean handled = mode != NONE;
                mode = NONE;
                return handled;
            default:
                return mode != NONE;
        }
    }

    private void turn(float scale, float angle) {
        // Starting from startMatrix each time makes scale and angle absolute, measured from the
        // gesture's start.
        matrix.set(startMatrix);
        matrix.postScale(scale, scale, centerX, centerY);
        matrix.postRotate(angle - startAngle, centerX, centerY);
    }

    private static float spacing(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    private static float angle(float x0, float y0, float x1, float y1) {
        return (float) Math.toDegrees(Math.atan2(y1 - y0, x1 - x0));
    }
}
