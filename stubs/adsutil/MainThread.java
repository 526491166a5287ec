// Stand-in for Google Mobile Ads' internal main-thread handler holder.
package adsutil;

import android.os.Handler;
import android.os.Looper;

public final class MainThread {
    public static Handler handler = new Handler(Looper.getMainLooper());
}
