/*
 * Exercises ParseUrl's two fetch paths, getResponse and getThroughJsonPArseer, against the test
 * server. Each call takes a URL, a context and a Listner, and Got records whatever reaches
 * onSuccess or onFail. A reply with status 1 delivers data, status 0 delivers the string "0" to
 * onFail, and an unknown endpoint fails. Replies come back after the call returns, so tests wait
 * for them; going offline makes getThroughJsonPArseer fail at once.
 */
package com.elrono;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.net.ConnectivityManager;

import appUtils.Listner;
import appUtils.ParseUrl;

import com.android.volley.VolleyError;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class ParseUrlTest extends ServerTestBase {
    /**
     * The action name is appended to this prefix to pick what the server returns.
     */
    static final String SYNC = "http://campus.example/webservice/sync.php?action=";
    final Context app = RuntimeEnvironment.getApplication();

    /**
     * Each field stays null until its callback fires, so a test can assert that a callback never
     * came.
     */
    static class Got implements Listner {
        Object ok, fail;
        public void onSuccess(Object r) { ok = r; }
        public void onFail(Object r) { fail = r; }
    }

    @Test
    public void volleyGivesDataOnStatusOneElseFailsWithZeroOrError() throws Exception {
        Got course = new Got(), nope = new Got(), missing = new Got();
        ParseUrl.getResponse(SYNC + "get_course", app, course);
        ParseUrl.getResponse(SYNC + "nope", app, nope);
        ParseUrl.getResponse("http://campus.example/webservice/other.php", app, missing);
        waitFor(() -> course.ok != null && nope.fail != null && missing.fail != null);
        // getResponse hands over the data array itself, here index 1 of the first course's
        // sub_course; a missing endpoint reaches onFail as a VolleyError.
        assertEquals("Mechanical", ((JSONArray) course.ok).getJSONObject(0).getJSONArray("sub_course").get(1));
        assertEquals("0", nope.fail);
        assertNull(course.fail);
        assertNull(nope.ok);
        assertTrue(missing.fail instanceof VolleyError);
    }

    @Test
    public void cancelledRequestGetsNoCallback() {
        Got cancelled = new Got(), other = new Got();
        ParseUrl.getResponse(SYNC + "get_course", app, cancelled);
        // cancelRequst drops the pending request; the second request, made through a
        // ContextWrapper, still succeeds, and once it has, the cancelled one must have got neither
        // callback.
        ParseUrl.cancelRequst();
        ParseUrl.getResponse(SYNC + "get_course", new ContextWrapper(app), other);
        waitFor(() -> other.ok != null);
        assertNull(cancelled.ok);
        assertNull(cancelled.fail);
    }

    @Test
    public void jsonParserFetchesAtOnceKeepTheirOwnResultsAndAFailedFetchFails() throws Exception {
        Got courses = new Got(), events = new Got(), missing = new Got();
        ParseUrl.getThroughJsonPArseer(SYNC + "get_course", app, courses);
        ParseUrl.getThroughJsonPArseer(SYNC + "event_new", app, events);
        ParseUrl.getThroughJsonPArseer("http://campus.example/webservice/other.php", app, missing);
        waitFor(() -> courses.ok != null && events.ok != null && missing.fail != null);
        // Unlike getResponse, this path hands over the whole reply object, with the data under
        // "result".
        assertEquals("Engineering", ((JSONObject) courses.ok).getJSONArray("result").getJSONObject(0).getString("title"));
        assertEquals("Fest", ((JSONObject) events.ok).getJSONObject("result").getJSONArray("events").getJSONObject(0).getString("title"));
        assertNull(missing.ok);
    }

    @Test
    public void jsonParserFailsOnStatusZeroAndOffline() {
        Got nope = new Got(), offline = new Got();
        ParseUrl.getThroughJsonPArseer(SYNC + "nope", app, nope);
        waitFor(() -> nope.fail != null);
        assertEquals("0", nope.fail);
        assertNull(nope.ok);
        // With no active network, the call fails at once, before returning, with the message
        // string and the same toast, so no wait is needed.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ParseUrl.getThroughJsonPArseer(SYNC + "event_new", app, offline);
        assertEquals("Plese check Intenet Connection.", offline.fail);
        assertEquals("Plese check Intenet Connection.", ShadowToast.getTextOfLatestToast());
    }
}
