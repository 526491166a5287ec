// Stand-in for Google Mobile Ads' VideoOptions (old name).
package content;

public final class NativeAdOptions {
}
