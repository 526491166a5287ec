// Stand-in for Tink's HmacParameters.Builder.
package adsinternal;

public final class HmacParamsBuilder {
    public HmacHash hashType;
    public HmacVariant variant;

    /**
     * Ignored, unlike Tink's builder.
     */
    public void setKeySize(int keySize) {
    }

    public void setTagSize(int tagSize) {
    }

    public CryptoParameters build() {
        return new CryptoParameters() {
        };
    }
}
