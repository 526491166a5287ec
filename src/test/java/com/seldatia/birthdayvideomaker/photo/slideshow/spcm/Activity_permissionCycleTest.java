/*
 * Tests the permission screen's go-to-app button under different grant results. goToAppAnswering
 * taps the button, checks that the three media permissions are asked for in order, mirrors the
 * chosen grants into the shadow and delivers them through onRequestPermissionsResult. A full grant
 * opens home and finishes, a prior grant skips the request, and a denial shows a dialog whose
 * button opens the app's system settings.
 */
package com.seldatia.birthdayvideomaker.photo.slideshow.spcm;

import static android.Manifest.permission.READ_MEDIA_AUDIO;
import static android.Manifest.permission.READ_MEDIA_IMAGES;
import static android.Manifest.permission.READ_MEDIA_VIDEO;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import com.almerel.video.slideshow.act.SecondFiles;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class Activity_permissionCycleTest {
  /**
   * The grants passed to goToAppAnswering line up with these by index.
   */
  private static final String[] MEDIA = {READ_MEDIA_IMAGES, READ_MEDIA_VIDEO, READ_MEDIA_AUDIO};
  /**
   * A field initializer, so JUnit's new instance per test gives each test its own activity.
   */
  private final Activity_permission screen = Robolectric.buildActivity(Activity_permission.class,
      new Intent(RuntimeEnvironment.getApplication(), Activity_permission.class)).setup().get();

  /** Taps "go to app" and answers the request it makes with the given grants. */
  private void goToAppAnswering(int... grants) {
    screen.findViewById(R.id.go_to_app).performClick();
    PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
    assertArrayEquals(MEDIA, request.requestedPermissions);
    // Robolectric records the request as a started activity; reading it here keeps it from being
    // taken for the screen the app opens next.
    assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(screen).getNextStartedActivity().getAction());
    for (int i = 0; i < grants.length; i++) {
      // Mirrors the grant so checkSelfPermission agrees with the results passed to the callback.
      if (grants[i] == PackageManager.PERMISSION_GRANTED) shadowOf(screen).grantPermissions(MEDIA[i]);
    }
    screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, grants);
    // Runs anything the callback posted, such as showing the dialog.
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void grantingEverythingAskedOpensHome() {
    goToAppAnswering(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED);
    assertEquals(SecondFiles.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    assertTrue(screen.isFinishing());
  }

  @Test
  public void withEverythingGrantedGoToAppOpensHomeWithoutAsking() {
    shadowOf(screen).grantPermissions(MEDIA);
    screen.findViewById(R.id.go_to_app).performClick();
    // Null means no request was made.
    assertNull(shadowOf(screen).getLastRequestedPermission());
    assertEquals(SecondFiles.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void aDenialShowsTheDialogWhoseButtonOpensTheAppSettings() {
    goToAppAnswering(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED);
    // A denial opens nothing and keeps the screen.
    assertNull(shadowOf(screen).getNextStartedActivity());
    assertFalse(screen.isFinishing());
    Dialog dialog = ShadowDialog.getLatestDialog();
    assertTrue(dialog.isShowing());
    dialog.findViewById(R.id.spcmBirth2s37).performClick();
    Intent settings = shadowOf(screen).getNextStartedActivity();
    assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
    // The settings intent names this app by a package: URI.
    assertEquals("package:" + screen.getPackageName(), settings.getDataString());
    // The button also dismisses the dialog.
    assertFalse(dialog.isShowing());
  }
}
