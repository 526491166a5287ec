/*
 * Tests the list of saved videos and the share flow it starts, with a test ContentProvider
 * registered under the "media" authority answering the video queries. savedVideo copies a sample
 * video into Movies/spcmBirthdayFiveNine and gives the provider two rows, one for that file and
 * one for a gone.mp4 path with no file; the list shows one item, so the row without a file is
 * dropped. shareFirst taps share on that row and waits for the share screen to be started. Tests
 * cover sharing after an ad, sharing offline followed by the share screen, and the empty list.
 */
package com.almerel.video.slideshow.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import app.ads.InterstitialAds;
import app.media.AppStorage;
import com.seldatia.birthdayvideomaker.photo.slideshow.spcm.MyAppUniLoaders;
import com.seldatia.birthdayvideomaker.photo.slideshow.spcm.R;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CreationFilesCycleTest {

  /** The device's video table: rows of the app's folder the test puts in. */
  public static class Videos extends ContentProvider {
    /**
     * Static because Robolectric creates the provider instance; tests set the rows and read back
     * the selection the list query used.
     */
    static MatrixCursor rows;
    static String selection;
    @Override public boolean onCreate() { return true; }
    @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
      // A query for more than one column is the list query, which records its selection and
      // returns the prepared rows; any narrower query gets one row holding the id 7.
      if (p.length > 1) {
        selection = s;
        return rows;
      }
      MatrixCursor id = new MatrixCursor(p); // the share screen looks up the video's row
      id.addRow(new Object[] {7});
      return id;
    }
    @Override public String getType(Uri uri) { return null; }
    @Override public Uri insert(Uri uri, ContentValues v) { return null; }
    @Override public int delete(Uri uri, String s, String[] a) { return 0; }
    @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
  }

  private static File savedVideo() throws Exception {
    // the folder as a fresh app process has it (an earlier test class may have set it to its own files)
    AppStorage.moviesFolder = new File(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_MOVIES), "spcmBirthdayFiveNine");
    AppStorage.moviesFolder.mkdirs();
    File video = new File(AppStorage.moviesFolder, "VideoMaker_2024_Jan_01_10_00_00.mp4");
    Files.copy(ShareSquareFilesTest.video().toPath(), video.toPath(), StandardCopyOption.REPLACE_EXISTING);
    Videos.rows = new MatrixCursor(new String[] {"_data", "bucket_display_name", "duration", "title", "datetaken", "_display_name"});
    // The existing file has datetaken 2 and the missing one 1.
    Videos.rows.addRow(new Object[] {video.getPath(), "spcmBirthdayFiveNine", 1000, "VideoMaker_2024", 2L, video.getName()});
    Videos.rows.addRow(new Object[] {AppStorage.moviesFolder + "/gone.mp4", "spcmBirthdayFiveNine", 1000, "gone", 1L, "gone.mp4"});
    // Registering under "media" makes the app's video queries reach this provider.
    Robolectric.buildContentProvider(Videos.class).create("media");
    return video;
  }

  private static Intent shareFirst(CreationFiles creations) throws Exception {
    RecyclerView list = creations.findViewById(R.id.spcmBirth4s50);
    assertEquals(1, list.getAdapter().getItemCount());
    Slides.row(list, 0).findViewById(R.id.spcmBirth4s45).performClick();
    // Polls until the share screen has started, since with ads on it starts only after the ad.
    Slides.waitFor(() -> shadowOf(creations).peekNextStartedActivity() != null);
    Intent share = shadowOf(creations).getNextStartedActivity();
    assertEquals(ShareRect1Files.class.getName(), share.getComponent().getClassName());
    // Each share path leaves premiumFlag set.
    assertTrue(MyAppUniLoaders.premiumFlag);
    return share;
  }

  @Test
  public void listsTheSavedVideosAndSharesOneAfterTheAd() throws Exception {
    File video = savedVideo();
    // With ads enabled, sharing goes through the interstitial; afterwards adsEnabled is false and
    // its progress dialog is hidden.
    MyAppUniLoaders.adsEnabled = true;
    CreationFiles creations = Robolectric.buildActivity(CreationFiles.class).setup().get();
    // The list query selects by the absolute Movies folder path.
    assertTrue(Videos.selection.contains(AppStorage.moviesFolder.getAbsolutePath()));
    assertEquals(video.getPath(), shareFirst(creations).getStringExtra(Intent.EXTRA_TEXT));
    assertFalse(MyAppUniLoaders.adsEnabled);
    assertFalse(InterstitialAds.progressDialog.isShowing());
  }

  @Test
  public void offlineSharesAtOnceAndTheShareScreenPlaysSharesAndGoesBack() throws Exception {
    Slides.resetFileProvider();
    File video = savedVideo();
    // No active network, so the share screen starts with no ad.
    shadowOf(Slides.app().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    CreationFiles creations = Robolectric.buildActivity(CreationFiles.class).setup().get();
    Intent open = shareFirst(creations);

    ShareRect1Files share = Robolectric.buildActivity(ShareRect1Files.class, open).setup().get();
    assertEquals(Uri.parse("content://media/external/video/media/7"), share.player.getMediaItemAt(0).playbackProperties.uri);
    // The share screen loads the video by its media URI but does not start playing.
    assertFalse(share.player.getPlayWhenReady());
    share.findViewById(R.id.spcmBirth4s45).performClick();
    ShareSquareFilesTest.assertShares(shadowOf(share).getNextStartedActivity(), video);
    share.onBackPressed();
    // Back from the share screen opens the list of saved videos.
    assertEquals(CreationFiles.class.getName(), shadowOf(share).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void withoutVideosTheEmptyTextShows() throws Exception {
    // Same columns, no rows.
    Videos.rows = new MatrixCursor(new String[] {"_data", "bucket_display_name", "duration", "title", "datetaken", "_display_name"});
    Robolectric.buildContentProvider(Videos.class).create("media");
    CreationFiles creations = Robolectric.buildActivity(CreationFiles.class).setup().get();
    // With no videos the empty text shows and the list is hidden.
    assertEquals(View.VISIBLE, creations.findViewById(R.id.spcmBirth4s51).getVisibility());
    assertEquals(View.GONE, creations.findViewById(R.id.spcmBirth4s50).getVisibility());
  }
}
