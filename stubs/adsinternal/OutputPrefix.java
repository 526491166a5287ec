// Stand-in for Tink's OutputPrefixType.
package adsinternal;

public enum OutputPrefix {
    RAW
}
