// Stand-in for Google Mobile Ads' internal ad web view.
package w7;

import android.content.Context;

public interface q90 {
    a_2 q();

    b_2 J();

    Context getContext();

    final class a_2 {
        public boolean j0;
        public boolean T;
    }

    final class b_2 {
        public String b;
    }
}
