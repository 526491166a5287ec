/*
 * Checks the splash screen, which is the manifest's launcher activity: it shows a progress dialog,
 * waits out a countdown, then closes the dialog, finishes, and opens either the permission screen
 * or home depending on whether all three media permissions are held. screenAfterSplash runs that
 * countdown on the paused main looper and returns the class name of the opened screen.
 */
package com.seldatia.birthdayvideomaker.photo.slideshow.spcm;

import static android.Manifest.permission.READ_MEDIA_AUDIO;
import static android.Manifest.permission.READ_MEDIA_IMAGES;
import static android.Manifest.permission.READ_MEDIA_VIDEO;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import com.almerel.video.slideshow.act.SecondFiles;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FirstFilesCycleTest {
  /**
   * The application that the grants are made on and whose package manager gives the launch intent.
   */
  private final Application app = RuntimeEnvironment.getApplication();

  /** Starts the app's launcher, lets the splash's countdown run out and gives the screen it opens. */
  private String screenAfterSplash() {
    Intent main = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    assertEquals(FirstFiles.class.getName(), main.getComponent().getClassName());
    FirstFiles splash = Robolectric.buildActivity(FirstFiles.class, main).setup().get();
    ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
    assertTrue(dialog.isShowing());
    // After 1.5 s the splash is still running; another 0.6 s, 2.1 s in all, ends it, so the
    // countdown falls between the two.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
    assertFalse(splash.isFinishing());
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    assertFalse(dialog.isShowing());
    assertTrue(splash.isFinishing());
    // The class name of the screen the splash started.
    return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
  }

  @Test
  public void withoutMediaPermissionsTheSplashOpensThePermissionScreen() {
    // Only audio is left out, and that alone sends the splash to the permission screen.
    shadowOf(app).grantPermissions(READ_MEDIA_IMAGES, READ_MEDIA_VIDEO);
    assertEquals(Activity_permission.class.getName(), screenAfterSplash());
  }

  @Test
  public void withMediaPermissionsTheSplashOpensHome() {
    shadowOf(app).grantPermissions(READ_MEDIA_IMAGES, READ_MEDIA_VIDEO, READ_MEDIA_AUDIO);
    assertEquals(SecondFiles.class.getName(), screenAfterSplash());
  }
}
