// Stand-in for Tink's LegacyKmsAeadProtoSerialization.
package adsinternal;

public final class KmsAeadSerialization {
    public static ByteSequence TYPE_URL;
}
