/*
 * End-to-end tests of saving. previewAndSave renders three picked photos in the preview and
 * captures the Intent that Done sends. save builds SavingVideoFiles from that Intent and waits for
 * the share screen, and ffprobe then inspects the mp4 for its stream types and duration. Music is
 * set on MyAppUniLoaders after the preview has been captured and before the saving screen is
 * built.
 */
package com.almerel.video.slideshow.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;
import com.seldatia.birthdayvideomaker.photo.slideshow.spcm.R;
import java.io.File;
import java.nio.charset.StandardCharsets;
import model.SongInfo;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SavingVideoFilesTest {

  /** Three photos previewed and rendered, then Done: the Intent the preview sends. */
  private static Intent previewAndSave(int frameRow) throws Exception {
    // frameRow 0 leaves the frame as it is, while a positive row taps that frame before Done.
    Slides.pick(3);
    PreviewVideoFiles preview = Robolectric.buildActivity(PreviewVideoFiles.class).setup().get();
    Slides.renderFrames();
    if (frameRow > 0) Slides.row(preview.findViewById(R.id.preview_frames), frameRow).findViewById(R.id.spcmBirth1s65).performClick();
    shadowOf(preview).clickMenuItem(R.id.spcmBirth5s2);
    return shadowOf(preview).getNextStartedActivity();
  }

  /** Runs the save; the share screen's Intent. */
  private static Intent save(Intent intent) throws Exception {
    SavingVideoFiles saving = Robolectric.buildActivity(SavingVideoFiles.class, intent).setup().get();
    // Waits within Slides.waitFor's limit of 2400 rounds of about 50 ms for the encode to start
    // the next screen. That screen must be ShareSquareFiles, with videoSaved set and the progress
    // label at 100%.
    Slides.waitFor(() -> shadowOf(saving).peekNextStartedActivity() != null);
    Intent next = shadowOf(saving).getNextStartedActivity();
    assertEquals(ShareSquareFiles.class.getName(), next.getComponent().getClassName());
    assertTrue(SavingVideoFiles.videoSaved);
    assertEquals("100%", ((TextView) saving.findViewById(R.id.save_progress)).getText().toString());
    return next;
  }

  static String probe(String path, String entries) throws Exception {
    // With csv=p=0, ffprobe prints only the values of the requested entries, one line per stream,
    // so stream=codec_type gives "video\naudio" for two streams. stdout is read to the end before
    // waitFor, so the process cannot stall on a full pipe.
    Process p = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", entries, "-of", "csv=p=0", path).start();
    String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8).trim();
    p.waitFor();
    return out;
  }

  @Test
  public void savesTheSlideshowWithMusicAndFrameAndOpensTheShareScreen() throws Exception {
    Intent intent = previewAndSave(1);
    // The song's name contains a space and an apostrophe, so the save must handle a path with
    // both.
    File song = Slides.song("Anna's song.mp3", 2);
    SongInfo music = new SongInfo();
    music.path = song.getPath();
    music.duration = 2000;
    Slides.app().setListener(music);
    String video = save(intent).getStringExtra(Intent.EXTRA_TEXT);
    // The video lands under Movies/spcmBirthdayFiveNine. Its name is VideoMaker_ followed by a
    // four-digit year, a three-letter month and four two-digit fields, ending in .mp4.
    assertTrue(video, video.endsWith("/" + Environment.DIRECTORY_MOVIES + "/spcmBirthdayFiveNine/" + new File(video).getName()));
    assertTrue(new File(video).getName().matches("VideoMaker_\\d{4}_[A-Z][a-z]{2}_\\d\\d_\\d\\d_\\d\\d_\\d\\d\\.mp4"));
    assertEquals("video\naudio", probe(video, "stream=codec_type"));
    // three photos of two seconds, less one
    assertEquals(5.0, Double.parseDouble(probe(video, "format=duration")), 0.2);
  }

  @Test
  public void savesWithoutMusicAsVideoOnly() throws Exception {
    // Without a listener song the save still reaches the share screen.
    String video = save(previewAndSave(0)).getStringExtra(Intent.EXTRA_TEXT);
    assertEquals("video", probe(video, "stream=codec_type"));
    // The file holds a video stream only and lasts 6 s, one second more than the same three photos
    // saved with the 2-second song.
    assertEquals(6.0, Double.parseDouble(probe(video, "format=duration")), 0.2);
  }

  @Test
  public void aFailingEncodeSaysSoAndCloses() throws Exception {
    Intent intent = previewAndSave(0);
    SongInfo music = new SongInfo();
    // The listener points at a file that does not exist, so the encode fails: the screen shows a
    // toast and finishes.
    music.path = Slides.dir() + "/missing.mp3";
    music.duration = 2000;
    Slides.app().setListener(music);
    SavingVideoFiles saving = Robolectric.buildActivity(SavingVideoFiles.class, intent).setup().get();
    Slides.waitFor(saving::isFinishing);
    assertEquals("Device Does not Support. Please Try Again", ShadowToast.getTextOfLatestToast());
  }
}
