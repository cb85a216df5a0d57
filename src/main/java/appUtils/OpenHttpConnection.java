/*
 * Runs JSONParser on a background thread, then reports on the main thread to the listener.
 */
package appUtils;

import android.app.Activity;
import android.os.AsyncTask;

import org.json.JSONObject;

/**
 * Fetches a URL off the main thread through JSONParser and answers the listener as
 * ParseUrl.getThroughJsonPArseer does.
 */
public class OpenHttpConnection extends AsyncTask<Void, Void, JSONObject> {
    private final String url;
    private final Listner listner;

    public OpenHttpConnection(Activity activity, String url, Listner listner) {
        this.url = url;
        this.listner = listner;
    }

    @Override
    protected JSONObject doInBackground(Void... params) {
        try {
            return new JSONParser().getJSONFromUrl(url);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(JSONObject detalis) {
        // A null result calls neither listener method.
        if (detalis != null) {
            JSONObject jobj = detalis.optJSONObject("data");
            // Success needs a "data" object whose status is "1", compared case-insensitively.
            // Anything else reports "0".
            if (jobj != null && jobj.optString("status").equalsIgnoreCase("1")) {
                listner.onSuccess(jobj);
            } else {
                listner.onFail("0");
            }
        }
    }
}
