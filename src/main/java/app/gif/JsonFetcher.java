/*
 * Downloads a URL's body as text and parses it into a JSONObject, caching both the raw text and
 * the parsed object in static fields shared by every instance. Each call overwrites both caches,
 * so they reflect the most recent fetch.
 */
package app.gif;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonFetcher {

    /**
     * Cache
     */
    public static JSONObject json;
    public static String currentJsonStr = "";

    public final JSONObject fetchJson(String jsonUrl) {
        HttpURLConnection urlConnection = null;
        StringBuilder response = new StringBuilder();

        String line;

        try {
            URL url = new URL(jsonUrl);
            urlConnection = (HttpURLConnection) url.openConnection();
            BufferedInputStream stream = new BufferedInputStream(urlConnection.getInputStream());
            BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
            // Lines are joined without their line breaks, which parsing tolerates because
            // whitespace between JSON tokens carries no meaning.
            while ((line = reader.readLine()) != null) {
                response.append(line);
            }
        } catch (Exception e) {
            // A network failure is only printed; the text read so far, empty if nothing arrived,
            // still goes to the parser below.
            e.printStackTrace();
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }

        // try parse the string to a JSON object
        currentJsonStr = response.toString();
        try {
            // If parsing fails, json is null, so a failed fetch never returns an earlier result.
            // currentJsonStr is still overwritten.
            json = new JSONObject(currentJsonStr);
        } catch (JSONException e) {
            json = null;
            Log.e("JsonParser.java", "Error parsing data " + e.toString());
        }

        return json;

    }


}
