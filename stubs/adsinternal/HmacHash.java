// Stand-in for Tink's HmacParameters.HashType.
package adsinternal;

public final class HmacHash {
}
