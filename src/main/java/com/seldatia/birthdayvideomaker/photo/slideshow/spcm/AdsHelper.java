package com.seldatia.birthdayvideomaker.photo.slideshow.spcm;

/**
 * The ad consent helper; its callers use only the listener it reports to.
 */
public final class AdsHelper {
    public interface Callback {
    }
}
