package com.almerel.video.slideshow.act;

import s6.c_2;

/**
 * Completion is ignored; the ad load starts without waiting for it.
 */
public final class MobileAdsInitListener implements c_2 {
    @Override
    public final void a() {
    }
}
