/*
 * Robolectric tests for the GIF screen against a local HttpServer. The server serves a JSON list
 * with one GIF entry and two GIF bodies. Each path in failing gets a 404 instead. AsyncTask work
 * is captured in a queue, so each test decides when background work runs. runTasks drains the
 * queue and then the main looper. The first test covers the list load, an offline tap, a failed
 * download, a successful download, the share and a later failed list load. The second test covers
 * starting while offline.
 */
package com.talnedor.extra.greeting.gif;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import com.almerel.video.slideshow.act.SecondFiles;
import com.seldatia.birthdayvideomaker.photo.slideshow.spcm.MyAppUniLoaders;
import com.seldatia.birthdayvideomaker.photo.slideshow.spcm.R;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.Arrays;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GifCycleTest {
  /**
   * The two bodies differ, so the test can tell which file was saved in which album.
   */
  private static final byte[] BIG = "GIF89a big".getBytes(StandardCharsets.US_ASCII);
  private static final byte[] SMALL = "GIF89a small".getBytes(StandardCharsets.US_ASCII);
  /**
   * Queue that receives every AsyncTask job once overrideExecutor is set. Nothing in the
   * background runs until runTasks polls it.
   */
  private final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
  private HttpServer server;
  private String base;
  /** Paths the server answers with 404, as when the network fails. */
  private final java.util.Set<String> failing = new java.util.HashSet<>();

  @Before
  public void serve() throws Exception {
    // Port 0 lets the system pick a free port. base is built from the port that was actually
    // bound.
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    // One entry: Show points at the small GIF and Use points at the big one.
    String json = "{\"Applications\":[{\"Show\":\"" + base + "gif/Small/cake.gif\",\"Use\":\"" + base + "gif/Big/cake.gif\"}]}";
    server.createContext("/", exchange -> {
      String path = exchange.getRequestURI().getPath();
      // A failing path or an unknown path gets a null body and so a 404. Only the JSON path and
      // the two GIF paths get 200.
      byte[] body = failing.contains(path) ? null : path.equals("/BirthdayGIF/birthday.json") ? json.getBytes(StandardCharsets.UTF_8)
          : path.equals("/gif/Big/cake.gif") ? BIG : path.equals("/gif/Small/cake.gif") ? SMALL : null;
      // With HttpServer, a length of -1 means the response has no body, which fits the 404 case.
      exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
      try (OutputStream out = exchange.getResponseBody()) {
        if (body != null) out.write(body);
      }
    });
    server.start();
    // From here on, AsyncTask jobs are added to tasks instead of running.
    ShadowPausedAsyncTask.overrideExecutor(tasks::add);
  }

  @After
  public void stop() {
    server.stop(0);
  }

  /** Runs the queued background work, then what it posts back to the main thread. */
  private void runTasks() {
    while (!tasks.isEmpty()) tasks.poll().run();
    // The while loop also runs jobs that earlier jobs queued. Idling afterwards delivers the
    // results those jobs posted to the main thread.
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void gridFromTheServerDownloadsAGifAndSharesIt() throws Exception {
    Act_Gif gif = Robolectric.buildActivity(Act_Gif.class).setup().get();
    assertEquals("Birthday GIF", ((TextView) gif.findViewById(R.id.txtHeader)).getText().toString());
    // The list load is still queued. Pointing folderPath at the local server before runTasks makes
    // the load use it.
    SecondFiles.folderPath = base;
    runTasks();
    GridView grid = gif.findViewById(R.id.frameGvInterNet);
    assertEquals(1, grid.getAdapter().getCount());
    View cell = grid.getAdapter().getView(0, null, grid);
    // The download icon is visible while the GIF has not been saved locally.
    assertEquals(View.VISIBLE, cell.findViewById(R.id.itemImgDwn).getVisibility());

    ConnectivityManager cm = gif.getSystemService(ConnectivityManager.class);
    android.net.NetworkInfo online = cm.getActiveNetworkInfo();
    shadowOf(cm).setActiveNetworkInfo(null);
    cell.findViewById(R.id.itemImg2).performClick();
    assertEquals("Please check your internet connection !!!", ShadowToast.getTextOfLatestToast());
    assertTrue(tasks.isEmpty());

    shadowOf(cm).setActiveNetworkInfo(online);
    // The big GIF now gets a 404. The tap must end with the failure toast and leave no file in the
    // album.
    failing.add("/gif/Big/cake.gif");
    cell.findViewById(R.id.itemImg2).performClick();
    runTasks();
    File big = new File(MyAppUniLoaders.currentAlbum, "cake.gif");
    assertEquals("Download failed, please try again", ShadowToast.getTextOfLatestToast());
    assertFalse(big.exists());

    failing.clear();
    cell.findViewById(R.id.itemImg2).performClick();
    runTasks();
    // After a successful download, the big body is in currentAlbum and the small body is in
    // smallAlbum, both named cake.gif. A freshly built cell hides the download icon.
    assertTrue(Arrays.equals(BIG, Files.readAllBytes(big.toPath())));
    assertTrue(Arrays.equals(SMALL, Files.readAllBytes(new File(MyAppUniLoaders.smallAlbum, "cake.gif").toPath())));
    assertEquals(View.GONE, grid.getAdapter().getView(0, null, grid).findViewById(R.id.itemImgDwn).getVisibility());

    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    assertTrue(dialog.isShowing());
    // Clears FileProvider's remembered roots, as Screens.deviceStorage does, before the dialog's
    // share builds a content Uri.
    com.seldatia.birthdayvideomaker.photo.slideshow.spcm.TestFiles.forgetFileProviderRoots();
    dialog.findViewById(R.id.positiveBtn).performClick();
    Intent chooser = shadowOf(gif).getNextStartedActivity();
    Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, send.getAction());
    Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
    assertEquals("content", stream.getScheme());
    assertEquals(gif.getString(R.string.spcminfo1), stream.getAuthority());
    assertTrue(stream.getPath().endsWith("/Birthday/cake.gif"));

    // a list that fails to load later leaves the grid empty, not the earlier list
    failing.add("/BirthdayGIF/birthday.json");
    // A new screen loads the list while the JSON path fails. Its grid must be empty rather than
    // showing the list loaded earlier.
    Act_Gif again = Robolectric.buildActivity(Act_Gif.class).setup().get();
    runTasks();
    assertEquals(0, ((GridView) again.findViewById(R.id.frameGvInterNet)).getAdapter().getCount());
  }

  @Test
  public void offlineShowsTheCloseDialog() {
    ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
    // The network is cleared before setup, so the screen starts offline.
    shadowOf(cm).setActiveNetworkInfo(null);
    Act_Gif gif = Robolectric.buildActivity(Act_Gif.class).setup().get();
    // Starting offline queues no background work and shows a dialog whose CLOSE button finishes
    // the screen.
    assertTrue(tasks.isEmpty());
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    TextView close = dialog.findViewById(R.id.negativeBtn);
    assertEquals("CLOSE", close.getText().toString());
    close.performClick();
    assertFalse(dialog.isShowing());
    assertTrue(gif.isFinishing());
  }
}
