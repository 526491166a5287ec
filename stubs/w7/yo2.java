// Stand-in for ExoPlayer's MediaSourceEventListener as Google Mobile Ads bundles it.
package w7;

import java.io.IOException;

public interface yo2 {
    void b(oo2 id, go2 info, lo2 data);

    void c(int window, oo2 id, go2 info, lo2 data, IOException error, boolean cancelled);

    void d(oo2 id, go2 info, lo2 data);

    void e(oo2 id, lo2 data);

    void g(oo2 id, go2 info, lo2 data);
}
