/*
 * Carries a banner ad query to another thread as a Runnable. The constructor captures the context,
 * request and callback, and fixes the type to BANNER with no ad unit override. run then builds a
 * QueryGenerator from these values and calls generate with the callback on whatever thread runs
 * the task.
 */
package ads;

import android.content.Context;

import adsapi.AdRequest;
import adsapi.AdType;

import adsclient.RequestData;

import adsinternal.QueryGenerator;

import adsutil.QueryCallback;

public final class BannerLoadTask implements Runnable {
    public final Context context;

    public final AdRequest adRequestHolder;
    public final QueryCallback listener;
    public final AdType adSize;
    public final String adUnitOverride;

    public BannerLoadTask(Context ctx, AdRequest adRequest, QueryCallback callback) {
        this.context = ctx;
        this.adSize = AdType.BANNER;
        this.adRequestHolder = adRequest;
        this.adUnitOverride = null;
        this.listener = callback;
    }

    @Override
    public final void run() {
        RequestData requestData = null;
        // A null request is accepted and yields null request data.
        if (adRequestHolder != null) {
            requestData = adRequestHolder.requestData;
        }

        String finalUnitId = adUnitOverride;
        AdType finalSize = adSize;
        Context finalContext = context;
        QueryCallback finalListener = listener;

        new QueryGenerator(finalContext, finalSize, requestData, finalUnitId).generate(finalListener);
    }
}
