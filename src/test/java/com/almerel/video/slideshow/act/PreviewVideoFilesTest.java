/*
 * Robolectric tests of the preview screen. Opening it starts VideoSlideService, which
 * Slides.renderFrames runs by hand until framesReady is set. The tests then check the rendered
 * frame paths in recentFolders, the frame overlay file, the speed and transition choices, and the
 * activities started for arranging, adding, song picking and saving. renderFrames consumes the
 * next started service Intent, so every change that starts the service again needs its own
 * renderFrames call before frames are checked.
 */
package com.almerel.video.slideshow.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.CheckBox;
import android.widget.ImageView;
import androidx.recyclerview.widget.RecyclerView;
import app.media.AppStorage;
import com.almerel.song.with.name.CreationNameFiles;
import com.almerel.video.slideshow.service.VideoSlideService;
import com.seldatia.birthdayvideomaker.photo.slideshow.spcm.R;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PreviewVideoFilesTest {

  /**
   * Clicks the spcmBirth1s65 view of the row at position in the RecyclerView whose id is list.
   */
  private static void tap(PreviewVideoFiles preview, int list, int position) {
    Slides.row(preview.findViewById(list), position).findViewById(R.id.spcmBirth1s65).performClick();
  }

  @Test
  public void playsTheFramesWithTheChosenFrameSpeedAndTransition() throws Exception {
    Slides.pick(3);
    PreviewVideoFiles preview = Robolectric.buildActivity(PreviewVideoFiles.class).setup().get();
    Slides.renderFrames();
    // 30 frames a photo; the first photo has no transition in
    assertEquals(90, Slides.app().recentFolders.size());
    // The folder of the last frame (index 89) is expected to hold 23 files.
    assertEquals(3 + 20, new File(Slides.app().recentFolders.get(89)).getParentFile().list().length);
    ImageView slide = preview.findViewById(R.id.preview_slide);
    Slides.waitFor(() -> slide.getDrawable() != null);

    // Frame row 2 sets selectedIndex to R.drawable.birthday_02 and writes the frame file at
    // 480×480. inJustDecodeBounds reads only the size, without decoding the pixels.
    tap(preview, R.id.preview_frames, 2);
    assertEquals(R.drawable.birthday_02, Slides.app().selectedIndex);
    File frame = AppStorage.getFrameFile(preview);
    BitmapFactory.Options size = new BitmapFactory.Options();
    size.inJustDecodeBounds = true;
    BitmapFactory.decodeFile(frame.getPath(), size);
    assertEquals(480, size.outWidth);
    assertEquals(480, size.outHeight);
    assertNotNull(preview.previewImage.getDrawable());
    // Row 0 clears the frame: selectedIndex goes to -1, the overlay drawable is removed and row
    // 2's checkbox is unchecked.
    tap(preview, R.id.preview_frames, 0);
    assertEquals(-1, Slides.app().selectedIndex);
    assertNull(preview.previewImage.getDrawable());
    assertFalse(((CheckBox) Slides.row(preview.findViewById(R.id.preview_frames), 2).findViewById(R.id.spcmBirth1s64)).isChecked());

    // Speed row 3 sets scale to 3.
    tap(preview, R.id.preview_speeds, 3);
    assertEquals(3f, Slides.app().scale, 0f);

    tap(preview, R.id.preview_transitions, 2);
    // A new transition starts rendering again. Waiting until framesReady drops, or maxCount
    // reaches 0, keeps renderFrames below from returning on the previous run's flag.
    Slides.waitFor(() -> !VideoSlideService.framesReady || Slides.app().maxCount == 0);
    assertEquals(VideoSlideService.Transition.SLIDE_LEFT, preview.videoConfig.selectedItem);
    Slides.renderFrames();
    // With 30 frames per photo, index 30 is the first frame of the second photo, and after
    // slide-left its path ends with img1_0.jpg.
    assertTrue(Slides.app().recentFolders.get(30).endsWith("img1_0.jpg"));
  }

  @Test
  public void photosAddedOrArrangedAreRenderedAgainAndASongPickedInTheSongToolIsTheMusic() throws Exception {
    Slides.pick(3);
    ActivityController<PreviewVideoFiles> controller = Robolectric.buildActivity(PreviewVideoFiles.class).setup();
    PreviewVideoFiles preview = controller.get();
    Slides.renderFrames();

    // The spcmBirth5s1 menu item opens PicSwapFiles with extra_from_preview, and the add button
    // opens a screen carrying the same extra.
    shadowOf(preview).clickMenuItem(R.id.spcmBirth5s1);
    Intent arrange = shadowOf(preview).getNextStartedActivity();
    assertEquals(PicSwapFiles.class.getName(), arrange.getComponent().getClassName());
    assertTrue(arrange.hasExtra("extra_from_preview"));
    preview.findViewById(R.id.preview_add).performClick();
    Intent add = shadowOf(preview).getNextStartedActivity();
    assertTrue(add.hasExtra("extra_from_preview"));
    // One more photo is picked before the add screen returns RESULT_OK, so the preview renders
    // again: 4 × 30 = 120 frames.
    Slides.pick(1);
    shadowOf(preview).receiveResult(add, Activity.RESULT_OK, null);
    Slides.renderFrames();
    assertEquals(120, Slides.app().recentFolders.size());

    File song = Slides.song("name.mp3", 2);
    preview.findViewById(R.id.preview_name_songs).performClick();
    Intent songs = shadowOf(preview).getNextStartedActivity();
    assertEquals(CreationNameFiles.class.getName(), songs.getComponent().getClassName());
    // The song screen answers with RESULT_SONG and the file path as its data Uri, and that path
    // becomes listener.path.
    shadowOf(preview).receiveResult(songs, PreviewVideoFiles.RESULT_SONG, new Intent().setData(Uri.parse(song.getPath())));
    assertEquals(song.getPath(), Slides.app().listener.path);

    // Done opens SavingVideoFiles and leaves playerState no longer running.
    shadowOf(preview).clickMenuItem(R.id.spcmBirth5s2);
    assertEquals(SavingVideoFiles.class.getName(), shadowOf(preview).getNextStartedActivity().getComponent().getClassName());
    assertFalse(preview.playerState.running);
  }
}
