// Stand-in for ExoPlayer's DrmSessionEventListener as Google Mobile Ads bundles it.
package w7;

public interface km2 {
}
