// Stand-in for Tink's PrimitiveConstructor function.
package adsinternal;

import java.security.GeneralSecurityException;

public interface PrimitiveBuildFn {
    Object constructPrimitive(keys.CryptoKey key) throws GeneralSecurityException;
}
