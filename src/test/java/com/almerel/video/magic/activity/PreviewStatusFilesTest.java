/*
 * Drives the preview screen against a local HTTP server that serves a zipped template and a sample
 * video, with the shared MyAppUniLoaders state filled in as a catalogue tap would leave it. Setup
 * builds the zip in memory, registers both files on the server and points the state's links at the
 * server base. Each test builds the activity, taps or clicks, then calls runTasks so the queued
 * background download runs before the main looper delivers its result. The tests cover making
 * (download, unzip, open the save screen), failure when the server has nothing, and sharing the
 * video from Movies.
 */
package com.almerel.video.magic.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import app.media.AppStorage;
import com.almerel.video.magic.LocalServer;
import com.seldatia.birthdayvideomaker.photo.slideshow.spcm.MyAppUniLoaders;
import com.seldatia.birthdayvideomaker.photo.slideshow.spcm.R;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PreviewStatusFilesTest {
  /**
   * These exact bytes are served as the video, and the share test compares the saved file with
   * them byte for byte.
   */
  private static final byte[] VIDEO = "sample video".getBytes(StandardCharsets.US_ASCII);
  /**
   * One image slot of 64 by 96; the make test reads the unzipped system_log.json back and compares
   * it with this string.
   */
  private static final String TEMPLATE = "{\"images\":[{\"w\":\"64\",\"h\":\"96\"}]}";
  private LocalServer server;
  private MyAppUniLoaders state;

  @Before
  public void serveTemplate() throws Exception {
    // Creating the server also routes AsyncTask work into its queue, so no download runs until
    // runTasks is called.
    server = new LocalServer();
    // The zip holds a single entry, system_log.json, and its byte count becomes zipSize below.
    ByteArrayOutputStream zip = new ByteArrayOutputStream();
    try (ZipOutputStream out = new ZipOutputStream(zip)) {
      out.putNextEntry(new ZipEntry("system_log.json"));
      out.write(TEMPLATE.getBytes(StandardCharsets.UTF_8));
    }
    // Keys carry no leading slash because the server drops the first character of the request path
    // before the lookup; a path not in the map gets a 404.
    server.files.put("zip/Cake.zip", zip.toByteArray());
    server.files.put("video/cake.mp4", VIDEO);
    // what a tap in the catalogue leaves in the shared state
    state = MyAppUniLoaders.instance;
    state.videoLink = server.base + "video/cake.mp4";
    state.filterZip = server.base + "zip/Cake.zip";
    // zipSize is the real size of the served zip, written as a string.
    state.zipSize = String.valueOf(zip.size());
    state.filterName = "Birthday";
    // The folder must exist before statusFolder points at it; the make test later checks that
    // Cake.zip is not left there.
    File zipFolder = AppStorage.getTempZipFile(state);
    zipFolder.mkdirs();
    MyAppUniLoaders.statusFolder = zipFolder.getAbsolutePath();
    // Places the public folders under external storage, so AppStorage.moviesFolder is
    // Movies/spcmBirthdayFiveNine there, where the share test expects the video.
    LocalServer.publicMovies();
    // The flag is static, so it is set on every run instead of keeping whatever an earlier test
    // left.
    PreviewStatusFiles.clickEnabled = true;
  }

  @After
  public void stop() {
    // Shuts the server so each test gets its own port and file map.
    server.stop();
  }

  /**
   * Sends a DOWN then an UP event to the download image, so its touch handling sees a whole tap
   * rather than a direct click call.
   */
  private static void tap(PreviewStatusFiles preview) {
    preview.ImageViewDownload.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
    preview.ImageViewDownload.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
  }

  @Test
  public void playsTheSampleAndMakeDownloadsTheTemplateIntoItsFolder() throws Exception {
    // setup() takes the activity through create, start and resume, by which point the player holds
    // state.videoLink and is set to play.
    PreviewStatusFiles preview = Robolectric.buildActivity(PreviewStatusFiles.class).setup().get();
    assertEquals(Uri.parse(state.videoLink), preview.player.getCurrentMediaItem().playbackProperties.uri);
    assertTrue(preview.player.getPlayWhenReady());

    tap(preview);
    // Runs the queued download, then idles the main looper so its completion starts the save
    // screen and finishes the preview.
    server.runTasks();
    Intent save = shadowOf(preview).getNextStartedActivity();
    assertEquals(SaveStatusFiles.class.getName(), save.getComponent().getClassName());
    assertTrue(preview.isFinishing());
    // The template is unpacked under files/spcmBirthdayFiveNine, then the filter name, then the
    // zip name without .zip: here Birthday/Cake.
    File folder = new File(preview.getFilesDir(), "spcmBirthdayFiveNine/Birthday/Cake");
    assertEquals(folder.getAbsolutePath(), state.templateDir);
    assertEquals(TEMPLATE, new String(Files.readAllBytes(new File(folder, "system_log.json").toPath()), StandardCharsets.UTF_8));
    // The downloaded zip is removed from statusFolder once unpacked.
    assertFalse(new File(MyAppUniLoaders.statusFolder, "Cake.zip").exists());

    // a template already in place opens the save screen with no download
    PreviewStatusFiles again = Robolectric.buildActivity(PreviewStatusFiles.class).setup().get();
    // With the template folder already in place the tap queues no task, so the queue stays empty
    // and the save screen opens at once.
    tap(again);
    assertTrue(server.idle());
    assertEquals(SaveStatusFiles.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void failedDownloadsOpenNothingAndSaySo() throws Exception {
    // With an empty map every request returns 404, so the template and share downloads both fail.
    server.files.clear();
    PreviewStatusFiles preview = Robolectric.buildActivity(PreviewStatusFiles.class).setup().get();
    tap(preview);
    server.runTasks();
    assertNull(shadowOf(preview).getNextStartedActivity());
    assertEquals("Download failed, please try again", ShadowToast.getTextOfLatestToast());
    // After a failure the loading dialog is dismissed and the player is still set to play.
    assertFalse(preview.loadingDialog.isShowing());
    assertTrue(preview.player.getPlayWhenReady());

    // Cleared so the next assertion can only see a toast raised by the share attempt.
    ShadowToast.reset();
    preview.findViewById(R.id.spcmBirth4s42).performClick();
    server.runTasks();
    assertNull(shadowOf(preview).getNextStartedActivity());
    assertEquals("Download failed, please try again", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void shareWritesTheVideoToMoviesAndSharesItThroughTheProvider() throws Exception {
    PreviewStatusFiles preview = Robolectric.buildActivity(PreviewStatusFiles.class).setup().get();
    // The loading dialog shows as soon as the click is handled, before the queued download has
    // run.
    preview.findViewById(R.id.spcmBirth4s42).performClick();
    assertTrue(preview.loadingDialog.isShowing());
    server.runTasks();
    // A further idle lets anything the last task posted run before the dialog is checked.
    shadowOf(Looper.getMainLooper()).idle();
    assertFalse(preview.loadingDialog.isShowing());
    assertTrue(preview.downloadedFile.getName().startsWith("ShareVideo_"));
    assertEquals(AppStorage.moviesFolder, preview.downloadedFile.getParentFile());
    assertArrayEquals(VIDEO, Files.readAllBytes(preview.downloadedFile.toPath()));
    // The started intent wraps the real ACTION_SEND intent in EXTRA_INTENT, as a chooser intent
    // does.
    Intent send = shadowOf(preview).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, send.getAction());
    Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
    // The authority comes from the spcminfo1 string resource, so the video is shared through that
    // provider, and the path ends in the Movies folder and the file's name.
    assertEquals(preview.getString(R.string.spcminfo1), stream.getAuthority());
    assertTrue(stream.getPath().endsWith("/Movies/spcmBirthdayFiveNine/" + preview.downloadedFile.getName()));
  }
}
