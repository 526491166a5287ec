// Stand-in for Guava's AbstractFuture as Google Mobile Ads bundles it.
package adsinternal;

public interface PendingFuture {
}
