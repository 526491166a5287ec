// Stand-in for AndroidX's ArrayMap as Glide's LoadPathCache uses it.
package collection;

public final class LookupMap<K, V> extends java.util.HashMap<K, V> {
}
