package data;

/** A song row: its title and, once made, its file. */
public class SongItem {
    public String name;
    public String path;
}
