/*
 * Loads AdMob banners into a host FrameLayout and wraps the AdView lifecycle calls. Both load
 * methods follow one sequence: return early when the network check fails, set the unit id and
 * size, load the request, then attach the view to the target. getAdSize works out that size from
 * the container width, or from the screen width before layout, and from the screen height. The
 * pause, resume and destroy helpers skip null views and swallow any exception the AdView throws.
 */
package app.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.widget.FrameLayout;

import com.seldatia.birthdayvideomaker.photo.slideshow.spcm.R;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public final class AdBanners extends Application {

    /**
     * Differs from loadNormalBanner only in the banner_coll unit and an extras bundle with
     * collapsible set to bottom, the Google Mobile Ads setting for a collapsible banner anchored
     * at the bottom edge.
     */
    public static void loadCollapsibleBanner(Activity host, final AdView bannerAd, final FrameLayout target) {
        if (!com.seldatia.birthdayvideomaker.photo.slideshow.spcm.MyAppUniLoaders.isNetworkAvailable(host)) {
            return;
        }
        // Unit id and size must be set before loadAd, and an AdView accepts each only once, so
        // bannerAd should be a fresh view for every call.
        bannerAd.setAdUnitId(host.getString(R.string.banner_coll));
        bannerAd.setAdSize(getAdSize(host, target));
        Bundle extras = new Bundle();
        extras.putString("collapsible", "bottom");
        AdRequest.Builder builder = new AdRequest.Builder().addNetworkExtrasBundle(extras);
        AdRequest adRequest = new AdRequest(builder);
        bannerAd.loadAd(adRequest);
        // addView throws if bannerAd already has a parent.
        target.addView(bannerAd);
    }

    public static void loadNormalBanner(Activity host, final AdView bannerAd, final FrameLayout target) {
        if (!com.seldatia.birthdayvideomaker.photo.slideshow.spcm.MyAppUniLoaders.isNetworkAvailable(host)) {
            return;
        }
        bannerAd.setAdUnitId(host.getString(R.string.banner_normal));
        bannerAd.setAdSize(getAdSize(host, target));
        AdRequest adRequest = new AdRequest(new AdRequest.Builder());
        bannerAd.loadAd(adRequest);
        target.addView(bannerAd);
    }

    public static AdSize getAdSize(Activity activity, FrameLayout frameLayout) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        float adWidthPixels = (float) frameLayout.getWidth();
        // A container that has not been measured yet reports width 0. Example: a screen of 1080 px
        // at density 2.75 gives adWidth (int) 392.7 = 392 dp.
        if (adWidthPixels == 0.0f) adWidthPixels = (float) outMetrics.widthPixels;

        int adWidth = (int) (adWidthPixels / density);

        AdSize adSize = AdSize.BANNER;
        Context applicationContext = activity.getApplicationContext();
        if (applicationContext == null) {
            applicationContext = activity;
        }
        Resources resources = applicationContext.getResources();
        DisplayMetrics displayMetrics;
        int screenHeight;
        if (resources != null && (displayMetrics = resources.getDisplayMetrics()) != null && resources.getConfiguration() != null) {
            // Screen height in dp; with 2340 px at density 2.75 this is 851.
            screenHeight = Math.round(displayMetrics.heightPixels / displayMetrics.density);
        } else {
            screenHeight = -1;
        }
        // -1 means resources or metrics were missing; the preset AdSize.q is used instead of a
        // computed size.
        if (screenHeight == -1) {
            adSize = AdSize.INVALID;
        } else {
            // Height follows the width, capped at 15% of the screen height (at most 90) and at least 50
            int maxHeight = Math.min(90, Math.round(screenHeight * 0.15f));
            int adHeight;

            // Each band either scales a standard banner height by the width or uses a fixed
            // height. For 392 dp the last band gives round(392 / 320 * 50) = 61, the cap is
            // min(90, 128) = 90, so the size is 392 x 61.
            if (adWidth > 655) {
                adHeight = Math.round((adWidth / 728.0f) * 90.0f);
            } else if (adWidth > 632) {
                adHeight = 81;
            } else if (adWidth > 526) {
                adHeight = Math.round((adWidth / 468.0f) * 60.0f);
            } else if (adWidth > 432) {
                adHeight = 68;
            } else {
                adHeight = Math.round((adWidth / 320.0f) * 50.0f);
            }

            adSize = new AdSize(adWidth, Math.max(Math.min(adHeight, maxHeight), 50));
        }
        adSize.anchoredAdaptive = true;
        return adSize;
    }

    public static void destroyBanner(AdView adView) {
        if (adView != null) {
            try {
                adView.destroy();
            } catch (Exception ignored) {
            }
        }
    }

    public static void pauseBanner(AdView adView) {
        if (adView != null) {
            try {
                adView.pause();
            } catch (Exception ignored) {
            }
        }
    }

    public static void resumeBanner(AdView adView) {
        if (adView != null) {
            try {
                adView.resume();
            } catch (Exception ignored) {
            }
        }
    }

}
