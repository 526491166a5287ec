// Stand-in for Tink's LegacyKmsAeadParameters.
package adsinternal;

public abstract class KmsAeadParams extends CryptoParameters {
    public String keyUri;
}
