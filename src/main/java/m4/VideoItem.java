package m4;

/** One saved video of the app: its file, title, length in milliseconds and when it was taken. */
public class VideoItem {
    public long duration;
    public String path;
    public String title;
    public long dateTaken;
}
