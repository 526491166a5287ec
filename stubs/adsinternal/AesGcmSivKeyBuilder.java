// Stand-in for Tink's AesGcmSivKey.Builder.
package adsinternal;

public final class AesGcmSivKeyBuilder {
    public AesGcmSivParams parameters;
    public KeyMaterial keyBytes;
    public Integer idRequirement;

    /**
     * Ignores every field, where Tink's build checks them and throws.
     */
    public keys.CryptoKey build() {
        return new keys.CryptoKey() {
        };
    }
}
