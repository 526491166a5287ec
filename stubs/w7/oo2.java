// Stand-in for ExoPlayer's MediaPeriodId as Google Mobile Ads bundles it.
package w7;

public final class oo2 {
}
