// Stand-in for the media library's SeekMap.
package adsinternal;

public interface SeekIndex {
}
