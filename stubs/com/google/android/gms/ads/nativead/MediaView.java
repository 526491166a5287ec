// Stand-in for Google Mobile Ads' MediaView.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public final class MediaView extends FrameLayout {
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The content is ignored here, while the library's MediaView shows it.
     */
    public void setMediaContent(com.google.android.gms.ads.MediaContent content) {
    }
}
