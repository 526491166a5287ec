// Stand-in for ExoPlayer's LoadEventInfo as Google Mobile Ads bundles it.
package w7;

public final class go2 {
}
