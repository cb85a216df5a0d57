/*
 * Checks the home launcher: a 12-tile grid and a side drawer labelled from string arrays, a
 * background image loaded later, a drawer opened and closed by its button, and the main menu
 * fetched into the static ActHome.mainMenus. A second test starts offline and checks the warning
 * toast and that a tile tap starts nothing.
 */
package com.elrono;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class HomeTest extends ServerTestBase {

    @Test
    public void launcherShowsGridDrawerAndLoadsMainMenu() {
        // mainMenus is static, so it is cleared first; otherwise a list left by an earlier test
        // could pass the size wait without any fetch.
        ActHome.mainMenus.clear();
        ActHome home = Robolectric.buildActivity(ActHome.class).setup().get();
        GridView grid = home.findViewById(R.id.gd_home);
        String[] labels = home.getResources().getStringArray(R.array.menu);
        assertEquals(12, grid.getAdapter().getCount());
        // Tile labels follow the menu array by position, e.g. tile 6 shows labels[6]; the last
        // tile, 11, must have both an icon and a background.
        assertEquals(labels[6], ((TextView) grid.getAdapter().getView(6, null, grid).findViewById(R.id.tv_title)).getText());
        View tile = grid.getAdapter().getView(11, null, grid);
        assertNotNull(((ImageView) tile.findViewById(R.id.iv_icon)).getDrawable());
        assertNotNull(tile.getBackground());
        ImageView background = home.findViewById(R.id.iv_bg_home);
        waitFor(() -> background.getDrawable() != null);
        ListView drawer = home.findViewById(R.id.left_drawer);
        assertEquals(home.getResources().getStringArray(R.array.side_menu)[11],
                ((TextView) drawer.getAdapter().getView(11, null, drawer).findViewById(R.id.tv_title)).getText());

        DrawerLayout layout = home.findViewById(R.id.drawer_layout);
        home.findViewById(R.id.iv_drawer).performClick();
        // The drawer slides over several frames, so each poll steps it once through drawn before
        // reading whether it is open.
        waitFor(() -> drawn(layout).isDrawerOpen(home.findViewById(R.id.leftdrawer)));
        home.findViewById(R.id.iv_drawer).performClick();
        waitFor(() -> !drawn(layout).isDrawerOpen(home.findViewById(R.id.leftdrawer)));

        // The fetched menu has 9 entries; entry 3 has no menuParul, while the others carry
        // sections with nested children such as History under About Us.
        waitFor(() -> ActHome.mainMenus.size() == 9);
        assertEquals("About Us", ActHome.mainMenus.get(0).menuParul.title);
        assertNull(ActHome.mainMenus.get(3).menuParul);
        assertEquals("Research", ActHome.mainMenus.get(4).menuParul.title);
        assertEquals("History", ActHome.mainMenus.get(0).menuParulArrayList.get(0).menuParul.title);
    }

    /** The drawer slides as frames are drawn; the host draws none, so a frame's scroll step runs here. */
    static DrawerLayout drawn(DrawerLayout layout) {
        // Returning the layout lets the step sit inline inside the isDrawerOpen check.
        layout.computeScroll();
        return layout;
    }

    @Test
    public void offlineStartToastsPleaseCheck() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app treat itself as offline from the start.
        shadowOf(cm).setActiveNetworkInfo(null);
        ActHome home = Robolectric.buildActivity(ActHome.class).setup().get();
        assertEquals(home.getString(R.string.plz_check), ShadowToast.getTextOfLatestToast());
        GridView grid = home.findViewById(R.id.gd_home);
        // While offline, tapping tile 0 starts nothing, so nextStarted gives null.
        grid.performItemClick(null, 0, 0);
        assertNull(nextStarted(home));
    }
}
