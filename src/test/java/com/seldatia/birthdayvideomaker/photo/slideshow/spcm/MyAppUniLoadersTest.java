/*
 * Tests the application class's network check, its MediaStore album loading and its selection
 * bookkeeping. Images is a ContentProvider registered under the media authority, so queries on
 * MediaStore image URIs reach it: rows inserted through the ContentResolver land in its
 * MatrixCursor, and loadImages reads them back, grouping paths by bucket name into albumMap. The
 * selection part adds one item twice and checks that removal and clearCache keep selectionCount in
 * step with selectedImages.
 */
package com.seldatia.birthdayvideomaker.photo.slideshow.spcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.MediaStore;
import java.util.Arrays;
import model.MediaItem;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyAppUniLoadersTest {

  /** The device's image table, as rows this test puts in. */
  public static class Images extends ContentProvider {
    /**
     * Static, so rows inserted through any instance are what every query returns.
     */
    static final MatrixCursor rows = new MatrixCursor(new String[] {"_data", "bucket_display_name"});
    @Override public boolean onCreate() { return true; }
    @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
      // Fails the load if it asks for other columns or another order; selection and sort are
      // ignored.
      assertEquals(Arrays.asList(MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME), Arrays.asList(p));
      return rows;
    }
    @Override public String getType(Uri uri) { return null; }
    /**
     * Appends a row in the cursor's column order.
     */
    @Override public Uri insert(Uri uri, ContentValues v) { rows.addRow(new Object[] {v.get("_data"), v.get("bucket_display_name")}); return uri; }
    @Override public int delete(Uri uri, String s, String[] a) { return 0; }
    @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
  }

  @Test
  public void networkCheckFollowsTheActiveNetwork() {
    MyAppUniLoaders app = MyAppUniLoaders.instance;
    // True here because the default connectivity reports an active network.
    assertTrue(MyAppUniLoaders.isNetworkAvailable(app));
    ConnectivityManager cm = (ConnectivityManager) app.getSystemService(ConnectivityManager.class);
    shadowOf(cm).setActiveNetworkInfo(null);
    assertFalse(MyAppUniLoaders.isNetworkAvailable(app));
  }

  @Test
  public void albumsComeFromMediaStoreAndSelectionCountsEachPick() {
    // "media" is MediaStore's authority, which routes the image URIs used below to Images.
    Robolectric.buildContentProvider(Images.class).create("media");
    MyAppUniLoaders app = (MyAppUniLoaders) RuntimeEnvironment.getApplication();
    for (String[] r : new String[][] {{"/sdcard/DCIM/a.jpg", "Camera"}, {"/sdcard/DCIM/b.jpg", "Camera"}, {"/sdcard/Pictures/c.png", "Party"}}) {
      ContentValues v = new ContentValues();
      v.put("_data", r[0]);
      v.put("bucket_display_name", r[1]);
      app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
    }
    app.loadImages();
    // Three rows in two buckets give two albums, with Camera holding two images.
    assertEquals(2, app.albumMap.size());
    assertEquals(2, app.getAlbum("Camera").size());
    assertEquals("/sdcard/Pictures/c.png", app.getAlbum("Party").get(0).path);
    // A null album name gives an empty list.
    assertTrue(app.getAlbum(null).isEmpty());

    MediaItem a = app.getAlbum("Camera").get(0);
    // The same item is picked twice, so its count reaches 2.
    app.selectedImages.add(a); a.selectionCount++;
    app.selectedImages.add(a); a.selectionCount++;
    // Removing one entry drops the item's count by one.
    app.removeImageAt(0);
    assertEquals(1, app.selectedImages.size());
    assertEquals(1, a.selectionCount);
    app.selectedIndex = 3;
    // clearCache empties the selection, zeroes the picked item's count and sets selectedIndex to
    // -1.
    app.clearCache();
    assertTrue(app.selectedImages.isEmpty());
    assertEquals(0, a.selectionCount);
    assertEquals(-1, app.selectedIndex);
  }
}
