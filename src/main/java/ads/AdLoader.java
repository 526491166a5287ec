/*
 * Starts a banner ad query for a request and hands the result to a callback. load first
 * initializes the flag registry with the context, then reads two flags. When both are on, the work
 * runs as a BannerLoadTask on the background executor; otherwise a QueryGenerator runs on the
 * calling thread. AdLoader instances only wrap a config and expose its ad unit id.
 */
package ads;

import android.content.Context;

import adsapi.AdRequest;
import adsapi.AdType;

import adsclient.ClientSettings;

import adsinternal.AdConfig;
import adsinternal.AdExecutors;
import adsinternal.FeatureSwitches;
import adsinternal.FlagRegistry;
import adsinternal.QueryGenerator;

import adsutil.QueryCallback;

public final class AdLoader {
    public final AdConfig adConfig;

    public AdLoader(AdConfig config) {
        this.adConfig = config;
    }

    public final String getAdUnitId() {
        // The cast expects adUnitId to hold a String; any other type throws ClassCastException.
        return (String) this.adConfig.adUnitId;
    }

    public static void load(final Context context, AdRequest adRequest, final QueryCallback callback) {
        final AdType adType = AdType.BANNER;
        // Runs before the flag reads below, which use FlagRegistry.BACKGROUND_LOAD.
        FlagRegistry.initialize(context);
        if (((Boolean) FeatureSwitches.backgroundLoading.get()).booleanValue()
                && ((Boolean) ClientSettings.instance.flags.read(FlagRegistry.BACKGROUND_LOAD)).booleanValue()) {
            AdExecutors.background.execute(new BannerLoadTask(context, adRequest, callback));
        } else {
            // On this inline path adRequest is dereferenced, so it must be non-null; the ad unit
            // override is null, as in BannerLoadTask.
            new QueryGenerator(context, adType, adRequest.requestData, null).generate(callback);
        }
    }
}
