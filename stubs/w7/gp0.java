// Stand-in for Google Mobile Ads' internal mediation show hook.
package w7;

import android.content.Context;

public interface gp0 {
    void i(boolean immersive, Context context, kk0 listener) throws fp0;
}
