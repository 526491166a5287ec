/*
 * Robolectric tests of the gallery screen. They seed album photos through Slides into the shared
 * MyAppUniLoaders instance, launch GalleryFiles, and tap rows of its album, image and picked
 * lists. Each test then checks the shared selectedImages list, the photos' selectionCount, the
 * count label, toasts and any started activity. The third test opens the screen with
 * extra_from_preview, which changes what removal and Done do.
 */
package com.almerel.video.slideshow.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.seldatia.birthdayvideomaker.photo.slideshow.spcm.R;
import java.io.File;
import model.MediaItem;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GalleryFilesTest {

  /**
   * Lays out the image grid and polls until the row's spcmBirth1s78 image view holds a drawable.
   * It then looks the row up again at the same position and clicks its spcmBirth1s65 view, which
   * is what picks the photo.
   */
  private static void tapPhoto(GalleryFiles gallery, int position) throws InterruptedException {
    RecyclerView grid = gallery.findViewById(R.id.gallery_images);
    ImageView thumb = Slides.row(grid, position).findViewById(R.id.spcmBirth1s78);
    Slides.waitFor(() -> thumb.getDrawable() != null);
    Slides.row(grid, position).findViewById(R.id.spcmBirth1s65).performClick();
  }

  @Test
  public void picksPhotosOfTheChosenAlbumAndRemovesThem() throws Exception {
    // "Party" is registered first but sorts after "beach" when case is ignored. The grid therefore
    // opens on beach, with b1 at position 0 and b2 at position 1.
    Slides.photo("Party", "a.jpg", 320, 240);
    MediaItem b1 = Slides.photo("beach", "b1.jpg", 320, 240);
    MediaItem b2 = Slides.photo("beach", "b2.jpg", 240, 320);
    GalleryFiles gallery = Robolectric.buildActivity(GalleryFiles.class, new Intent()).setup().get();
    // albums sorted ignoring case: "beach" comes first and is the open one
    RecyclerView albums = gallery.findViewById(R.id.gallery_albums);
    assertEquals(2, albums.getAdapter().getItemCount());
    assertEquals("beach", Slides.app().bucketId);
    tapPhoto(gallery, 0);
    tapPhoto(gallery, 1);
    // Tapping b2 a second time adds it again, so a photo can be picked more than once. The result
    // is 3 entries in selectedImages and a selectionCount of 2 on b2.
    tapPhoto(gallery, 1);
    assertEquals(3, Slides.app().selectedImages.size());
    assertEquals(2, b2.selectionCount);
    assertEquals("3 photos picked", ((TextView) gallery.findViewById(R.id.gallery_count)).getText().toString());

    // Row 1 of the album list is Party. Opening it changes bucketId and leaves one photo in the
    // grid, while the picked list still holds all three entries.
    Slides.row(albums, 1).findViewById(R.id.spcmBirth1s65).performClick();
    assertEquals("Party", Slides.app().bucketId);
    assertEquals(1, ((RecyclerView) gallery.findViewById(R.id.gallery_images)).getAdapter().getItemCount());

    RecyclerView picked = gallery.findViewById(R.id.gallery_selected);
    // Picked row 0 is b1, so removing it leaves two entries and brings b1's count back from 1 to
    // 0.
    Slides.row(picked, 0).findViewById(R.id.spcmBirth1s98).performClick();
    assertEquals(2, Slides.app().selectedImages.size());
    assertEquals(0, b1.selectionCount);
    assertEquals("2 photos picked", ((TextView) gallery.findViewById(R.id.gallery_count)).getText().toString());

    // Done needs three photos
    shadowOf(gallery).clickMenuItem(R.id.spcmBirth5s2);
    // With two photos picked, the spcmBirth5s2 menu item only shows a toast and starts nothing.
    // After Party's single photo is tapped there are three, and the same item starts
    // PreviewVideoFiles.
    assertEquals("Select at least 3 photos.", ShadowToast.getTextOfLatestToast());
    assertNull(shadowOf(gallery).getNextStartedActivity());
    tapPhoto(gallery, 0);
    shadowOf(gallery).clickMenuItem(R.id.spcmBirth5s2);
    assertEquals(PreviewVideoFiles.class.getName(), shadowOf(gallery).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void aCorruptPhotoIsNotPicked() throws Exception {
    MediaItem bad = Slides.photo("Camera", "bad.jpg", 10, 10);
    // The entry stays in the album map but its file is gone, so its path cannot be decoded.
    new File(bad.path).delete();
    GalleryFiles gallery = Robolectric.buildActivity(GalleryFiles.class, new Intent()).setup().get();
    RecyclerView grid = gallery.findViewById(R.id.gallery_images);
    // tapPhoto is not used here because it waits for a drawable that a deleted file may never
    // yield. A fixed half-second sleep lets the load attempt run first.
    Thread.sleep(500);
    Slides.row(grid, 0).findViewById(R.id.spcmBirth1s65).performClick();
    assertEquals("Image currpted or not support.", ShadowToast.getTextOfLatestToast());
    assertTrue(Slides.app().selectedImages.isEmpty());
  }

  @Test
  public void fromThePreviewEditModeKeepsThreePhotosAndReturns() throws Exception {
    // Four photos are picked and maxCount is set to 4, as a preview rendered for all four would
    // leave them.
    Slides.pick(4);
    Slides.app().maxCount = 4;
    GalleryFiles gallery = Robolectric.buildActivity(GalleryFiles.class,
        new Intent().putExtra("extra_from_preview", true)).setup().get();
    RecyclerView picked = gallery.findViewById(R.id.gallery_selected);
    // Removes the third photo (row 2) while in preview mode, leaving three of four.
    Slides.row(picked, 2).findViewById(R.id.spcmBirth1s98).performClick();
    // frames are kept up to the photo before the removed one
    assertEquals(1, Slides.app().maxCount);
    // Three photos is the floor in this mode, so the screen warns with a toast and hides the
    // remove buttons (GONE).
    assertEquals("At least 3 images require \nif you want to remove this images than add more images.", ShadowToast.getTextOfLatestToast());
    assertEquals(android.view.View.GONE, Slides.row(picked, 0).findViewById(R.id.spcmBirth1s98).getVisibility());
    // In preview mode Done returns RESULT_OK and finishes instead of starting a new preview.
    shadowOf(gallery).clickMenuItem(R.id.spcmBirth5s2);
    assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
    assertTrue(gallery.isFinishing());
  }
}
