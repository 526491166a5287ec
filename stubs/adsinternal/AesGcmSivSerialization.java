// Stand-in for Tink's AesGcmSivProtoSerialization.
package adsinternal;

/**
 * toVariant returns the prefix unchanged, while Tink converts it to a variant.
 */
public final class AesGcmSivSerialization {
    public static ByteSequence TYPE_URL;

    public static Object toVariant(OutputPrefix prefix) {
        return prefix;
    }
}
