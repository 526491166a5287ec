// Stand-in for Tink's AesGcmSivKey proto.
package adsinternal;

public final class AesGcmSivKeyProto {
    private final ProtoBytes keyValue;

    private AesGcmSivKeyProto(ProtoBytes keyValue) {
        this.keyValue = keyValue;
    }

    public static AesGcmSivKeyProto parseFrom(ProtoBytes bytes, ProtoExtensions extensions) throws InvalidProtoException {
        // Keeps the whole input as the key value without parsing it.
        return new AesGcmSivKeyProto(bytes);
    }

    public int getVersion() {
        return 0;
    }

    public ProtoBytes getKeyValue() {
        return keyValue;
    }
}
