// Stand-in for Tink's Key.
package keys;

public abstract class CryptoKey {
}
