// Stand-in for Tink's KeyParser function.
package adsinternal;

import java.security.GeneralSecurityException;

public interface KeyParseFn {
    keys.CryptoKey parseKey(SerializedData serialized) throws GeneralSecurityException;
}
