// Stand-in for the media library's Extractor.
package adsinternal;

public interface StreamExtractor {
}
