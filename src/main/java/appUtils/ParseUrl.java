/*
 * Fetches a web-service JSON response in one of two ways: getResponse queues a Volley request, and
 * getThroughJsonPArseer runs JSONParser on an AsyncTask. Both check connectivity first, unwrap the
 * top-level "data" object, treat a "status" of "1" as success, and report through a Listner.
 * Failures reach onFail as "0", the JSONException or the VolleyError. getRequest keeps the last
 * Volley request, so cancelRequst relies on getResponse having run first.
 */
package appUtils;

import android.content.Context;
import android.os.AsyncTask;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class ParseUrl {
    public static boolean isloadmore = false;
    private static String url;
    public static JSONParser jsonParser = new JSONParser();
    public static JsonObjectRequest getRequest;
    public static JSONObject detalis;
    /**
     * On success this passes the inner "data" value of the "data" object, not the object itself as
     * getThroughJsonPArseer does.
     */
    public static void getResponse(String urlstr, final Context context, final Listner listner) {

        // When offline, only a snackbar is shown and the listener is never called.
        if (AppUtils.CheckInternetConnection(context)) {
            getRequest = new JsonObjectRequest(urlstr, null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        JSONObject jobj = response.getJSONObject("data");
                        String respo_status = jobj.getString("status");
                        // Any status other than "1", for example "0", is reported as onFail("0").
                        if (respo_status.equalsIgnoreCase("1")) {
                            listner.onSuccess(jobj.get("data"));
                        } else {
                            listner.onFail("0");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        listner.onFail(e);
                    }
                }

            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Hides the shared progress dialog before failing, so the caller does not have
                    // to.
                    AppUtils.hideDailog();
                    listner.onFail(error);
                }
            });
            // The context is used as the tag, and cancelRequst cancels pending requests by this
            // tag.
            getRequest.setTag(context);
            // With caching off, every call goes to the network instead of returning a stored
            // response.
            getRequest.setShouldCache(false);
            AppController.getInstance().addToRequestQueue(getRequest);
        } else {
            AppUtils.showSnackbar(context, "Plese check Intenet Connection.");
        }
    }

    public static void getThroughJsonPArseer(String url1, final Context context, final Listner listner) {
        url = url1;
        detalis = null;
        System.out.println("requested url1 >>>>>>>>>>>>>>>>"+url);
        if (AppUtils.CheckInternetConnection(context)) {
            new AsyncTask<Void, Void, Void>() {
                // Each fetch keeps its own result, so fetches that overlap don't read each other's.
                JSONObject detalis;
                @Override
                protected Void doInBackground(Void... params) {
                    try {
                        System.out.println("requested url2 >>>>>>>>>>>>>>>>"+url1);
                        // Any exception leaves detalis null, which onPostExecute reports as
                        // onFail("0").
                        detalis = jsonParser.getJSONFromUrl(url1);
                    } catch (Exception e) {
                    }
                    return null;
                }
                @Override
                protected void onPostExecute(Void aVoid) {
                    // onPostExecute runs on the main thread, so listeners may update views
                    // directly.
                    super.onPostExecute(aVoid);
                    try {
                            if (detalis!=null){
                                JSONObject jobj = detalis.getJSONObject("data");
                                String respo_status = jobj.getString("status");
                                if (respo_status.equalsIgnoreCase("1")) {
                                    // Hands over the "data" object, status included; callers read
                                    // their payload from it, for example its "result" array.
                                    listner.onSuccess(jobj);
                                } else {
                                    listner.onFail("0");
                                }
                            } else {
                                listner.onFail("0");
                            }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        listner.onFail(e);
                    }
                }

            }.execute();
        } else {
            AppUtils.showSnackbar(context, "Plese check Intenet Connection.");
            // Unlike getResponse, the offline case also calls onFail, so callers can hide their
            // progress views.
            listner.onFail("Plese check Intenet Connection.");
        }
    }


    public static void cancelRequst() {
        AppController.getInstance().cancelPendingRequests(getRequest.getTag());
    }
}
