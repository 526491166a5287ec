/*
 * Checks the pick screens that hand a made song to the slideshow. CreationNameFiles lists
 * write_my_name songs and CreationRecordFiles lists speak_my_name songs. Picking copies the file
 * to the temp audio, sets the result and a static selection on PreviewVideoFiles, then finishes. A
 * file that shrank after listing is deleted with an alert instead.
 */
package com.almerel.song.with.name;

import static com.almerel.song.with.name.SongTestSupport.makeSongs;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.ListView;
import app.media.AppStorage;
import com.almerel.video.slideshow.act.PreviewVideoFiles;
import com.seldatia.birthdayvideomaker.photo.slideshow.spcm.R;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PickSongTest {

  /** Taps the pick button of the list's first row. */
  private static void pickFirst(Activity activity) {
    ListView list = activity.findViewById(R.id.spcmBirth2s45);
    // The row view is built straight from the adapter, so no layout pass is needed before tapping
    // its button.
    list.getAdapter().getView(0, null, list).findViewById(R.id.spcmBirth2s13).performClick();
  }

  /** The pick hands the song to the slideshow: a copy as its temp audio, the path as result 101. */
  private static void assertPicked(Activity activity, File song) throws Exception {
    assertEquals(PreviewVideoFiles.RESULT_SONG, shadowOf(activity).getResultCode());
    assertEquals(song.getPath(), shadowOf(activity).getResultIntent().getData().getPath());
    // The copy is always named temp.mp3 in the temp audio folder, whatever the song's own
    // extension.
    File temp = new File(AppStorage.getTempAudioFile(activity), "temp.mp3");
    assertArrayEquals(Files.readAllBytes(song.toPath()), Files.readAllBytes(temp.toPath()));
    assertTrue(activity.isFinishing());
  }

  @Test
  public void creationNameFilesPicksAWrittenSong() throws Exception {
    File[] songs = makeSongs("write_my_name");
    Activity activity = Robolectric.buildActivity(CreationNameFiles.class).setup().get();
    pickFirst(activity);
    // The two screens record the pick in different static fields: selectedFile here, and
    // selectedAudioFile for spoken songs.
    assertEquals(songs[0], PreviewVideoFiles.selectedFile);
    assertPicked(activity, songs[0]);
  }

  @Test
  public void creationRecordFilesPicksASpokenSong() throws Exception {
    File[] songs = makeSongs("speak_my_name");
    Activity activity = Robolectric.buildActivity(CreationRecordFiles.class).setup().get();
    pickFirst(activity);
    assertEquals(songs[0], PreviewVideoFiles.selectedAudioFile);
    assertPicked(activity, songs[0]);
  }

  @Test
  public void aSongThatShrankTo512BytesIsDeletedWithItsAlert() throws Exception {
    File[] songs = makeSongs("write_my_name");
    Activity activity = Robolectric.buildActivity(CreationNameFiles.class).setup().get();
    // The file is rewritten after the screen listed it at 2000 bytes, so its size is checked again
    // at pick time.
    Files.write(songs[0].toPath(), new byte[512]);
    pickFirst(activity);
    assertFalse(songs[0].exists());
    AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals(activity.getString(R.string.spcmtxtf18), shadowOf(alert).getMessage().toString());
    assertFalse(activity.isFinishing());
  }

  @Test
  public void anEmptyFolderShowsTheEmptyText() {
    // No songs are made here, so the folder holds nothing to list.
    Activity activity = Robolectric.buildActivity(CreationRecordFiles.class).setup().get();
    assertEquals(0, ((ListView) activity.findViewById(R.id.spcmBirth2s45)).getAdapter().getCount());
    assertTrue(activity.findViewById(R.id.spcmBirth2s46).isShown());
  }
}
