/*
 * Callback for ads SDK start-up that does nothing when initialization completes.
 */
package com.almerel.video.slideshow.act;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class MobileAdsInitListener implements OnInitializationCompleteListener {
    @Override
    public final void onInitializationComplete() {
    }
}
