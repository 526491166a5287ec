/*
 * Holds the state the app's screens share: static flags and bitmaps, and on the Application
 * instance the picked images, the device's images grouped by album, the chosen song and template
 * details. loadImages rebuilds the album map from MediaStore and getAlbum reads it; removeImageAt
 * and clearCache keep each item's selectionCount in step with the selected list. Static helpers
 * check the network and cut file names out of paths.
 */
package com.seldatia.birthdayvideomaker.photo.slideshow.spcm;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import model.MediaItem;
import model.SongInfo;

/** The Application: the state the screens share (picked photos, albums, music, frame, template). */
public class MyAppUniLoaders extends Application {
    /**
     * Set in onCreate, so null until the Application has been created.
     */
    public static MyAppUniLoaders instance;
    public static boolean adsEnabled = true;
    public static boolean premiumFlag;
    public static boolean videoSelected;
    public static String currentAlbum;
    public static String smallAlbum;
    public static boolean textStickerPending;
    public static Bitmap textStickerBitmap;
    public static String statusFolder;

    public final ArrayList<MediaItem> selectedImages = new ArrayList<>();
    public final Map<String, ArrayList<MediaItem>> albumMap = new LinkedHashMap<>();
    public String bucketId;
    public SongInfo listener;
    /**
     * -1 means nothing selected; clearCache resets it.
     */
    public int selectedIndex = -1;
    public float scale = 2.0f;
    public final List<String> recentFolders = new ArrayList<>();
    public int maxCount;
    public boolean isAdShown;
    public boolean hasCustomAudio;
    public String templateDir;
    public int requiredImageCount;
    public int width;
    public int height;
    public String videoLink;
    public String filterZip;
    public String filterName;
    public String zipSize;
    public String song;
    public String artist;
    public String album;
    public String description;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and no active network both count as offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void logMemory() {
    }

    public static String fileNameOf(String path) {
        // Text after the last '/': "/a/b.jpg" gives "b.jpg", a path without '/' comes back whole
        // since lastIndexOf gives -1, and a trailing '/' gives "".
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public static String fileNameFromUrl(URL url) {
        // Only the URL's path is used, so host and query never reach the name.
        return fileNameOf(url.getPath());
    }

    /** Fills {@link #albumMap} from the device's images, album by album. */
    public void loadImages() {
        // Cleared first so a reload replaces albums instead of adding to them.
        albumMap.clear();
        String[] columns = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        // Newest first by DATE_ADDED; the LinkedHashMap keeps albums in the order of their newest
        // image, each listing its images newest first, and a null cursor reads as no images.
        try (Cursor c = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns,
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (c != null && c.moveToNext()) {
                MediaItem item = new MediaItem();
                item.path = c.getString(0);
                item.title = c.getString(1);
                // Rows missing a path or album name are skipped.
                if (item.path == null || item.title == null) continue;
                item.uri = Uri.fromFile(new File(item.path)).toString();
                ArrayList<MediaItem> album = albumMap.get(item.title);
                if (album == null) albumMap.put(item.title, album = new ArrayList<>());
                album.add(item);
            }
        } catch (SecurityException e) {
            // The exception is only logged, leaving the map as filled so far.
            e.printStackTrace();
        }
    }

    public ArrayList<MediaItem> getAlbum(String name) {
        // Returns the map's own list, so changes show in albumMap; a null or unknown name gets a
        // fresh empty list that is not stored.
        ArrayList<MediaItem> album = name == null ? null : albumMap.get(name);
        return album == null ? new ArrayList<>() : album;
    }

    public void removeImageAt(int index) {
        // An index out of range throws IndexOutOfBoundsException before any count changes.
        selectedImages.remove(index).selectionCount--;
    }

    public void clearCache() {
        // Counts are reset while the list still holds the items; after clear() they are no longer
        // reachable from here.
        for (MediaItem item : selectedImages) item.selectionCount = 0;
        selectedImages.clear();
        recentFolders.clear();
        selectedIndex = -1;
        maxCount = 0;
    }

    public void setListener(SongInfo song) {
        listener = song;
    }
}
