// Stand-in for Google Mobile Ads' internal service registry: clock and device checks.
package t6;

import android.content.Context;

public final class s {
    public static final s C = new s();
    public final Object j = new Object();
    public final a_2 g = new a_2();

    public static final class a_2 {
        public boolean h(Context context) {
            return false;
        }
    }
}
