// Stand-in for Google Mobile Ads' InterstitialAd: every load answers "no fill" at once.
package y6;

import android.app.Activity;
import android.content.Context;

public abstract class a_2 {
    /** load */
    public static void b(Context context, String adUnitId, n6.f_2 request, b_2 callback) {
        callback.b(n6.k_2.NO_FILL);
    }

    /** setFullScreenContentCallback */
    public abstract void c(b2.i_2 callback);

    /** show */
    public abstract void e(Activity activity);
}
