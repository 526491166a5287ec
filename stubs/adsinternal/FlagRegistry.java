// Stand-in for Google Mobile Ads' internal flag registry.
package adsinternal;

import android.content.Context;

public final class FlagRegistry {
    public static final Object BACKGROUND_LOAD = new Object();

    public static void initialize(Context context) {
    }
}
