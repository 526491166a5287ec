// Stand-in for Google Mobile Ads' AdLoader and its Builder (a_2): every load answers "no fill".
package n6;

import android.content.Context;
import android.os.RemoteException;

public final class e_2 {
    private final d_2 listener;

    e_2(d_2 listener) {
        this.listener = listener;
    }

    /** loadAd: answers "no fill" at once through the builder's AdListener. */
    public void a(f_2 request) {
        if (listener != null) {
            listener.b(k_2.NO_FILL);
        }
    }

    public static final class a_2 {
        /** The internal builder the callers set options on. */
        public final a_2 b = this;
        private d_2 listener;

        public a_2(Context context, String adUnitId) {
        }

        /** forNativeAd */
        public a_2 b(c7.b_2.c_2 onLoaded) {
            return this;
        }

        /** withAdListener */
        public a_2 c(d_2 listener) {
            this.listener = listener;
            return this;
        }

        /** withNativeAdOptions */
        public a_2 d(c7.c_2 options) {
            return this;
        }

        /** build */
        public e_2 a() {
            return new e_2(listener);
        }

        /** The internal builder's native ad options. */
        public void e4(w7.yp options) throws RemoteException {
        }
    }
}
