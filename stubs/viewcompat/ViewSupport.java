// Stand-in for AndroidX's ViewCompat (elevation).
package viewcompat;

import android.view.View;
import java.util.WeakHashMap;

public final class ViewSupport {
    public static WeakHashMap<View, ViewAnimator> animators;

    public static final class ElevationApi {
        public static float getElevation(View view) {
            return view.getElevation();
        }
    }
}
