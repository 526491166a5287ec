/*
 * Checks the receiver for the INSTALL_REFERRER broadcast: it stores the referrer and a time in the
 * default shared preferences and announces ACTION_UPDATE_DATA through LocalBroadcastManager.
 * sendReferrer broadcasts through the application and idles the main looper, so the receiver has
 * run before any assertion. A second referrer leaves the first values unchanged, and an intent
 * with another action stores nothing.
 */
package com.almerel.video.slideshow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PackageStatusReceiverTest {
  private final Application app = RuntimeEnvironment.getApplication();
  private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

  private void sendReferrer(String referrer) {
    // Sent through the application so the receiver registered for this action gets it, not by
    // calling onReceive.
    app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", referrer));
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void installReferrerIsStoredAndAnnouncedLocally() {
    final List<Intent> updates = new ArrayList<>();
    LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
      @Override public void onReceive(Context c, Intent i) { updates.add(i); }
    }, new IntentFilter("ACTION_UPDATE_DATA"));

    sendReferrer("utm_source=friend");

    assertEquals("utm_source=friend", prefs.getString("REFERRER_DATA", null));
    // Only checked as positive, since the stored time is not fixed.
    assertTrue(prefs.getLong("REFERRER_DATE", 0) > 0);
    // Exactly one local update for one referrer.
    assertEquals(1, updates.size());
  }

  @Test
  public void onlyTheFirstReferrerAndDateAreKept() {
    sendReferrer("first");
    // The date stored by the first referrer, compared after the second is sent.
    long date = prefs.getLong("REFERRER_DATE", 0);
    sendReferrer("second");
    assertEquals("first", prefs.getString("REFERRER_DATA", null));
    assertEquals(date, prefs.getLong("REFERRER_DATE", 0));
  }

  @Test
  public void otherActionsStoreNothing() {
    // Called directly with a different action, so delivery is not needed; the referrer extra is
    // ignored.
    new PackageStatusReceiver().onReceive(app, new Intent("other").putExtra("referrer", "x"));
    assertFalse(prefs.contains("REFERRER_DATA"));
  }
}
