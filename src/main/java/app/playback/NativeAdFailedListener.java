package app.playback;

import com.google.android.gms.ads.AdListener;

/**
 * A native ad that fails to load leaves the download screen as it is.
 */
public final class NativeAdFailedListener extends AdListener {
}
