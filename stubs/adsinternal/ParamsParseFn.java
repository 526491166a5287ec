// Stand-in for Tink's ParametersParser function.
package adsinternal;

import java.security.GeneralSecurityException;

public interface ParamsParseFn {
    CryptoParameters parseParameters(SerializedData serialized) throws GeneralSecurityException;
}
