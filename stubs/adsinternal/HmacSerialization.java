// Stand-in for Tink's HmacProtoSerialization.
package adsinternal;

public final class HmacSerialization {
    public static EnumConverter VARIANT_CONVERTER;
    public static EnumConverter HASH_CONVERTER;
}
