// Stand-in for Tink's Bytes.
package adsinternal;

public final class ByteSequence {
    private final byte[] data;

    public ByteSequence(byte[] data) {
        this.data = data;
    }
}
