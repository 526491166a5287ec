/*
 * Robolectric test of the share screen, opened right after a save with the video's path in
 * EXTRA_TEXT. It checks the success popup, which depends on SavingVideoFiles.videoSaved being set,
 * and confirms the player starts only once the popup is closed. It also checks the chooser Intent
 * from the share button and that volume keys pass through; video() and assertShares are
 * package-visible for use elsewhere.
 */
package com.almerel.video.slideshow.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import com.seldatia.birthdayvideomaker.photo.slideshow.spcm.R;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ShareSquareFilesTest {

  /** A short video, as the save step leaves it. */
  static File video() throws Exception {
    // ffmpeg's lavfi color source makes a one-second 160×160 red clip in yuv420p. Slides.run
    // returns its last argument, the output file.
    return Slides.run("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "color=red:s=160x160:d=1", "-pix_fmt", "yuv420p",
        new File(Slides.dir(), "VideoMaker_test.mp4").getAbsolutePath());
  }

  /** The share button's chooser carries the video through the app's FileProvider and the store link. */
  static void assertShares(Intent chooser, File video) {
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, send.getAction());
    assertEquals("video/*", send.getType());
    Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
    assertEquals("com.seldatia.birthdayvideomaker.photo.slideshow.spcm.provider", stream.getAuthority());
    assertTrue(stream.getPath().endsWith(video.getName()));
    assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.seldatia.birthdayvideomaker.photo.slideshow.spcm"));
  }

  @Test
  public void afterASaveShowsTheSuccessPopupThenPlaysAndShares() throws Exception {
    // Must come before the screen shares anything, so the provider resolves the Movies folder with
    // roots set for this test.
    Slides.resetFileProvider();
    File video = video();
    SavingVideoFiles.videoSaved = true;
    ShareSquareFiles share = Robolectric.buildActivity(ShareSquareFiles.class,
        new Intent().putExtra(Intent.EXTRA_TEXT, video.getPath())).setup().get();
    // Building the screen turns videoSaved from true to false and shows the popup. The player
    // holds one item but does not play until the popup's spcmBirth1s60 view closes it.
    assertFalse(SavingVideoFiles.videoSaved);
    Dialog popup = ShadowDialog.getLatestDialog();
    assertTrue(popup.isShowing());
    assertFalse(share.player.getPlayWhenReady());
    assertEquals(1, share.player.getMediaItemCount());
    popup.findViewById(R.id.spcmBirth1s60).performClick();
    assertFalse(popup.isShowing());
    assertTrue(share.player.getPlayWhenReady());

    // The spcmBirth4s45 view starts the share chooser.
    share.findViewById(R.id.spcmBirth4s45).performClick();
    assertShares(shadowOf(share).getNextStartedActivity(), video);
    // volume keys are left to the system
    assertFalse(share.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
  }
}
