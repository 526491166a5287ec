package app.media;

import android.app.Activity;
import android.media.MediaMetadataRetriever;

import java.io.File;

/** A song file's title and artist from its tags; the file name stands in for a missing title. */
public class MetadataReader {
    public String title;
    public String artist;

    public MetadataReader(Activity activity, String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            title = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
            artist = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST);
        } catch (RuntimeException e) {
            // unreadable tags: the file name below
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        if (title == null || title.isEmpty()) {
            String name = new File(path).getName();
            int dot = name.lastIndexOf('.');
            title = dot > 0 ? name.substring(0, dot) : name;
        }
    }
}
