/*
 * Turns touches on the editor photo into changes of its image matrix. Every gesture starts from a
 * snapshot of the matrix in startMatrix, and each move rebuilds the matrix from that snapshot, so
 * changes never pile up between events. A second finger switches from dragging to pinching about
 * the two fingers' midpoint, and lifting one finger goes back to dragging with the other.
 */
package sticker;

import android.annotation.SuppressLint;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Set on the editor's photo, which lies under the frame image: any touch takes the selected sticker
 * out of edit mode; one finger drags the photo, two fingers scale and turn it.
 */
public class StickerTouchListener implements View.OnTouchListener {
    private final EditListener editListener;
    /**
     * The photo's matrix when the current drag or pinch began; the float fields hold the finger
     * position, pinch centre, spacing and angle of that same moment.
     */
    private final Matrix startMatrix = new Matrix();
    private float startX, startY, midX, midY, startSpacing, startAngle;
    private boolean pinch;

    public StickerTouchListener(EditListener editListener, ImageView frameOverlay) {
        this.editListener = editListener;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouch(View view, MotionEvent event) {
        // Runs on every event, moves included, before the gesture itself is handled.
        editListener.clearInEdit();
        ImageView photo = (ImageView) view;
        // On the first touch the photo switches to the MATRIX scale type. It copies the matrix its
        // old scale type produced, so the picture does not jump.
        if (photo.getScaleType() != ImageView.ScaleType.MATRIX) {
            Matrix shown = new Matrix(photo.getImageMatrix());
            photo.setScaleType(ImageView.ScaleType.MATRIX);
            photo.setImageMatrix(shown);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                start(photo, event, 0);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                startMatrix.set(photo.getImageMatrix());
                midX = (event.getX(0) + event.getX(1)) / 2;
                midY = (event.getY(0) + event.getY(1)) / 2;
                startSpacing = spacing(event);
                startAngle = angle(event);
                // A zero spacing, with both fingers on one point, leaves pinch false, so the move
                // step never divides by it.
                pinch = startSpacing > 0;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // goes on dragging with the finger that stays
                start(photo, event, event.getActionIndex() == 0 ? 1 : 0);
                break;
            case MotionEvent.ACTION_MOVE:
                // Example: fingers 200 px apart at the start and 300 px apart now give scale 1.5.
                // An angle that goes from 10 to 40 degrees turns the photo 30 degrees; both happen
                // about the first midpoint.
                Matrix matrix = new Matrix(startMatrix);
                if (pinch && event.getPointerCount() >= 2) {
                    float scale = spacing(event) / startSpacing;
                    matrix.postScale(scale, scale, midX, midY);
                    matrix.postRotate(angle(event) - startAngle, midX, midY);
                } else if (!pinch) {
                    matrix.postTranslate(event.getX() - startX, event.getY() - startY);
                }
                photo.setImageMatrix(matrix);
                break;
            default:
                break;
        }
        // Consuming every event keeps the following moves and pointer events coming to this
        // listener.
        return true;
    }

    private void start(ImageView photo, MotionEvent event, int pointer) {
        startMatrix.set(photo.getImageMatrix());
        startX = event.getX(pointer);
        startY = event.getY(pointer);
        pinch = false;
    }

    private static float spacing(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    private static float angle(MotionEvent event) {
        // The direction from the first pointer to the second, in degrees from -180 to 180.
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }
}
