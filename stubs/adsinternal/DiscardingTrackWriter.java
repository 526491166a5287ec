// Stand-in for the media library's DummyTrackOutput: keeps nothing.
package adsinternal;

public final class DiscardingTrackWriter implements TrackWriter {
}
