// Stand-in for Tink's KmsAeadKeyFormat proto.
package adsinternal;

public final class KmsAeadKeyFormatProto {
    String keyUri;

    public static ProtoBuilder newBuilder() {
        return new ProtoBuilder(new KmsAeadKeyFormatProto());
    }

    public static void setKeyUri(KmsAeadKeyFormatProto proto, String keyUri) {
        proto.keyUri = keyUri;
    }

    public ProtoBytes toBytes() {
        // Raw URI bytes, not protobuf wire format.
        byte[] bytes = keyUri.getBytes();
        return ProtoBytes.copyFrom(bytes, 0, bytes.length);
    }
}
