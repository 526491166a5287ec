package app.playback;

/**
 * A native ad that fails to load leaves the download screen as it is.
 */
public final class NativeAdFailedListener extends n6.d_2 {
}
