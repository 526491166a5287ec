/*
 * Checks the quote pager and its copy, share and customize actions. Copy and share act on the page
 * the ViewPager currently shows, so the test moves the pager and idles the looper before pressing
 * them. The customize test sends the screen's CustomizationSettings to CustomizeActivity under a
 * request code, changes choices there, then hands the finished activity's result back with
 * receiveResult, after which the quote screen holds the new settings.
 */
package com.rd.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.rd.customize.CustomizeActivity;
import com.seldatia.birthdayvideomaker.photo.slideshow.spcm.R;
import customization.CustomizationSettings;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Act_Quote1Test {

  @Test
  public void quotesPageByPageAndTheShownOneIsCopiedAndShared() {
    Act_Quote1 screen = Robolectric.buildActivity(Act_Quote1.class).setup().get();
    String[] quotes = screen.getResources().getStringArray(R.array.birthday_quotes_file);
    ViewPager pager = screen.findViewById(R.id.viewPager);
    // One page per string in the quote array, with the first quote on page 0.
    assertEquals(quotes.length, pager.getAdapter().getCount());
    assertEquals(quotes[0], ((TextView) pager.getChildAt(0).findViewById(R.id.quoteText)).getText().toString());

    screen.findViewById(R.id.buttonCopy).performClick();
    ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
    // Copy places the shown quote as the first item of the primary clip.
    assertEquals(quotes[0], clipboard.getPrimaryClip().getItemAt(0).getText().toString());

    pager.setCurrentItem(2);
    // Idling lets the pager settle on page 2, so the copy reads that page.
    shadowOf(Looper.getMainLooper()).idle();
    screen.findViewById(R.id.buttonCopy).performClick();
    assertEquals(quotes[2], clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    assertEquals("Qoute Copied", ShadowToast.getTextOfLatestToast());

    screen.findViewById(R.id.buttonShare).performClick();
    Intent chooser = shadowOf(screen).getNextStartedActivity();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    // Share wraps an ACTION_SEND intent inside a chooser; the inner intent carries the current
    // quote as its text.
    Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, send.getAction());
    assertEquals(quotes[2], send.getStringExtra(Intent.EXTRA_TEXT));
  }

  @Test
  public void customizeOpensWithTheSettingsAndHandsBackItsChoices() {
    Act_Quote1 quote = Robolectric.buildActivity(Act_Quote1.class).setup().get();
    // RoboMenu lets the options menu be inflated and its items found without a real action bar.
    Menu menu = new RoboMenu(quote);
    quote.onCreateOptionsMenu(menu);
    // Set before opening, so the value can be seen travelling to CustomizeActivity and coming back
    // unchanged.
    quote.customization.orientation = 2;
    quote.onOptionsItemSelected(menu.findItem(R.id.actionCustomize));
    ShadowActivity.IntentForResult sent = shadowOf(quote).getNextStartedActivityForResult();
    assertEquals(CustomizeActivity.class.getName(), sent.intent.getComponent().getClassName());
    // The request code under which the result has to come back.
    assertEquals(1000, sent.requestCode);

    ActivityController<CustomizeActivity> controller = Robolectric.buildActivity(CustomizeActivity.class, sent.intent).setup();
    CustomizeActivity customize = controller.get();
    Spinner orientation = customize.findViewById(R.id.spinnerOrientation);
    // An orientation of 2 shows as spinner position 1 in the settings screen.
    assertEquals(1, orientation.getSelectedItemPosition());
    ((Spinner) customize.findViewById(R.id.spinnerAnimationType)).setSelection(3);
    ((Switch) customize.findViewById(R.id.switchFadeOnIdle)).setChecked(true);
    // Spinner selection callbacks are posted, so the looper runs before finishing.
    shadowOf(Looper.getMainLooper()).idle();
    customize.finish(); // what Back ends in (Robolectric's onBackPressed skips the override)

    assertEquals(Activity.RESULT_OK, shadowOf(customize).getResultCode());
    shadowOf(quote).receiveResult(sent.intent, Activity.RESULT_OK, shadowOf(customize).getResultIntent());
    CustomizationSettings back = quote.customization;
    // Spinner position 3 comes back as animation type 4, the same one-step shift seen for
    // orientation.
    assertEquals(4, back.animationType);
    assertEquals(2, back.orientation);
    assertTrue(back.fadeOnIdle);
    // autoVisibility was left untouched and stays false.
    assertFalse(back.autoVisibility);
  }
}
