/*
 * Exercises AdBanners under Robolectric. A collapsible banner is placed into its frame and
 * survives the pause, resume and destroy calls, and those calls also accept a null banner. An
 * offline device gets no banner at all. getAdSize derives the banner height from the frame's
 * width, bounded by the screen height.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.widget.FrameLayout;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

@RunWith(RobolectricTestRunner.class)
public class AdBannersTest {
  private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

  private int heightFor(int widthDp) {
    FrameLayout frame = new FrameLayout(activity);
    // At mdpi one pixel is one dp, so the laid-out width in pixels equals the dp width the
    // returned size must keep.
    frame.layout(0, 0, widthDp, 10);
    AdSize size = AdBanners.getAdSize(activity, frame);
    assertEquals(widthDp, size.width);
    return size.height;
  }

  @Test
  public void aBannerGoesIntoItsFrameWithNoAdAndLivesThroughPauseResumeDestroy() {
    FrameLayout frame = new FrameLayout(activity);
    AdView banner = new AdView(activity);
    AdBanners.loadCollapsibleBanner(activity, banner, frame);
    assertSame(banner, frame.getChildAt(0));
    // No ad loads in the test, so the banner itself stays empty.
    assertEquals(0, banner.getChildCount());
    AdBanners.pauseBanner(banner);
    AdBanners.resumeBanner(banner);
    AdBanners.destroyBanner(banner);
    AdBanners.pauseBanner(null);
    AdBanners.resumeBanner(null);
    AdBanners.destroyBanner(null);
  }

  @Test
  public void offlineNoBannerIsAdded() {
    // With no active network info the device counts as offline.
    shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    FrameLayout frame = new FrameLayout(activity);
    AdBanners.loadNormalBanner(activity, new AdView(activity), frame);
    assertEquals(0, frame.getChildCount());
  }

  @Test
  @Config(qualifiers = "w800dp-h800dp-mdpi")
  public void heightFollowsTheWidthBands() {
    assertEquals(90, heightFor(728));
    assertEquals(81, heightFor(640));
    assertEquals(77, heightFor(600));
    assertEquals(68, heightFor(500));
    assertEquals(63, heightFor(400));
  }

  @Test
  @Config(qualifiers = "w800dp-h400dp-mdpi")
  public void heightIsCappedAtFifteenPercentOfTheScreenButNeverBelowFifty() {
    // The 400dp-tall screen caps the height at 15 percent, which is 60, so the 728 width that
    // gives 90 on a taller screen is cut to 60, while the 200 width ends at the floor of 50.
    assertEquals(60, heightFor(728));
    assertEquals(50, heightFor(200));
  }
}
