/*
 * Robolectric tests of the photo arranging screen, opened either from the preview (with
 * extra_from_preview) or without it, after photos are picked through Slides.pick. The tests call
 * the drag callback and remove buttons directly. They check the order of
 * MyAppUniLoaders.selectedImages, maxCount, the shared flags and what Done does in each mode.
 */
package com.almerel.video.slideshow.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.seldatia.birthdayvideomaker.photo.slideshow.spcm.MyAppUniLoaders;
import com.seldatia.birthdayvideomaker.photo.slideshow.spcm.R;
import java.util.ArrayList;
import java.util.List;
import model.MediaItem;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PicSwapFilesTest {

  @Test
  public void dragsAndRemovesPhotosThenGoesBackToThePreview() throws Exception {
    Slides.pick(4);
    // A copy of the order before any change, kept so positions can be compared after the swap and
    // the removals.
    List<MediaItem> before = new ArrayList<>(Slides.app().selectedImages);
    Slides.app().maxCount = 4;
    PicSwapFiles swap = Robolectric.buildActivity(PicSwapFiles.class, new Intent().putExtra("extra_from_preview", true)).setup().get();
    assertTrue(Slides.app().isAdShown);
    RecyclerView list = swap.findViewById(R.id.spcmBirth4s50);
    // Lays out the list so that view holders exist for positions 1 and 2 when onMove is called by
    // hand.
    Slides.row(list, 3);
    // Moving row 1 onto row 2 swaps those two photos. It also drops maxCount from 4 to 1 and sets
    // videoSelected.
    swap.touchCallback.onMove(list, list.findViewHolderForAdapterPosition(1), list.findViewHolderForAdapterPosition(2));
    assertEquals(before.get(2), Slides.app().selectedImages.get(1));
    assertEquals(before.get(1), Slides.app().selectedImages.get(2));
    assertEquals(1, Slides.app().maxCount);
    assertTrue(MyAppUniLoaders.videoSelected);

    // After the swap the order is p0, p2, p1, p3. Removing row 3 leaves three photos, and removing
    // row 0 then leaves p2 first, which is before[2].
    Slides.row(list, 3).findViewById(R.id.spcmBirth1s98).performClick();
    assertEquals(3, Slides.app().selectedImages.size());
    Slides.row(list, 0).findViewById(R.id.spcmBirth1s98).performClick();
    assertEquals(before.subList(2, 3), Slides.app().selectedImages.subList(0, 1));
    // two photos stay: no remove buttons
    assertEquals(View.GONE, Slides.row(list, 0).findViewById(R.id.spcmBirth1s98).getVisibility());

    // From the preview, Done returns RESULT_OK, finishes, and clears the isAdShown flag that the
    // launch had set.
    shadowOf(swap).clickMenuItem(R.id.spcmBirth5s2);
    assertEquals(Activity.RESULT_OK, shadowOf(swap).getResultCode());
    assertTrue(swap.isFinishing());
    assertFalse(Slides.app().isAdShown);
  }

  @Test
  public void openedFromTheGalleryDoneStartsThePreview() throws Exception {
    // Without the extra, Done starts PreviewVideoFiles and finishes instead of returning a result.
    Slides.pick(3);
    PicSwapFiles swap = Robolectric.buildActivity(PicSwapFiles.class).setup().get();
    shadowOf(swap).clickMenuItem(R.id.spcmBirth5s2);
    Intent next = shadowOf(swap).getNextStartedActivity();
    assertEquals(PreviewVideoFiles.class.getName(), next.getComponent().getClassName());
    assertTrue(swap.isFinishing());
  }
}
