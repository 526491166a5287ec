/*
 * Follows one photo from the save screen's album grid through the crop screen and back into the
 * save screen's slots. Setup writes a template with two slots, 64x96 and 80x80, puts a 200x120 PNG
 * into a DCIM album in the shared albumMap and clears the static slots. pick waits for the
 * thumbnail to load, then taps it and returns the crop request; cropAndReturn saves, runs the
 * queued write, checks the bitmap size and hands the result back. The test covers a plain crop, a
 * fit on a blurred background, and a save whose file cannot be written.
 */
package com.almerel.video.magic.crop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;
import androidx.recyclerview.widget.RecyclerView;
import app.media.AppStorage;
import com.almerel.video.magic.LocalServer;
import com.almerel.video.magic.activity.SaveStatusFiles;
import com.seldatia.birthdayvideomaker.photo.slideshow.spcm.MyAppUniLoaders;
import com.seldatia.birthdayvideomaker.photo.slideshow.spcm.R;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import model.MediaItem;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CropPicFilesTest {
  private LocalServer tasks;
  private MyAppUniLoaders state;
  private File photo;

  @Before
  public void templateAndPhoto() throws Exception {
    tasks = new LocalServer();
    state = MyAppUniLoaders.instance;
    File template = new File(state.getFilesDir(), "spcmBirthdayFiveNine/Birthday/Cake");
    template.mkdirs();
    Files.write(new File(template, "system_log.json").toPath(),
        "{\"images\":[{\"w\":\"64\",\"h\":\"96\"},{\"w\":\"80\",\"h\":\"80\"}]}".getBytes());
    state.templateDir = template.getAbsolutePath();
    state.requiredImageCount = 2;
    // 200 wide by 120 high, wider than either slot's shape.
    photo = LocalServer.png(new File(state.getCacheDir(), "DCIM/party.png"), 200, 120, 0xFF8800);
    MediaItem item = new MediaItem();
    item.path = photo.getAbsolutePath();
    item.title = "DCIM";
    item.uri = Uri.fromFile(photo).toString();
    state.albumMap.clear();
    // A mutable list holding the one photo, the only item the album grid shows.
    state.albumMap.put("DCIM", new ArrayList<>(Arrays.asList(item)));
    LocalServer.emptySaveSlots();
  }

  @After
  public void stop() {
    tasks.stop();
  }

  /** Taps the album's photo in the save screen's grid, once Glide has shown it. */
  private Intent pick(SaveStatusFiles save) throws InterruptedException {
    RecyclerView grid = save.findViewById(R.id.spcmBirth4s17);
    ImageView thumb = null;
    // Up to 800 rounds of 20 ms, about 16 seconds, idling the main looper each time; the loop ends
    // once the first row's thumbnail has a drawable.
    for (int i = 0; i < 800 && (thumb == null || thumb.getDrawable() == null); i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(20);
      if (grid.getChildCount() > 0) thumb = grid.getChildAt(0).findViewById(R.id.spcmBirth1s78);
    }
    // The tap goes to spcmBirth4s65 in the first row, only after the wait above.
    grid.getChildAt(0).findViewById(R.id.spcmBirth1s65).performClick();
    return shadowOf(save).getNextStartedActivity();
  }

  /** Saves in the crop screen and hands its result back to the save screen. */
  private File cropAndReturn(SaveStatusFiles save, Intent request, CropPicFiles crop, int width, int height) {
    // spcmBirth4s29 saves; the write is queued, so the result code is checked only after runTasks.
    crop.findViewById(R.id.spcmBirth4s29).performClick();
    tasks.runTasks();
    assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
    Intent result = shadowOf(crop).getResultIntent();
    assertEquals(width, crop.croppedBitmap.getWidth());
    assertEquals(height, crop.croppedBitmap.getHeight());
    // Delivers the crop's result to the save screen against the original request.
    shadowOf(save).receiveResult(request, Activity.RESULT_OK, result);
    return new File(result.getStringExtra("cropUrl"));
  }

  @Test
  public void eachSlotCropsThePickedPhotoAtTheTemplateSize() throws Exception {
    ActivityController<SaveStatusFiles> controller = Robolectric.buildActivity(SaveStatusFiles.class).setup();
    SaveStatusFiles save = controller.get();
    tasks.runTasks();
    assertEquals("Video Needed 2 Photo", ((android.widget.TextView) save.findViewById(R.id.spcmBirth4s11)).getText().toString());

    Intent request = pick(save);
    assertEquals(CropPicFiles.class.getName(), request.getComponent().getClassName());
    assertEquals(photo.getAbsolutePath(), request.<Uri>getParcelableExtra("mUrl").toString());
    CropPicFiles crop = Robolectric.buildActivity(CropPicFiles.class, request).setup().get();
    // the frame keeps the slot's 64:96 shape and the 200x120 photo covers it: an 80x120 part of it
    assertEquals(80, crop.cropView.getCroppedImage().getWidth());
    assertEquals(120, crop.cropView.getCroppedImage().getHeight());
    // The 80x120 frame is then saved at the slot's 64x96 size.
    File first = cropAndReturn(save, request, crop, 64, 96);
    assertEquals(new File(AppStorage.getExternalVideoDir(save), ".Crop/image0.png"), first);
    assertTrue(first.length() > 0);
    // One filled slot moves the index to the second slot.
    assertEquals(1, SaveStatusFiles.currentIndex);

    // the second slot: fit on a blurred background, blur radius from the slider
    request = pick(save);
    crop = Robolectric.buildActivity(CropPicFiles.class, request).setup().get();
    // spcmBirth4s28 switches to the fit mode, which draws the result image at once.
    crop.findViewById(R.id.spcmBirth4s28).performClick();
    assertNotNull(crop.resultImage.getDrawable());
    crop.scaleSeekBar.setProgress(25);
    // The listener is called directly, as releasing the slider would, so the blur is applied at
    // progress 25.
    crop.new ScaleSeekListener().onStopTrackingTouch(crop.scaleSeekBar);
    File second = cropAndReturn(save, request, crop, 80, 80);
    assertEquals("image1.png", second.getName());
    assertEquals(Arrays.asList(first.getAbsolutePath(), second.getAbsolutePath()), SaveStatusFiles.croppedPaths);
    // The grid adapter's list equals the static selectedPaths.
    assertEquals(SaveStatusFiles.selectedPaths, SaveStatusFiles.pathAdapter.paths);

    // a crop that cannot be written hands back no photo
    request = pick(save);
    crop = Robolectric.buildActivity(CropPicFiles.class, request).setup().get();
    // image1.png is replaced by a non-empty folder of that name, so a write to that path fails.
    assertTrue(second.delete() && new File(second, "busy").mkdirs());
    crop.findViewById(R.id.spcmBirth4s29).performClick();
    tasks.runTasks();
    // A failed write ends the crop screen with RESULT_CANCELED instead of a photo.
    assertEquals(Activity.RESULT_CANCELED, shadowOf(crop).getResultCode());
  }
}
