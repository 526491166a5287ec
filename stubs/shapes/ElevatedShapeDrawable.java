// Stand-in for Material's MaterialShapeDrawable (its elevation state).
package shapes;

public abstract class ElevatedShapeDrawable {
    public DrawableState drawableState;

    public abstract void updateElevation();

    public static final class DrawableState {
        public overlays.ElevationOverlay overlay;
        public float parentElevation;
    }
}
