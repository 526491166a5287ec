// Stand-in for Tink's SecretBytes.
package adsinternal;

/**
 * No SecretKeyAccess is asked for, unlike Tink's copyFrom and toByteArray.
 */
public final class KeyMaterial {
    private final byte[] bytes;

    private KeyMaterial(byte[] bytes) {
        this.bytes = bytes;
    }

    public static KeyMaterial copyFrom(byte[] bytes) {
        return new KeyMaterial(bytes.clone());
    }

    public byte[] toByteArray() {
        return bytes.clone();
    }
}
