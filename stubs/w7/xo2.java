// Stand-in for ExoPlayer's MediaSourceEventListener.EventDispatcher as Google Mobile Ads bundles it: no listeners.
package w7;

import java.io.IOException;

public final class xo2 {
    public final oo2 a;
    public final Object b;

    public xo2(Object listeners, oo2 mediaPeriodId) {
        this.b = listeners;
        this.a = mediaPeriodId;
    }

    public void a(lo2 data) {
    }

    public void b(go2 info, lo2 data) {
    }

    public void c(go2 info, lo2 data) {
    }

    public void d(go2 info, lo2 data, IOException error, boolean cancelled) {
    }

    public void e(go2 info, lo2 data) {
    }
}
