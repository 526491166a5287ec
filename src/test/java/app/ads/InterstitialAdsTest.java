package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.os.Looper;
import callbacks.AdCallback;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAdsTest {
  int runs;

  /** Asks for an ad before the pending action, as the share and save buttons do. */
  private Activity askForAd(boolean online) {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    if (!online) {
      shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    }
    InterstitialAds.pendingAd = new AdCallback() {
      @Override
      public void shareEditedFile() {
        runs++;
      }
    };
    InterstitialAds.showInterstitial(activity);
    shadowOf(Looper.getMainLooper()).idle();
    return activity;
  }

  @Test
  public void offlineThePendingActionRunsAtOnceWithoutDialog() {
    askForAd(false);
    assertEquals(1, runs);
    assertNull(InterstitialAds.pendingAd);
    assertNull(ShadowDialog.getLatestDialog());
  }

  @Test
  public void onlineBothNoFillAnswersRunThePendingActionOnceAndCloseTheDialog() {
    askForAd(true);
    assertEquals(1, runs);
    assertNull(InterstitialAds.pendingAd);
    assertFalse(InterstitialAds.progressDialog.isShowing());
  }
}
