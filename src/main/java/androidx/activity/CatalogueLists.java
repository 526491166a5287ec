package androidx.activity;

import java.util.ArrayList;

/**
 * The app's lists of entries fetched from its server, index for index: the GIFs' previews ("Show")
 * and full files ("Use"); the status videos' fields, each named after its catalogue key.
 */
public final class CatalogueLists {
    public static ArrayList<String> gifPreviews, gifFiles, showImages, filterNames, filterZips, videoLinks, photoNumbers,
            sizes, songs, artists, albums, creditLinks, uploadLinks, descriptions;
}
