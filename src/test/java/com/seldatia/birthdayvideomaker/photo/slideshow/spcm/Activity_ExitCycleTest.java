/*
 * Tests the exit screen's buttons and its list of other apps. Skip opens the home screen with
 * task-clearing flags, Close only finishes, and Rate opens a dialog. The list is filled by
 * LoadAdsTask, which reads JSON from appDataPath off the main thread and posts rows back, so the
 * tests poll with awaitRows. One test points appDataPath at a local HttpServer; another removes
 * the active network and expects no adapter at all.
 */
package com.seldatia.birthdayvideomaker.photo.slideshow.spcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.almerel.video.slideshow.act.SecondFiles;
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Activity_ExitCycleTest {

  private static Activity_Exit open() {
    return Robolectric.buildActivity(Activity_Exit.class).setup().get();
  }

  /** Runs the main looper until the list shows count rows (AsyncTask work runs on its own thread). */
  private static RecyclerView awaitRows(Activity_Exit exit, int count) throws InterruptedException {
    RecyclerView list = exit.findViewById(R.id.homeAdsView);
    // Stops once the adapter exists and both its count and the laid-out children equal count, or
    // after 800 rounds of 25 ms, about 20 seconds; it returns either way, leaving failures to the
    // caller's assertions.
    for (int i = 0; i < 800 && (list.getAdapter() == null || list.getAdapter().getItemCount() != count
        || list.getChildCount() != count); i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(25);
    }
    return list;
  }

  @Test
  public void closeFinishesAndSkipGoesHome() {
    Activity_Exit exit = open();
    exit.findViewById(R.id.textSkip1).performClick();
    Intent home = shadowOf(exit).getNextStartedActivity();
    assertEquals(SecondFiles.class.getName(), home.getComponent().getClassName());
    // assertEquals on the flags means no other flag is set.
    assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags());

    exit = open();
    exit.findViewById(R.id.textClose1).performClick();
    assertTrue(exit.isFinishing());
    // Close starts nothing.
    assertNull(shadowOf(exit).getNextStartedActivity());
  }

  @Test
  public void rateShowsTheRatingDialog() {
    open().findViewById(R.id.rateMe1).performClick();
    assertEquals("Rate Us", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
  }

  @Test
  public void onlineTheMoreAppsListComesFromTheServerAndATapOpensTheLinkOrSaysPlayIsMissing() throws Exception {
    String json = "{\"Applications\":["
        + "{\"Icon1\":\"icon-a\",\"Name1\":\"Cake maker\",\"PkgName1\":\"https://play.google.com/store/apps/details?id=a\"},"
        + "{\"Icon1\":\"icon-b\",\"Name1\":\"Card maker\",\"PkgName1\":\"https://play.google.com/store/apps/details?id=b\"},"
        + "{\"Icon1\":\"icon-c\",\"Name1\":\"Frame maker\",\"PkgName1\":\"https://play.google.com/store/apps/details?id=c\"}]}";
    // Port 0 lets the system pick a free port, read back later with getAddress.
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    // Serves the JSON at this path, so the app's request has to reach it under appDataPath, whose
    // base set below ends in a slash.
    server.createContext("/ads/adsfile.json", x -> {
      byte[] body = json.getBytes(StandardCharsets.UTF_8);
      x.sendResponseHeaders(200, body.length);
      x.getResponseBody().write(body);
      // Closing the exchange ends the response so the app's read can finish.
      x.close();
    });
    server.start();
    try {
      Activity_Exit exit = open();
      awaitRows(exit, 0); // the hidden server base gives an empty list
      exit.appDataPath = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
      // Starts a fresh load against the local server.
      exit.new LoadAdsTask().execute();
      RecyclerView list = awaitRows(exit, 3);
      assertEquals(3, list.getChildCount());
      // Rows follow the JSON order, so row 1 is the second application.
      assertEquals("Card maker", ((TextView) list.getChildAt(1).findViewById(R.id.textview1s)).getText().toString());
      list.getChildAt(1).performClick();
      Intent link = shadowOf(exit).getNextStartedActivity();
      assertEquals(Intent.ACTION_VIEW, link.getAction());
      // A tap opens the application's PkgName1 URL with ACTION_VIEW.
      assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=b"), link.getData());

      // With checkActivities on, starting an intent that nothing resolves throws
      // ActivityNotFoundException, which the app turns into this toast.
      shadowOf(exit.getApplication()).checkActivities(true);
      list.getChildAt(1).performClick();
      assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
    } finally {
      // Stopping in finally frees the port even when an assertion fails.
      server.stop(0);
    }
  }

  @Test
  public void offlineNoListIsLoaded() throws Exception {
    ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
    shadowOf(cm).setActiveNetworkInfo(null);
    Activity_Exit exit = open();
    // Gives any background work time to post before the looper runs.
    Thread.sleep(200);
    shadowOf(Looper.getMainLooper()).idle();
    assertNull(((RecyclerView) exit.findViewById(R.id.homeAdsView)).getAdapter());
  }
}
