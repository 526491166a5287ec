// Stand-in for a Tink's key with no parameters.
package adsinternal;

public abstract class SimpleKey extends keys.CryptoKey {
}
