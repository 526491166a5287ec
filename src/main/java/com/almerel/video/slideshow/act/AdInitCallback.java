package com.almerel.video.slideshow.act;

/**
 * The initialisation result is ignored; loadNativeAd runs right after initialize without waiting
 * for it.
 */
public final class AdInitCallback implements s6.c_2 {
    @Override
    public final void a() {}
}
