// Stand-in for Tink's AesGcmSivParameters.
package adsinternal;

/**
 * Any key size is accepted, unlike Tink, which allows only 16 or 32 bytes.
 */
public final class AesGcmSivParams extends CryptoParameters {
    public final int keySize;
    public final Object variant;

    AesGcmSivParams(int keySize, Object variant) {
        this.keySize = keySize;
        this.variant = variant;
    }
}
