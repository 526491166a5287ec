package com.almerel.video.slideshow.act;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

/**
 * Set as the failure handler in loadNativeAd; it reads the domain, code and message from the
 * error.
 */
public final class AdLoadFailureLogger extends AdListener {
    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        // Gets the domain from where the error came.
        String domain = loadAdError.getDomain();
        // Gets the code of the error.
        int code = loadAdError.getCode();
        // Gets an error message.
        String message = loadAdError.getMessage();
        String.format("domain: %s, code: %d, message: %s", domain, code, message);
    }
}
