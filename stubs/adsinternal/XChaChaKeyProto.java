// Stand-in for Tink's XChaCha20Poly1305Key proto.
package adsinternal;

public final class XChaChaKeyProto {
    ProtoBytes keyValue;

    public static ProtoBuilder newBuilder() {
        return new ProtoBuilder(new XChaChaKeyProto());
    }

    public static void setKeyValue(XChaChaKeyProto proto, ProtoBytes keyValue) {
        proto.keyValue = keyValue;
    }

    /**
     * The key alone, not protobuf wire format.
     */
    public ProtoBytes toBytes() {
        return keyValue;
    }
}
