// Stand-in for Google Mobile Ads' internal NativeAd; c = its icon (b = drawable), null when it has none.
package w7;

import android.graphics.drawable.Drawable;

public abstract class rz extends com.google.android.gms.ads.nativead.NativeAd {
    public a_2 c;

    public static final class a_2 {
        public Drawable b;
    }
}
