package com.elrono;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

public class WebviewTest extends ServerTestBase {
    static WebView web(Activity a) { return a.findViewById(R.id.wv_content); }

    /**
     * Gives an empty string before any HTML was loaded, so the contains checks inside waitFor stay
     * false instead of failing on null.
     */
    static String page(Activity a) {
        ShadowWebView.LoadDataWithBaseURL d = shadowOf(web(a)).getLastLoadDataWithBaseURL();
        return d == null ? "" : d.data;
    }

    /**
     * True means the app handled the URL itself rather than letting the WebView load it.
     */
    static boolean link(Activity a, String url) {
        return shadowOf(web(a)).getWebViewClient().shouldOverrideUrlLoading(web(a), url);
    }

    static String title(Activity a) { return ((TextView) a.findViewById(R.id.tv_title)).getText().toString(); }

    static ActWebview open(String id, String name) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ActWebview.class).putExtra("page_id", id).putExtra("name", name);
        return Robolectric.buildActivity(ActWebview.class, i).setup().get();
    }

    @Test
    public void pageLoadsStyledAndInternalLinkOpensPageThenBackReturnsThenCloses() {
        // With only the https proxy left, any plain http request goes straight to an unresolvable
        // .example host and fails. Content that arrives therefore proves the https route was used.
        System.clearProperty("http.proxyHost"); // the page, its styles and scripts come over https
        ActWebview a = open("10", "About Us");
        waitFor(() -> page(a).contains("Welcome"));
        assertEquals("About Us", title(a));
        assertTrue(page(a).contains("<link href='https://campus.example/wp-content/themes/campus/style.css' rel='stylesheet'>"));
        assertFalse(page(a).matches("(?s).*(href|src)='http:.*"));
        // The store's href "id=12" is expected to reach the WebView rewritten as this URL, which
        // the next line follows to page 12.
        assertTrue(page(a).contains("<p>Welcome <a href=\"http://Android=12\">vision</a></p>"));
        assertTrue(link(a, "http://Android=12"));
        waitFor(() -> page(a).contains("<p>Our vision</p>"));
        a.findViewById(R.id.iv_back).performClick();
        // The back arrow returns to the first page. Only then does the back key finish the
        // activity.
        waitFor(() -> page(a).contains("Welcome"));
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void pageLinksHandOffMailDialPdfApplyElseLoadInPlace() {
        ActWebview a = open("11", "History");
        waitFor(() -> page(a).contains("Since 1990"));
        assertTrue(link(a, "mailto:info@campus.example?subject=Hi"));
        Intent mail = nextStarted(a);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{"info@campus.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Hi", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(link(a, "tel:5550100"));
        Intent dial = nextStarted(a);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:5550100", dial.getDataString());
        assertTrue(link(a, "http://campus.example/brochure.pdf"));
        Intent pdf = nextStarted(a);
        assertEquals(Intent.ACTION_VIEW, pdf.getAction());
        assertEquals("http://campus.example/brochure.pdf", pdf.getDataString());
        assertTrue(link(a, "http://campus.example/apply-now/"));
        Intent apply = nextStarted(a);
        assertEquals(ActApplyNow.class.getName(), apply.getComponent().getClassName());
        assertEquals("1", apply.getStringExtra("type"));
        // a PDF inside Google's viewer is not handed off
        String viewer = "https://drive.google.com/viewerng/viewer?embedded=true&url=http://campus.example/b.pdf";
        // This URL ends in .pdf yet must load in place: no intent is started, and it becomes the
        // WebView's last loaded URL.
        assertTrue(link(a, viewer));
        assertEquals(viewer, shadowOf(web(a)).getLastLoadedUrl());
        assertNull(nextStarted(a));
    }

    @Test
    public void contactUsShowsDecodedHtmlAndHandsOffLinks() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ActWebviewContact.class).putExtra("name", "Contact Us");
        System.clearProperty("http.proxyHost");
        ActWebviewContact a = Robolectric.buildActivity(ActWebviewContact.class, i).setup().get();
        waitFor(() -> page(a).contains("Call"));
        assertFalse(page(a).matches("(?s).*(href|src)='http:.*"));
        assertEquals("Contact Us", title(a));
        assertTrue(page(a).contains("<p>Call <a href=\"tel:5550100\">us</a></p>"));
        assertTrue(link(a, "tel:5550100"));
        assertEquals(Intent.ACTION_DIAL, nextStarted(a).getAction());
        assertTrue(link(a, "mailto:office@campus.example"));
        assertArrayEquals(new String[]{"office@campus.example"}, nextStarted(a).getStringArrayExtra(Intent.EXTRA_EMAIL));
        // An ordinary http link loads in the same view, and no intent is started.
        assertTrue(link(a, "http://campus.example/map"));
        assertEquals("http://campus.example/map", shadowOf(web(a)).getLastLoadedUrl());
        assertNull(nextStarted(a));
    }
}
