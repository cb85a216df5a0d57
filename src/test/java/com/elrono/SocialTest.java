/*
 * Checks the social screen's pager: page titles, the Twitter page's timeline HTML and link
 * hand-off, the YouTube list built from the store's single video, the LinkedIn page without an
 * adapter, and the back button finishing the activity. A separate case detaches and reattaches the
 * YouTube page to check that the video is not listed twice.
 */
package com.elrono;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import fragment.FrgTwitter;
import fragment.FrgYoutube;
import fragment.Frglinkdin;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SocialTest extends ServerTestBase {

    /**
     * Returns the first attached fragment of that type, or null. Callers wait on the null case
     * because the LinkedIn page only exists after the pager moves to it.
     */
    private static Fragment page(ActSocial social, Class<?> type) {
        for (Fragment fragment : social.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment;
            }
        }
        return null;
    }

    @Test
    public void youtubePageShownAgainListsEachVideoOnce() {
        ActSocial social = Robolectric.buildActivity(ActSocial.class).setup().get();
        Fragment youtube = page(social, FrgYoutube.class);
        waitFor(() -> ((RecyclerView) youtube.getView().findViewById(R.id.rcv_social)).getAdapter() != null);
        // commitNow applies each transaction at once. Detaching destroys the fragment's view and
        // attaching builds a new one, so the list is looked up again below.
        social.getSupportFragmentManager().beginTransaction().detach(youtube).commitNow();
        social.getSupportFragmentManager().beginTransaction().attach(youtube).commitNow();
        RecyclerView videos = youtube.getView().findViewById(R.id.rcv_social);
        waitFor(() -> videos.getAdapter() != null);
        // The store has exactly one video, so any other count means the reattached view listed it
        // again.
        assertEquals(1, videos.getAdapter().getItemCount());
    }

    @Test
    public void socialShowsTwitterYoutubeAndLinkedin() {
        ActSocial social = Robolectric.buildActivity(ActSocial.class).setup().get();
        ViewPager pager = social.findViewById(R.id.pager);
        assertEquals("Twitter", pager.getAdapter().getPageTitle(0));
        assertEquals("LinkedIn", pager.getAdapter().getPageTitle(2));

        WebView twitter = page(social, FrgTwitter.class).getView().findViewById(R.id.wv_fb);
        assertTrue(shadowOf(twitter).getLastLoadDataWithBaseURL().data.contains("twitter-timeline"));
        // Calls the page's WebViewClient directly to stand for a tapped link. The link is expected
        // to leave the app as a view intent.
        shadowOf(twitter).getWebViewClient().shouldOverrideUrlLoading(twitter, "https://twitter.com/x/status/1");
        Intent link = nextStarted(social);
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://twitter.com/x/status/1", link.getDataString());

        RecyclerView videos = page(social, FrgYoutube.class).getView().findViewById(R.id.rcv_social);
        // Exactly one row, matching the store's single video.
        waitFor(() -> videos.getChildCount() == 1);
        assertEquals(View.VISIBLE, videos.getVisibility());
        assertEquals("Tour", ((TextView) videos.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        videos.getChildAt(0).performClick();
        assertEquals("https://youtube.example/v1", nextStarted(social).getDataString());

        pager.setCurrentItem(2);
        // The test waits until the LinkedIn fragment exists and has a view after the pager moves
        // to it.
        waitFor(() -> page(social, Frglinkdin.class) != null && page(social, Frglinkdin.class).getView() != null);
        RecyclerView linkedin = page(social, Frglinkdin.class).getView().findViewById(R.id.rcv_social);
        assertNull(linkedin.getAdapter());

        social.findViewById(R.id.iv_back).performClick();
        assertTrue(social.isFinishing());
    }
}
