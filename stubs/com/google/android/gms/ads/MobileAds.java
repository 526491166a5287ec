// Stand-in for Google Mobile Ads' MobileAds: initializing calls the listener at once.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    public static void initialize(Context context, s6.c_2 listener) {
        listener.a();
    }

    public static void a(Context context, s6.c_2 listener) {
        initialize(context, listener);
    }
}
