// Stand-in for Tink's ParametersSerializer function.
package adsinternal;

public interface ParamsSerializeFn {
    SerializedData serializeParameters(CryptoParameters parameters);
}
