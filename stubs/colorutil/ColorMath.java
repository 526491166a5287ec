// Stand-in for AndroidX's ColorUtils.setAlphaComponent.
package colorutil;

public final class ColorMath {
    public static int withAlpha(int color, int alpha) {
        return (color & 0x00FFFFFF) | (alpha << 24);
    }
}
