/*
 * Base for the app's Robolectric tests: before each test it writes STORE to a temporary file,
 * starts SyncServer on it and routes the JVM's http and https proxies to it. After each test it
 * stops the server and clears the proxy properties. Tests drive activities, pump the main looper
 * with waitFor while network replies arrive from other threads, take started intents with
 * nextStarted, and read accepted forms through submitted().
 */
package com.elrono;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import webservice.SyncServer;

/**
 * Runs the web service stand-in on a store the tests write, with the proxy settings pointing the
 * app's http and https URLs at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {
    static final String STORE = """
        {"menu": [
          {"id":"1","page_id":"10","title":"About Us","child":[{"id":"11","page_id":"11","title":"History","child":[{"id":"13","page_id":"13","title":"Founders"}]},
            {"id":"12","page_id":"12","title":"Vision","child":[{"id":"14","page_id":"14","title":"Mission"}]},{"id":"15","page_id":"15","title":"Tour"}]},
          {"id":"2","page_id":"20","title":"Academics","child":[]},
          {"id":"3","page_id":"30","title":"Admissions","child":[]},
          {"id":"4","page_id":"40","title":"Research","child":[]},
          {"id":"5","page_id":"50","title":"Campus Life","child":[]},
          {"id":"6","page_id":"","title":"Gallery","child":[
            {"title":"Annual Day","filepath":[{"_wp_attached_file":"drawable://2130837701"},{"_wp_attached_file":"http://campus.example/a2.jpg"}]},
            {"title":"Sports","filepath":[{"_wp_attached_file":"http://campus.example/s1.jpg"}]}]},
          {"id":"7","page_id":"70","title":"Placements","child":[]},
          {"id":"8","page_id":"80","title":"Faculty","child":[{"id":"81","page_id":"81","title":"Science"},{"id":"82","page_id":"82","title":"Arts"}]}],
         "pages": {"10":"<p>Welcome <a href=\\"id=12\\">vision</a></p>","11":"<p>Since 1990</p>","12":"<p>Our vision</p>"},
         "contact_us": "<p>Call <a href=\\"tel:5550100\\">us</a></p>",
         "event_new": {"events":[{"id":"1","title":"Fest","date":"2017-03-05 10:00:00","content":"<b>Fest day</b>"}],
                       "news":[{"id":"2","title":"Results","date":"2017-11-21 09:00:00","content":"Results out"}]},
         "courses": [{"title":"Engineering","sub_course":["Civil","Mechanical"]},{"title":"Arts","sub_course":["History"]}],
         "youtube": [{"link":"https://youtube.example/v1","image":"http://campus.example/v1.jpg","title":"Tour","publishedAt":"2017-01-02"}]}
        """;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    protected SyncServer server;
    /**
     * SyncServer appends each accepted form to this file, which it resolves beside the store's
     * path, so this path must match it.
     */
    protected Path submissions;

    @Before
    public void startServer() throws Exception {
        // The store must be on disk before start, because start reads it once.
        Path store = folder.newFile("store.json").toPath();
        Files.writeString(store, STORE);
        submissions = store.resolveSibling("submissions.jsonl");
        server = SyncServer.start(store);
        server.serveAsProxy();
    }

    @After
    public void stopServer() {
        server.stop();
        // Cleared so the settings do not outlive the server they point at.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
    }

    /** Runs the main looper until the condition holds, as the app's fetches answer on it. */
    static void waitFor(BooleanSupplier condition) {
        // Up to 400 rounds. Each round moves the main looper on 20 ms and runs what is due, then
        // sleeps 10 ms of real time so the server and fetch threads can progress, which gives at
        // least 4 s before the test fails.
        for (int i = 0; i < 400; i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("condition not reached");
    }

    /**
     * Takes the oldest intent the activity started, or null when none is left, so each call sees a
     * new one.
     */
    static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * One JSON object per accepted form, or empty when nothing has been submitted yet, because the
     * file is created on the first write.
     */
    List<String> submitted() throws Exception {
        return Files.exists(submissions) ? Files.readAllLines(submissions) : List.of();
    }
}
