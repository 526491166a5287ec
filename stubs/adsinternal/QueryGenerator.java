// Stand-in for Google Mobile Ads' internal query generator: no ad service, so no query.
package adsinternal;

import android.content.Context;

public final class QueryGenerator {
    public QueryGenerator(Context context, adsapi.AdType type, adsclient.RequestData data, String adUnitId) {
    }

    public void generate(adsutil.QueryCallback callback) {
    }
}
