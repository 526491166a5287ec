package com.almerel.video.slideshow.act;

import n6.d_2;
import n6.k_2;

/**
 * Set as the failure handler in loadNativeAd; it reads the domain, code and message from the
 * error.
 */
public final class AdLoadFailureLogger extends d_2 {
    @Override
    public final void b(k_2 loadAdError) {
        // Gets the domain from where the error came.
        String domain = (String) loadAdError.m;
        // Gets the code of the error.
        int code = loadAdError.k;
        // Gets an error message.
        String message = (String) loadAdError.l;
        String.format("domain: %s, code: %d, message: %s", domain, code, message);
    }
}
