/*
 * Checks the news and events screen: two lists swapped by tab views, rows that split a date into
 * day and month, a news row that opens ActWebviewEvent with its HTML page, and Events_News date
 * parsing. row renders a list's first item and reads one of its TextViews. shown asserts which
 * list is visible and that the active tab's text is black and the other's white.
 */
package com.elrono;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import model.Events_News;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

public class NewsEventTest extends ServerTestBase {
    /**
     * getView with a null convertView builds a fresh row straight from the adapter, so it works
     * even for a list that is GONE and not laid out.
     */
    static String row(ListView lv, int id) {
        return ((TextView) lv.getAdapter().getView(0, null, lv).findViewById(id)).getText().toString();
    }

    static void shown(ListView on, ListView off, TextView tabOn, TextView tabOff) {
        assertEquals(View.VISIBLE, on.getVisibility());
        assertEquals(View.GONE, off.getVisibility());
        assertEquals(Color.BLACK, tabOn.getCurrentTextColor());
        assertEquals(Color.WHITE, tabOff.getCurrentTextColor());
    }

    @Test
    public void tabsSwapEventAndNewsListsAndRowOpensItsPage() {
        ActNewsEvent a = Robolectric.buildActivity(ActNewsEvent.class).setup().get();
        ListView events = a.findViewById(R.id.lv_events), news = a.findViewById(R.id.lv_news);
        TextView tvEvents = a.findViewById(R.id.tv_events), tvNews = a.findViewById(R.id.tv_news);
        // Events arrive from a fetch after setup, so the test waits for the single row.
        waitFor(() -> events.getAdapter().getCount() == 1);
        assertEquals("05", row(events, R.id.tv_day));
        assertEquals("March", row(events, R.id.tv_month));
        assertEquals("Fest", row(events, R.id.tv_title));
        tvNews.performClick();
        shown(news, events, tvNews, tvEvents);
        // The news row reads day 21, month November and title Results, joined here with spaces.
        assertEquals("21 November Results", row(news, R.id.tv_day) + " " + row(news, R.id.tv_month) + " " + row(news, R.id.tv_title));
        news.getAdapter().getView(0, null, news).performClick();
        Intent open = nextStarted(a);
        assertEquals(ActWebviewEvent.class.getName(), open.getComponent().getClassName());
        assertEquals("News", open.getStringExtra("name"));
        tvEvents.performClick();
        shown(events, news, tvEvents, tvNews);

        // The page is built from the row's intent; the WebviewTest helpers read its loaded HTML
        // and title, and the HTML must hold the title in a bold paragraph along with the body
        // text.
        ActWebviewEvent e = Robolectric.buildActivity(ActWebviewEvent.class, open).setup().get();
        String data = WebviewTest.page(e);
        assertTrue(data.contains("<p><b>Results </b></p>") && data.contains("Results out"));
        assertEquals("News", WebviewTest.title(e));
    }

    @Test
    public void eventDateGivesDayAndMonthOrLeavesThemNull() throws Exception {
        // "2017-03-05 10:00:00" yields a zero-padded day "05" and the full month name "March".
        Events_News ok = new Events_News(new JSONObject().put("title", "Fest").put("date", "2017-03-05 10:00:00"));
        assertEquals("05", ok.day);
        assertEquals("March", ok.month);
        // An empty date and a slash-separated date both fail to parse, leaving day and month null
        // while the title is still set.
        for (String date : new String[]{"", "2017/03/05"}) {
            Events_News bad = new Events_News(new JSONObject().put("title", "Fest").put("date", date));
            assertNull(bad.month);
            assertNull(bad.day);
            assertEquals("Fest", bad.title);
        }
    }
}
