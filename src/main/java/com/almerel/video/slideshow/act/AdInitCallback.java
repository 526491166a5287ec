/*
 * Empty completion callback for MobileAds.initialize, so the initialization status is ignored.
 */
package com.almerel.video.slideshow.act;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class AdInitCallback implements OnInitializationCompleteListener {
    @Override
    public final void onInitializationComplete() {}
}
