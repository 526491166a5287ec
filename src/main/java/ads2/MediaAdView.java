/*
 * FrameLayout for ad media, built from a context only. Both setters have empty bodies and change
 * no state.
 */
package ads2;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

import content.MediaContent;

@Deprecated
public final class MediaAdView extends FrameLayout {
    public MediaAdView(Context context) {
        super(context);
    }
    public void setImageScaleType(ImageView.ScaleType scaleType) {}
    public void setMediaContent(MediaContent mediaContent) {}
}
