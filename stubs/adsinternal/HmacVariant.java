// Stand-in for Tink's HmacParameters.Variant.
package adsinternal;

public final class HmacVariant {
}
