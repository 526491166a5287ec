// Stand-in for the media library's ExtractorOutput.
package adsinternal;

public interface ExtractorSink {
    TrackWriter createTrack(int id, int type);

    void finishTracks();

    void setSeekIndex(SeekIndex seekIndex);
}
