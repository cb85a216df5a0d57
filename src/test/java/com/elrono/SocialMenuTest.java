/*
 * Checks the social panel. The home screen's social tile opens it, and each of its four icons
 * starts a view intent for a fixed profile address. The icons show again after the activity is
 * recreated, and both a tap outside and back hide the panel before the activity finishes.
 */
package com.elrono;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SocialMenuTest extends ServerTestBase {

    @Test
    public void homeSocialOpensIconsThatOpenTheirPages() {
        ActHome home = Robolectric.buildActivity(ActHome.class).setup().get();
        home.findViewById(R.id.rl_social).performClick();
        ActSocialButton a = Robolectric.buildActivity(ActSocialButton.class, nextStarted(home)).setup().get();
        int[] ids = {R.id.iv_facebook, R.id.iv_twitter, R.id.iv_youtube, R.id.iv_linkdin};
        String[] urls = {"https://www.facebook.com/ExampleCampus", "https://twitter.com/ExampleCampus",
                "https://www.youtube.com/channel/EXAMPLE_CHANNEL_ID", "https://www.linkedin.com/company/examplecampus"};
        // The four icons are checked only once the last one is visible.
        waitFor(() -> a.findViewById(R.id.iv_linkdin).getVisibility() == View.VISIBLE);
        for (int i = 0; i < ids.length; i++) {
            assertEquals(View.VISIBLE, a.findViewById(ids[i]).getVisibility());
            // Each click is followed by its own nextStarted, so every icon's intent is matched to
            // its own address.
            a.findViewById(ids[i]).performClick();
            Intent page = nextStarted(a);
            assertEquals(Intent.ACTION_VIEW, page.getAction());
            assertEquals(urls[i], page.getDataString());
        }
    }

    @Test
    public void recreatedPanelShowsItsIcons() {
        ActSocialButton a = Robolectric.buildActivity(ActSocialButton.class).setup().recreate().get();
        waitFor(() -> a.findViewById(R.id.ll_button).getVisibility() == View.VISIBLE
                && a.findViewById(R.id.iv_linkdin).getVisibility() == View.VISIBLE);
    }

    @Test
    public void tapOutsideOrBackHidesPanelThenFinishes() {
        for (boolean back : new boolean[] {false, true}) {
            ActSocialButton a = Robolectric.buildActivity(ActSocialButton.class).setup().get();
            if (back) a.onBackPressed(); else a.findViewById(R.id.rl_menu).performClick();
            // The activity must not finish at once. waitFor then gives it time to finish, and the
            // panel's row is expected to be invisible by then.
            assertFalse(a.isFinishing());
            waitFor(a::isFinishing);
            assertEquals(View.INVISIBLE, a.findViewById(R.id.ll_liner).getVisibility());
        }
    }
}
