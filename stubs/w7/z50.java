// Stand-in for Google Mobile Ads' internal error log.
package w7;

import android.util.Log;

public final class z50 {
    public static void h(String message, Throwable error) {
        Log.e("Ads", message, error);
    }
}
