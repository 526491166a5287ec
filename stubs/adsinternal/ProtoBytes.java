// Stand-in for protobuf's ByteString as Tink's shades it.
package adsinternal;

public final class ProtoBytes {
    private final byte[] bytes;

    private ProtoBytes(byte[] bytes) {
        this.bytes = bytes;
    }

    public static ProtoBytes copyFrom(byte[] bytes, int offset, int size) {
        // A range past the end is zero-padded here; ByteString throws.
        return new ProtoBytes(java.util.Arrays.copyOfRange(bytes, offset, offset + size));
    }

    public int size() {
        return bytes.length;
    }

    public byte[] toByteArray() {
        return bytes.clone();
    }
}
