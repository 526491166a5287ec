/*
 * Runs the write-my-name flow against a local HttpServer whose address becomes
 * SecondFiles.folderPath. EditTextFiles normalizes and looks up a typed name, DownloadFiles saves
 * the song into write_my_name, and PlayerFiles plays, seeks, pauses and shares it. The other tests
 * cover an empty name, an unknown name, no network, a failed download and an unplayable file.
 * Setup marks the active network validated, and the server is stopped after each test.
 */
package com.almerel.song.with.name;

import static com.almerel.song.with.name.SongTestSupport.drag;
import static com.almerel.song.with.name.SongTestSupport.playerKnowsEveryFile;
import static com.almerel.song.with.name.SongTestSupport.share;
import static com.almerel.song.with.name.SongTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.widget.TextView;
import com.almerel.video.slideshow.act.SecondFiles;
import com.seldatia.birthdayvideomaker.photo.slideshow.spcm.R;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WriteMyNameCycleTest {
  private final byte[] song = new byte[5000];
  private HttpServer server;

  /** The app's server, here on 127.0.0.1: it holds Maryann's song in its second song folder. */
  @Before
  public void serveTheSong() throws Exception {
    // Setting byte 7 to 42 means the saved copy must match real content, not just a zeroed file of
    // the right length.
    song[7] = 42;
    // Port 0 lets the system choose a free port, which is read back to build the folder path.
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/", exchange -> {
      boolean found = exchange.getRequestURI().getPath().equals("/NameSong2/Maryann.mp3");
      boolean head = exchange.getRequestMethod().equals("HEAD");
      // Only that one path answers 200. A HEAD request gets no body (length -1), and any other
      // path gets a 404 with no body.
      exchange.sendResponseHeaders(found ? 200 : 404, found && !head ? song.length : -1);
      try (OutputStream out = exchange.getResponseBody()) {
        if (found && !head) out.write(song);
      }
    });
    server.start();
    // The trailing slash lets song paths be appended directly.
    SecondFiles.folderPath = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    ConnectivityManager network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
    NetworkCapabilities validated = ShadowNetworkCapabilities.newInstance();
    shadowOf(validated).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
    // The active network is given the validated capability, so the connection reads as working.
    shadowOf(network).setNetworkCapabilities(network.getActiveNetwork(), validated);
  }

  @After
  public void stopServer() {
    // stop(0) closes the server at once instead of waiting for open exchanges.
    server.stop(0);
  }

  private EditTextFiles submit(String name) {
    EditTextFiles activity = Robolectric.buildActivity(EditTextFiles.class).setup().get();
    activity.nameInput.setText(name);
    // spcmBirth2s61 submits the typed name.
    activity.findViewById(R.id.spcmBirth2s61).performClick();
    return activity;
  }

  @Test
  public void aNameIsLookedUpDownloadedAndPlayedSeekedAndShared() throws Exception {
    final EditTextFiles edit = submit("mary ANN");
    waitFor(edit::isFinishing);
    Intent download = shadowOf(edit).getNextStartedActivity();
    // The typed name is reduced to one word with the space removed, the first letter capitalized
    // and the rest in lower case.
    assertEquals("Maryann", download.getStringExtra("name"));
    // The found song lives in the server's NameSong2 folder.
    assertEquals(SecondFiles.folderPath + "NameSong2/Maryann.mp3", download.getStringExtra("url1"));

    final DownloadFiles screen = Robolectric.buildActivity(DownloadFiles.class, download).setup().get();
    screen.findViewById(R.id.spcmBirth2s7).performClick();
    // Completion is awaited through the popup that shows once the download ends.
    waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    File saved = new File(screen.getExternalFilesDir(""), "write_my_name/Maryann.mp3");
    assertArrayEquals(song, Files.readAllBytes(saved.toPath()));
    assertEquals("Downloading 100%", screen.txtPercentage.getText().toString());
    Dialog popup = ShadowDialog.getLatestDialog();
    popup.findViewById(R.id.spcmBirth1s60).performClick();
    Intent play = shadowOf(screen).getNextStartedActivity();
    assertEquals(saved.getPath(), play.getStringExtra("videopathNameText"));

    playerKnowsEveryFile();
    PlayerFiles player = Robolectric.buildActivity(PlayerFiles.class, play).setup().get();
    assertEquals("Maryann", player.titleText.getText().toString());
    assertTrue(player.mediaPlayer.isPlaying());
    // The seek bar's maximum is the 3000 ms duration the media info provider gives.
    assertEquals(3000, player.seekBar.getMax());
    drag(player.seekBar, 1200);
    assertEquals(1200, player.mediaPlayer.getCurrentPosition());
    player.playPauseView.performClick();
    assertFalse(player.mediaPlayer.isPlaying());
    assertEquals("content", share(player, player.shareButton).getScheme());
  }

  @Test
  public void aSongThatCannotPlayClosesThePlayer() {
    // saved is static, so it is cleared before a player is built with no intent, leaving the
    // player nothing to play.
    DownloadFiles.saved = false;
    PlayerFiles player = Robolectric.buildActivity(PlayerFiles.class).setup().get();
    assertTrue(player.isFinishing());
    assertEquals("Can't play this file", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void anEmptyNameAsksForOne() {
    submit("");
    assertEquals("Please enter some name...", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void aNameWithNoSongSaysSo() throws Exception {
    // No song exists for this name, so the server answers 404 and the screen stays open with a
    // not-found toast.
    final EditTextFiles edit = submit("Zed");
    waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
    assertEquals(edit.getString(R.string.song_not_found), ShadowToast.getTextOfLatestToast());
    assertFalse(edit.isFinishing());
  }

  @Test
  public void offlineTheCloseDialogShows() {
    ConnectivityManager network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
    // Clearing both the network info and the capabilities leaves no sign of a connection.
    shadowOf(network).setActiveNetworkInfo(null);
    shadowOf(network).setNetworkCapabilities(network.getActiveNetwork(), null);
    submit("Mary");
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    TextView close = dialog.findViewById(R.id.negativeBtn);
    assertEquals("CLOSE", close.getText().toString());
    close.performClick();
    assertFalse(dialog.isShowing());
  }

  @Test
  public void aFailedDownloadSaysSo() throws Exception {
    // The URL points at the NameSong folder, where the server has no file, so the download fails.
    Intent download = new Intent(RuntimeEnvironment.getApplication(), DownloadFiles.class)
        .putExtra("name", "Zed").putExtra("url1", SecondFiles.folderPath + "NameSong/Zed.mp3");
    DownloadFiles screen = Robolectric.buildActivity(DownloadFiles.class, download).setup().get();
    screen.findViewById(R.id.spcmBirth2s7).performClick();
    // The downloading flag drops once the failed attempt ends.
    waitFor(() -> !screen.downloading);
    assertEquals(screen.getString(R.string.spcmsong3), ShadowToast.getTextOfLatestToast());
  }
}
