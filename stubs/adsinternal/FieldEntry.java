// Stand-in for Google Mobile Ads' internal field entry.
package adsinternal;

public interface FieldEntry {
}
