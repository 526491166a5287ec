// Stand-in for Glide's MultiClassKey.
package key;

public final class CacheKey {
}
