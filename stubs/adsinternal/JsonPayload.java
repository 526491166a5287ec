// Stand-in for Google Mobile Ads' internal JSON payload.
package adsinternal;

import org.json.JSONObject;

public final class JsonPayload {
    public final JSONObject json;

    public JsonPayload(JSONObject json) {
        this.json = json;
    }
}
