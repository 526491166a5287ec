package app.layout;

import android.view.View;
import android.view.ViewGroup;

/**
 * Scales view sizes relative to a reference resolution of 1080×1920.
 */
public final class ScreenScaler {

    /** Screen height, scaled against 1920 */
    public static int screenHeight;

    /** Screen width, scaled against 1080 */
    public static int screenWidth;

    /** Scale a value by screen-height / 1920 */
    public static int scaleHeight(int value) {
        // Integer math truncates and returns 0 until screenHeight is set; with height 960, 100
        // becomes 50.
        return (screenHeight * value) / 1920;
    }

    /** Set top and bottom margins scaled by the screen height; left and right become 0 */
    public static void applyMargins(View view, int top, int bottom) {
        ((ViewGroup.MarginLayoutParams) view.getLayoutParams())
                .setMargins(scaleWidth(0), scaleHeight(top),
                        scaleWidth(0), scaleHeight(bottom));
    }

    /** Set view height/width by scaling against screen-width / 1080 */
    public static void setViewSize(View view, int width, int height) {
        // Both sides scale by width so the aspect ratio is kept.
        view.getLayoutParams().height = scaleWidth(height);
        view.getLayoutParams().width  = scaleWidth(width);
    }

    /** Scale a value by screen-width / 1080 */
    public static int scaleWidth(int value) {
        // On a 1080-wide screen values pass unchanged; on 720, 300 becomes 200.
        return (screenWidth * value) / 1080;
    }
}
