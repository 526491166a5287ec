/*
 * Tests the save screen, which fills a template's photo slots and builds a video from the
 * template's command parts. Setup writes a green 64x64 bg.png and the template JSON into the
 * template folder, sets the template folder and a count of two on the shared state, puts Movies
 * under external storage and clears the static slot lists. The test checks that saving with empty
 * slots is refused, fills both slots through onActivityResult, removes a part to see the failure
 * toast, then restores it and waits for the real encode to open the share screen.
 */
package com.almerel.video.magic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import app.media.AppStorage;
import com.almerel.video.magic.LocalServer;
import com.almerel.video.slideshow.act.ShareSquareFiles;
import com.seldatia.birthdayvideomaker.photo.slideshow.spcm.MyAppUniLoaders;
import com.seldatia.birthdayvideomaker.photo.slideshow.spcm.R;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SaveStatusFilesTest {
  /** Two photos over the template's background picture, with its tokens for the ffmpeg words. */
  private static final String TEMPLATE = "{\"images\":["
      + "{\"w\":\"64\",\"h\":\"64\",\"prefix\":[\"-loop\",\"1\",\"-t\",\"1\",\"-i\"],\"postfix\":[]},"
      + "{\"w\":\"64\",\"h\":\"64\",\"prefix\":[\"-loop\",\"1\",\"-t\",\"1\",\"-i\"],\"postfix\":[]}],"
      + "\"initial_inputs\":[{\"name\":\"bg.png\",\"prefix\":[\"-loop 1\",\"-t\",\"1\",\"-i\"],\"postfix\":[]}],"
      + "\"a\":[\"{system}\"],"
      + "\"b\":[\"[2:v][0:v]{logdash}=0:0[p]; [p][1:v]{pythono}=32:32,format=yuv420p[v]\"],"
      + "\"c\":[\"{dashcode}\",\"[v]\",\"-r\",\"10\",\"not-added\"],"
      + "\"d\":[\"-t\",\"1\",\"-c:v\",\"libx264\"]}";
  /**
   * Used here only for its queue of background tasks; it serves no files.
   */
  private LocalServer tasks;
  private MyAppUniLoaders state;

  @Before
  public void template() throws Exception {
    tasks = new LocalServer();
    state = MyAppUniLoaders.instance;
    File template = new File(state.getFilesDir(), "spcmBirthdayFiveNine/Birthday/Cake");
    // The background picture named under initial_inputs, one colour at the slots' 64x64 size.
    LocalServer.png(new File(template, "bg.png"), 64, 64, 0x00AA00);
    Files.write(new File(template, "system_log.json").toPath(), TEMPLATE.getBytes());
    state.templateDir = template.getAbsolutePath();
    // Two, to match the two entries under images in TEMPLATE.
    state.requiredImageCount = 2;
    LocalServer.publicMovies();
    // The slot lists are static and would otherwise keep photos from an earlier test.
    LocalServer.emptySaveSlots();
  }

  @After
  public void stop() {
    tasks.stop();
  }

  private static void save(SaveStatusFiles save) {
    save.findViewById(R.id.spcmBirth4s6).performClick();
  }

  @Test
  public void savePutsTheSlotPhotosIntoTheTemplateCommandAndOpensTheShareStep() throws Exception {
    SaveStatusFiles save = Robolectric.buildActivity(SaveStatusFiles.class).setup().get();
    // Runs the screen's queued start-up work before the first save.
    tasks.runTasks();
    save(save);
    // With no photos in the slots, save shows this toast and opens no quality dialog.
    assertEquals("Please select all image first!", ShadowToast.getTextOfLatestToast());
    assertNull(ShadowAlertDialog.getLatestAlertDialog());

    int[] colours = {0xFF0000, 0x0000FF};
    for (int slot = 0; slot < 2; slot++) {
      // Each photo is written where crops go, .Crop/image<slot>.png in the app's external video
      // folder, red for slot 0 and blue for slot 1.
      File photo = LocalServer.png(new File(AppStorage.getExternalVideoDir(save), ".Crop/image" + slot + ".png"), 64, 64, colours[slot]);
      // Request code 100 with a cropUrl extra is the result shape the crop screen sends back; each
      // result fills the next slot.
      save.onActivityResult(100, Activity.RESULT_OK, new Intent().putExtra("cropUrl", photo.getAbsolutePath()));
    }
    // a template that lacks a part says so and makes no video
    Object d = save.templateJson.remove("d");
    save(save);
    // The positive button of the quality dialog starts making the video.
    ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("Couldn't make the video, please try again", ShadowToast.getTextOfLatestToast());
    save.templateJson.put("d", d);

    save(save);
    AlertDialog quality = ShadowAlertDialog.getLatestAlertDialog();
    quality.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(save.savingDialog.isShowing());
    Intent share = null;
    // Up to 2400 rounds of 50 ms, about two minutes, because the encode runs on its own thread
    // rather than in the task queue; each round idles the main looper so the share screen can
    // start.
    for (int i = 0; i < 2400 && share == null; i++) {
      Thread.sleep(50);
      shadowOf(Looper.getMainLooper()).idle();
      share = shadowOf(save).getNextStartedActivity();
    }
    assertEquals(ShareSquareFiles.class.getName(), share.getComponent().getClassName());
    File video = new File(share.getStringExtra(Intent.EXTRA_TEXT));
    assertEquals(AppStorage.moviesFolder, video.getParentFile());
    // EffectVideo_ followed by four digits, a capitalised three-letter month and five two-digit
    // fields, ending in .mp4.
    assertTrue(video.getName().matches("EffectVideo_\\d{4}_[A-Z][a-z]{2}_\\d{2}_\\d{2}_\\d{2}_\\d{2}\\.mp4"));
    assertTrue(video.length() > 0);
    assertTrue(!save.savingDialog.isShowing());

    // opened again, the screen starts with its two slots empty
    Robolectric.buildActivity(SaveStatusFiles.class).setup();
    tasks.runTasks();
    // Freshly built, the screen lists one empty string per slot, two here.
    assertEquals(Arrays.asList("", ""), SaveStatusFiles.selectedPaths);
  }
}
