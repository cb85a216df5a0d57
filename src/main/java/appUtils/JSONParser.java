/*
 * Performs a blocking GET and parses the whole response body as one JSON object; it must run off
 * the main thread.
 */
package appUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONParser {

    /**
     * GETs the URL and parses the body as one JSON object.
     */
    public JSONObject getJSONFromUrl(String url) throws IOException, JSONException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // For HTTP error statuses, getInputStream throws IOException, which reaches the caller.
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            // Always decoded as UTF-8. A body that is not a JSON object throws JSONException.
            return new JSONObject(body.toString("UTF-8"));
        } finally {
            // Runs on success and on any exception.
            connection.disconnect();
        }
    }
}
