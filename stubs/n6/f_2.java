// Stand-in for Google Mobile Ads' AdRequest and its Builder (a_2).
package n6;

import android.os.Bundle;

public final class f_2 {
    public f_2(a_2 builder) {
    }

    public static final class a_2 {
        /** addNetworkExtrasBundle */
        public a_2 a(Bundle extras) {
            return this;
        }
    }
}
