// Stand-in for Tink's Parameters.
package adsinternal;

public abstract class CryptoParameters {
}
