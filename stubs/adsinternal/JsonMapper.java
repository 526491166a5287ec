// Stand-in for Google Mobile Ads' internal JSON mapper.
package adsinternal;

import org.json.JSONObject;

public interface JsonMapper {
    Object fromJson(JSONObject json);
}
