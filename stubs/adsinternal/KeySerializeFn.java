// Stand-in for Tink's KeySerializer function.
package adsinternal;

import java.security.GeneralSecurityException;

public interface KeySerializeFn {
    SerializedData serializeKey(keys.CryptoKey key) throws GeneralSecurityException;
}
