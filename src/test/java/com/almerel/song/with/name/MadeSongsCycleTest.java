/*
 * Drives the made-songs list reached from each name tool's "My songs" button. openList follows the
 * started intent into the list screen. listPlayShareDelete then plays a song in its popup, shares
 * it, tries an unplayable one and deletes one, all against the files makeSongs wrote. Each test
 * runs the same steps for its own folder and pair of screens.
 */
package com.almerel.song.with.name;

import static com.almerel.song.with.name.SongTestSupport.playerKnowsEveryFile;
import static com.almerel.song.with.name.SongTestSupport.share;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import com.seldatia.birthdayvideomaker.photo.slideshow.spcm.R;
import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MadeSongsCycleTest {

  /** Taps the tool's "My songs" button and starts the list it opens. */
  private static Activity openList(Activity tool, Class<? extends Activity> list) {
    tool.findViewById(R.id.song_made).performClick();
    // Robolectric records the started intent instead of launching it, so the list screen is built
    // from that intent by hand.
    Intent next = shadowOf(tool).getNextStartedActivity();
    assertEquals(list.getName(), next.getComponent().getClassName());
    return Robolectric.buildActivity(list, next).setup().get();
  }

  /**
   * Lists the two songs with no empty text, plays the second in its popup (closing it stops its ticker and
   * releases its player), shares it, opens no popup for a song that cannot play, then deletes the first after YES.
   */
  private static void listPlayShareDelete(Activity activity, File[] songs) throws Exception {
    ListAdapter adapter = ((ListView) activity.findViewById(R.id.spcmBirth2s45)).getAdapter();
    // makeSongs writes three files, but the 100-byte one is not listed.
    assertEquals(2, adapter.getCount());
    assertEquals(View.GONE, activity.findViewById(R.id.spcmBirth2s46).getVisibility());
    View row = adapter.getView(1, null, null);
    assertEquals("Bob.m4a", ((TextView) row.findViewById(R.id.spcmBirth2s11)).getText().toString());
    List<MediaPlayer> players = new ArrayList<>();
    // Each player the popup creates is captured, so its state can still be checked after the popup
    // closes.
    ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    row.findViewById(R.id.spcmBirth2s10).performClick();
    Dialog popup = ShadowDialog.getLatestDialog();
    assertEquals("Bob.m4a", ((TextView) popup.findViewById(R.id.spcmBirth2s11)).getText().toString());
    popup.findViewById(R.id.spcmBirth2s41).performClick();
    assertFalse(popup.isShowing());
    // END means the popup's player was released when the popup closed.
    assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    // A second later no task is left on the main looper, which shows the ticker stopped along with
    // the popup.
    assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    assertEquals("content", share(activity, row.findViewById(R.id.spcmBirth2s12)).getScheme());

    // Registering an IOException for the first song's data source makes its player fail, so
    // tapping that song shows a toast and leaves the latest dialog unchanged.
    ShadowMediaPlayer.addException(DataSource.toDataSource(activity, Uri.parse(songs[0].getPath())), new IOException("unreadable"));
    adapter.getView(0, null, null).findViewById(R.id.spcmBirth2s10).performClick();
    assertEquals("Can't play this file", ShadowToast.getTextOfLatestToast());
    assertSame(popup, ShadowDialog.getLatestDialog());

    adapter.getView(0, null, null).findViewById(R.id.spcmBirth2s13).performClick();
    AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
    assertTrue(songs[0].exists());
    // Idling after YES lets any posted list update run before the file and the count are checked.
    confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertFalse(songs[0].exists());
    assertEquals(1, adapter.getCount());
    assertEquals("File Deleted...", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void writeMyNameOpensItsSongsToPlayShareAndDelete() throws Exception {
    // Every file gets a 3-second duration, so the popup's player can prepare these placeholder
    // files.
    playerKnowsEveryFile();
    File[] songs = SongTestSupport.makeSongs("write_my_name");
    listPlayShareDelete(openList(Robolectric.buildActivity(EditTextFiles.class).setup().get(), CreationTextFiles.class), songs);
  }

  @Test
  public void speakMyNameOpensItsSongsToPlayShareAndDelete() throws Exception {
    playerKnowsEveryFile();
    File[] songs = SongTestSupport.makeSongs("speak_my_name");
    listPlayShareDelete(openList(Robolectric.buildActivity(SpeaksFiles.class).setup().get(), CreationVoiceFiles.class), songs);
  }
}
