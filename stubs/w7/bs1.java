// Stand-in for ExoPlayer's Util.areEqual as Google Mobile Ads bundles it.
package w7;

import java.util.Objects;

public final class bs1 {
    public static boolean e(Object a, Object b) {
        return Objects.equals(a, b);
    }
}
