package json;

import android.util.Log;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

import util.FileUtils;

/** Fetches a URL and parses its body as a JSON object. */
public class ParamChecks {

    /** The parsed body, or null when the address, the connection, the server or the JSON fails. */
    public JSONObject fetchJson(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            try (InputStream in = connection.getInputStream()) {
                return new JSONObject(FileUtils.readText(in));
            }
        } catch (Exception e) {
            Log.e("ParamChecks", "fetch " + url + ": " + e);
            return null;
        } finally {
            if (connection != null) connection.disconnect();
        }
    }
}
