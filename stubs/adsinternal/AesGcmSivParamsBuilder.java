// Stand-in for Tink's AesGcmSivParameters.Builder.
package adsinternal;

public final class AesGcmSivParamsBuilder {
    private int keySize;
    public Object variant;

    public AesGcmSivParamsBuilder(Object unused) {
    }

    public void setKeySize(int keySize) {
        this.keySize = keySize;
    }

    /**
     * Checks neither key size nor variant, unlike Tink, which throws.
     */
    public AesGcmSivParams build() {
        return new AesGcmSivParams(keySize, variant);
    }
}
