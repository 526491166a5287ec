package com.almerel.video.slideshow.act;

import n6.d_2;
import n6.k_2;

/**
 * Load failures are dropped, and the ad frame simply stays empty.
 */
public final class AdLoadListener extends d_2 {
    @Override
    public final void b(k_2 error) {
    }
}
