/*
 * Ad listener that ignores load failures; nothing is retried or reported.
 */
package com.almerel.video.slideshow.act;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public final class AdLoadListener extends AdListener {
    @Override
    public final void onAdFailedToLoad(LoadAdError error) {
    }
}
