package model;

/** A song file chosen as music: its path, shown name and length in milliseconds. */
public class SongInfo {
    public String path;
    public String displayName;
    public long duration;
}
