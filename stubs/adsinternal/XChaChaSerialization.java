// Stand-in for Tink's XChaCha20Poly1305ProtoSerialization.
package adsinternal;

public final class XChaChaSerialization {
    public static ByteSequence TYPE_URL;

    public static OutputPrefix toOutputPrefix(Object variant) {
        // RAW for any variant.
        return OutputPrefix.RAW;
    }
}
