// Stand-in for a Tink's primitive built from a SimpleKey.
package adsinternal;

public final class SimplePrimitive {
}
