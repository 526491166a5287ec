// Stand-in for Tink's XChaCha20Poly1305Key.
package adsinternal;

/**
 * Nothing checks these fields, unlike Tink's create, which validates them.
 */
public abstract class XChaChaKey extends keys.CryptoKey {
    public KeyMaterial keyBytes;
    public Parameters parameters;
    public Integer idRequirement;

    public static final class Parameters {
        public Object variant;
    }
}
