/*
 * Robolectric tests of the music picker. The Songs provider, registered under the "media"
 * authority, answers every query with the MatrixCursor a test builds, and ShadowMediaPlayer is
 * given the length of the one real song file. The tests drive MusicFiles through loading, play and
 * pause, editing the end marker and Done, then check the trimmed clip and the listener on
 * MyAppUniLoaders. songs() must run before the activity is built so that its query finds the rows.
 */
package com.almerel.video.slideshow.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.widget.TextView;
import app.media.AppStorage;
import com.seldatia.birthdayvideomaker.photo.slideshow.spcm.R;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MusicFilesTest {

  /** The device's music table, with the rows a test puts in. */
  public static class Songs extends ContentProvider {
    /**
     * The field is static so each test can swap in its own rows before the provider is queried.
     * query returns this same cursor whatever uri, projection, selection or sort it is given.
     */
    static MatrixCursor rows;
    @Override public boolean onCreate() { return true; }
    @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return rows; }
    @Override public String getType(Uri uri) { return null; }
    @Override public Uri insert(Uri uri, ContentValues v) { return null; }
    @Override public int delete(Uri uri, String s, String[] a) { return 0; }
    @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
  }

  /**
   * Builds a cursor with _id, title, _display_name, _data and duration columns, adds each given
   * row and registers Songs under "media". With no rows the cursor is empty.
   */
  private static void songs(Object[]... rows) {
    Songs.rows = new MatrixCursor(new String[] {"_id", "title", "_display_name", "_data", "duration"});
    for (Object[] row : rows) Songs.rows.addRow(row);
    Robolectric.buildContentProvider(Songs.class).create("media");
  }

  @Test
  public void loadsTheFirstSongPlaysItAndSavesTheMarkedClipAsTheMusic() throws Exception {
    File song = Slides.song("tune.mp3", 20);
    // Only the first row has a real file behind its _data path, and the assertions below expect
    // the list to show one song.
    songs(new Object[] {1, "Tune", "tune.mp3", song.getPath(), 20000}, new Object[] {2, "Clip", "clip.m4a", "/sdcard/clip.m4a", 9000});
    // ShadowMediaPlayer needs media info registered for a data source before it can prepare it.
    // Here the length is 20000 ms with no preparation delay, which matches the row's duration.
    ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getPath()), new ShadowMediaPlayer.MediaInfo(20000, 0));
    ActivityController<MusicFiles> screen = Robolectric.buildActivity(MusicFiles.class).setup();
    MusicFiles music = screen.get();
    // Once loaded, the title is the file name without its extension, and the end field of the
    // 20-second song opens at about 15.00 within 0.05.
    Slides.waitFor(() -> music.waveform.initialized && music.mediaPlayer != null);
    assertEquals(1, music.adapter.getItemCount());
    assertEquals("tune", music.getTitle().toString());
    TextView start = music.findViewById(R.id.spcmBirth3s22);
    TextView end = music.findViewById(R.id.spcmBirth3s26);
    Slides.waitFor(() -> end.getText().length() > 0);
    assertEquals("0.00", start.getText().toString());
    assertEquals(15.0, Double.parseDouble(end.getText().toString()), 0.05);

    // The spcmBirth3s24 view toggles playback: the first click starts it and the second stops it.
    music.findViewById(R.id.spcmBirth3s24).performClick();
    assertTrue(music.playing);
    music.findViewById(R.id.spcmBirth3s24).performClick();
    assertTrue(!music.playing);

    // The end field takes focus before the text changes so that typing "5.00" moves endPos to
    // waveform.secondsToPixels(5).
    end.requestFocus();
    end.setText("5.00");
    assertEquals(music.waveform.secondsToPixels(5), music.endPos);
    // Done writes temp.mp3 to the app's temp audio folder and passes 5000 ms to the listener.
    // ffprobe then confirms the file lasts 5 s within 0.1.
    shadowOf(music).clickMenuItem(R.id.spcmBirth5s2);
    Slides.waitFor(music::isFinishing);
    assertEquals(Activity.RESULT_OK, shadowOf(music).getResultCode());
    File clip = new File(AppStorage.getTempAudioFile(music), "temp.mp3");
    assertEquals(clip.getPath(), Slides.app().listener.path);
    assertEquals(5000, Slides.app().listener.duration);
    assertEquals(5.0, Double.parseDouble(SavingVideoFilesTest.probe(clip.getPath(), "format=duration")), 0.1);
    // the marker fields stop updating once the screen is gone
    screen.pause().stop().destroy();
    // After destroy, no updateRunnable may still be pending on the handler.
    assertFalse(music.handler.hasCallbacks(music.updateRunnable));
  }

  @Test
  public void withoutSongsTheScreenSaysSoAndCloses() throws Exception {
    // With no arguments the cursor is empty, so the screen shows "No Music Found!" and finishes.
    songs();
    MusicFiles music = Robolectric.buildActivity(MusicFiles.class).setup().get();
    Slides.waitFor(music::isFinishing);
    assertEquals("No Music Found!", ShadowToast.getTextOfLatestToast());
  }
}
