// Stand-in for Google Mobile Ads' internal client singletons (shared Random).
package u6;

import java.util.Random;

public final class p_2 {
    public static final p_2 f = new p_2();
    public final Random e = new Random();
}
