package model;

/** One image of the device's gallery: its file, its album's name and how often it is in the selection. */
public class MediaItem {
    public String path;
    public String title;
    public String uri;
    public int selectionCount;
}
