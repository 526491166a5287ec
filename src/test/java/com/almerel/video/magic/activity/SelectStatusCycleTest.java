/*
 * Checks that the catalogue screen fetches its template list as JSON from the local server and
 * that tapping an entry fills the shared state and opens the preview. Before each test
 * PreviewStatusFiles.serverBase is pointed at the server, so the catalogue fetch of
 * BirthdayMagic/birthday.json reaches it; after each test it is set back to null. One test serves
 * two entries and taps Cake; the other serves nothing and expects an empty grid with the screen
 * still open.
 */
package com.almerel.video.magic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import androidx.activity.CatalogueLists;
import com.almerel.video.magic.LocalServer;
import com.seldatia.birthdayvideomaker.photo.slideshow.spcm.MyAppUniLoaders;
import com.seldatia.birthdayvideomaker.photo.slideshow.spcm.R;
import java.nio.charset.StandardCharsets;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SelectStatusCycleTest {
  private LocalServer server;

  @Before
  public void serve() throws Exception {
    server = new LocalServer();
    // serverBase is static, so leaving it set would send other test classes to this server's port
    // after it has stopped.
    PreviewStatusFiles.serverBase = server.base;
  }

  @After
  public void stop() {
    PreviewStatusFiles.serverBase = null;
    server.stop();
  }

  /**
   * Builds one Applications entry whose links are relative paths; PhotoNumber and Size are JSON
   * strings, so entry("Cake", "2") should give requiredImageCount 2 and zipSize "1200".
   */
  private static String entry(String name, String photos) {
    return "{\"Show_Image\":\"thumb/" + name + ".png\",\"Filter_Name\":\"" + name + "\",\"Filter_Zip\":\"zip/" + name
        + ".zip\",\"VideoLink\":\"video/" + name + ".mp4\",\"PhotoNumber\":\"" + photos + "\",\"Size\":\"1200\","
        + "\"Song\":\"Song " + name + "\",\"Artist\":\"Artist\",\"Album\":\"Album\",\"Creditby\":\"c\",\"Uploadby\":\"u\","
        + "\"Description\":\"About " + name + "\"}";
  }

  @Test
  public void catalogueShowsTheTemplatesAndATapOpensThePreview() {
    server.files.put("BirthdayMagic/birthday.json",
        ("{\"Applications\":[" + entry("Cake", "2") + "," + entry("Balloon", "3") + "]}").getBytes(StandardCharsets.UTF_8));
    SelectStatusFiles select = Robolectric.buildActivity(SelectStatusFiles.class).setup().get();
    // Runs the fetch task, then its main-thread result, which fills the grid.
    server.runTasks();
    GridView grid = select.findViewById(R.id.spcmBirth4s48);
    assertEquals(2, grid.getAdapter().getCount());

    // The row is found by name so the test does not depend on the grid's order.
    int cake = CatalogueLists.filterNames.indexOf("Cake");
    grid.getAdapter().getView(cake, null, grid).performClick();
    Intent preview = shadowOf(select).getNextStartedActivity();
    assertEquals(PreviewStatusFiles.class.getName(), preview.getComponent().getClassName());
    MyAppUniLoaders state = MyAppUniLoaders.instance;
    // Links are kept as given in the JSON, not joined to the server base.
    assertEquals("video/Cake.mp4", state.videoLink);
    assertEquals("zip/Cake.zip", state.filterZip);
    assertEquals("1200", state.zipSize);
    assertEquals("Cake", state.filterName);
    assertEquals(2, state.requiredImageCount);
    assertEquals("Song Cake", state.song);
    assertEquals("About Cake", state.description);
    // The tap also copies the catalogue's statusFolder into the shared state, and that folder
    // exists.
    assertEquals(SelectStatusFiles.statusFolder, MyAppUniLoaders.statusFolder);
    assertTrue(new java.io.File(MyAppUniLoaders.statusFolder).isDirectory());
  }

  @Test
  public void aFailedFetchLeavesAnEmptyCatalogueUp() {
    // Nothing is served, so the fetch gets a 404.
    SelectStatusFiles select = Robolectric.buildActivity(SelectStatusFiles.class).setup().get();
    server.runTasks();
    GridView grid = select.findViewById(R.id.spcmBirth4s48);
    assertEquals(0, grid.getAdapter().getCount());
    // A failed fetch leaves an empty grid and the screen open.
    assertFalse(select.isFinishing());
  }
}
