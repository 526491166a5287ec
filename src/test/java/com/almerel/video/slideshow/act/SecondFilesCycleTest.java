/*
 * Robolectric tests of the home screen SecondFiles. Each test gets a freshly set-up activity from
 * the field initializer, taps its tiles and checks the started Intents. Other tests cover the
 * shared state on MyAppUniLoaders, the microphone permission flow, the check on the creations
 * folder, and back handling both online and offline. tap idles the main looper after each click so
 * that posted work runs before the started activity is read.
 */
package com.almerel.video.slideshow.act;

import static android.Manifest.permission.RECORD_AUDIO;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;
import com.almerel.song.with.name.EditTextFiles;
import com.almerel.song.with.name.SpeaksFiles;
import com.almerel.video.magic.activity.SelectStatusFiles;
import com.melneno.calculator.AgeFiles;
import com.melneno.calculator.Age_Date_Files1;
import com.rd.home.Act_Quote1;
import com.seldatia.birthdayvideomaker.photo.slideshow.spcm.Activity_Exit;
import com.seldatia.birthdayvideomaker.photo.slideshow.spcm.MyAppUniLoaders;
import com.seldatia.birthdayvideomaker.photo.slideshow.spcm.R;
import com.talnedor.extra.greeting.acts.Act_Creation;
import com.talnedor.extra.greeting.acts.Act_Select_Cake;
import com.talnedor.extra.greeting.acts.Act_Select_Card;
import com.talnedor.extra.greeting.acts.Act_Select_Emoji;
import com.talnedor.extra.greeting.acts.Act_Select_Frame;
import com.talnedor.extra.greeting.acts.Act_Select_Greeting;
import com.talnedor.extra.greeting.acts.Act_Select_Sticker;
import com.talnedor.extra.greeting.gif.Act_Gif;
import com.talnedor.extra.greeting.reminder.act.Act_Reminder1;
import java.io.File;
import model.MediaItem;
import model.SongInfo;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SecondFilesCycleTest {
  /**
   * JUnit makes a new test instance for each method, so every test starts with its own home
   * activity.
   */
  private final SecondFiles home = Robolectric.buildActivity(SecondFiles.class).setup().get();

  /**
   * Returns the next started Intent, or null when the click started nothing.
   */
  private Intent tap(int id) {
    home.findViewById(id).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    return shadowOf(home).getNextStartedActivity();
  }

  @Test
  public void eachTileOpensItsScreen() {
    // With the microphone already granted, rell1 goes straight to SpeaksFiles instead of asking
    // for the permission.
    shadowOf(home).grantPermissions(RECORD_AUDIO);
    // Each pair holds a tile's view id and the activity class it must start. The loop taps all
    // sixteen in turn and compares class names.
    Object[][] tiles = {{R.id.rell1, SpeaksFiles.class}, {R.id.rell2, EditTextFiles.class}, {R.id.rell3, GalleryFiles.class},
        {R.id.rell4, SelectStatusFiles.class}, {R.id.rell5, AgeFiles.class}, {R.id.rell6, CreationFiles.class},
        {R.id.rell7, Age_Date_Files1.class}, {R.id.rell8, Act_Select_Frame.class}, {R.id.rell9, Act_Quote1.class},
        {R.id.rell10, Act_Select_Card.class}, {R.id.rell11, Act_Select_Greeting.class}, {R.id.rell12, Act_Gif.class},
        {R.id.rell13, Act_Select_Sticker.class}, {R.id.rell14, Act_Select_Emoji.class}, {R.id.rell15, Act_Reminder1.class},
        {R.id.rell16, Act_Select_Cake.class}};
    for (Object[] tile : tiles) {
      assertEquals(((Class<?>) tile[1]).getName(), tap((Integer) tile[0]).getComponent().getClassName());
    }
  }

  @Test
  public void slideshowAndSavedVideoTilesSetTheSharedState() {
    // Seeds leftover state for the rell3 tile to clear: a picked photo, selectedIndex 3, a
    // listener and videoSelected.
    MyAppUniLoaders loaders = MyAppUniLoaders.instance;
    loaders.selectedImages.add(new MediaItem());
    loaders.selectedIndex = 3;
    loaders.setListener(new SongInfo());
    MyAppUniLoaders.videoSelected = true;
    tap(R.id.rell3);
    assertTrue(loaders.selectedImages.isEmpty());
    assertEquals(-1, loaders.selectedIndex);
    assertNull(loaders.listener);
    assertFalse(MyAppUniLoaders.videoSelected);

    MyAppUniLoaders.premiumFlag = false;
    // The rell6 tile sets premiumFlag, and its Intent carries exactly NEW_TASK and CLEAR_TOP.
    Intent saved = tap(R.id.rell6);
    assertTrue(MyAppUniLoaders.premiumFlag);
    assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, saved.getFlags());
  }

  @Test
  public void speakMyNameAsksForTheMicrophoneFirst() {
    tap(R.id.rell1); // the system's permission screen
    // The request recorded by the shadow is fed back unchanged as a grant. The screen then starts
    // SpeaksFiles with CLEAR_TOP and SINGLE_TOP and finishes itself.
    PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
    assertArrayEquals(new String[] {RECORD_AUDIO}, request.requestedPermissions);
    shadowOf(home).grantPermissions(RECORD_AUDIO);
    home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
    Intent speak = shadowOf(home).getNextStartedActivity();
    assertEquals(SpeaksFiles.class.getName(), speak.getComponent().getClassName());
    assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, speak.getFlags());
    assertTrue(home.isFinishing());
  }

  @Test
  public void aMicrophoneDenialShowsTheDialogWhoseButtonOpensTheAppSettings() {
    tap(R.id.rell1);
    // A denial for RECORD_AUDIO shows a dialog. Its spcmBirth2s37 view closes the dialog and opens
    // the system's app details settings for this package.
    home.onRequestPermissionsResult(1, new String[] {RECORD_AUDIO}, new int[] {PackageManager.PERMISSION_DENIED});
    Dialog dialog = ShadowDialog.getLatestDialog();
    assertTrue(dialog.isShowing());
    dialog.findViewById(R.id.spcmBirth2s37).performClick();
    assertFalse(dialog.isShowing());
    Intent settings = shadowOf(home).getNextStartedActivity();
    assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
    assertEquals("package:" + home.getPackageName(), settings.getDataString());
  }

  @Test
  public void creationsOpenOnlyWhenTheFolderHoldsFiles() throws Exception {
    // The folder starts out empty, so rell17 starts nothing and shows an AlertDialog whose title
    // begins "Folder empty" and whose negativeBtn dismisses it.
    File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "spcmBirthdayFiveNine");
    assertNull(tap(R.id.rell17));
    AlertDialog empty = ShadowAlertDialog.getLatestAlertDialog();
    assertTrue(((TextView) empty.findViewById(R.id.title)).getText().toString().startsWith("Folder empty"));
    empty.findViewById(R.id.negativeBtn).performClick();
    assertFalse(empty.isShowing());

    // Once the folder holds a file, rell18 opens Act_Creation.
    assertTrue(new File(folder, "card.png").createNewFile());
    assertEquals(Act_Creation.class.getName(), tap(R.id.rell18).getComponent().getClassName());
  }

  @Test
  public void backOpensTheExitScreenOnlineAndAsksOffline() {
    // With the default active network, back starts Activity_Exit and finishes.
    home.onBackPressed();
    assertEquals(Activity_Exit.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    assertTrue(home.isFinishing());

    ConnectivityManager cm = home.getSystemService(ConnectivityManager.class);
    // A null active network makes the next screen built count as offline. Its back press starts
    // nothing and instead shows an androidx AlertDialog asking to exit.
    shadowOf(cm).setActiveNetworkInfo(null);
    SecondFiles offline = Robolectric.buildActivity(SecondFiles.class).setup().get();
    offline.onBackPressed();
    assertNull(shadowOf(offline).getNextStartedActivity());
    androidx.appcompat.app.AlertDialog ask = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
    assertEquals("Are you sure want to exit from application ?",
        ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
    // The positive button finishes the activity once the main looper has run.
    ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(offline.isFinishing());
  }
}
