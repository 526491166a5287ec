// Stand-in for the media library's TrackOutput.
package adsinternal;

public interface TrackWriter {
}
