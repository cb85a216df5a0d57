/*
 * Tests how home grid and drawer positions map to screens and menu sections, how ActSubCat lists a
 * section's sub-items in an expandable list and opens their pages, when a missing or short menu is
 * fetched again instead of navigating, and how MainMenu parses nested JSON. loadedHome is the
 * shared starting point: a home screen whose static menu has been cleared and then fully reloaded
 * to its 9 entries.
 */
package com.elrono;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import java.nio.file.Files;
import java.nio.file.Path;

import model.MainMenu;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import webservice.SyncServer;

public class MenuSectionTest extends ServerTestBase {

    /**
     * Clearing first ensures the wait is met by this screen's own fetch, not by a list left behind
     * by another test.
     */
    private ActHome loadedHome() {
        ActHome.mainMenus.clear();
        ActHome home = Robolectric.buildActivity(ActHome.class).setup().get();
        waitFor(() -> ActHome.mainMenus.size() == 9);
        return home;
    }

    @Test
    public void sectionTileOpensSubCategoriesAndPage() {
        ActHome home = loadedHome();
        ((AdapterView<?>) home.findViewById(R.id.gd_home)).performItemClick(null, 0, 0);
        Intent section = nextStarted(home);
        ActSubCat subCat = Robolectric.buildActivity(ActSubCat.class, section).setup().get();
        assertEquals("About Us", ((TextView) subCat.findViewById(R.id.tv_title)).getText().toString());
        ExpandableListView list = subCat.findViewById(R.id.lv_subcat);
        // About Us arrives with three groups in the expandable list.
        assertEquals(3, list.getExpandableListAdapter().getGroupCount());

        // Two clicks by flat list position; afterwards group 0 must be collapsed and group 1
        // expanded.
        list.performItemClick(null, 0, 0);
        list.performItemClick(null, 2, 1);
        assertFalse(list.isGroupExpanded(0));
        assertTrue(list.isGroupExpanded(1));
        // Rows appear only after layout, so the test waits for 4 before tapping; each of rows 2
        // and 3 starts ActWebview carrying its own page_id and name.
        waitFor(() -> list.getChildCount() == 4);
        list.getChildAt(2).performClick();
        Intent page = nextStarted(subCat);
        assertEquals(ActWebview.class.getName(), page.getComponent().getClassName());
        assertEquals("14", page.getStringExtra("page_id"));
        assertEquals("Mission", page.getStringExtra("name"));
        list.getChildAt(3).performClick();
        assertEquals("Tour", nextStarted(subCat).getStringExtra("name"));
    }

    @Test
    public void gridAndDrawerMapPositionsAlike() {
        ActHome home = loadedHome();
        // screens has one entry per position 0 to 11; sections covers only positions 0 to 8, with
        // null where the started screen gets no section, and positions 9 to 11 are expected to
        // carry none either.
        Class<?>[] screens = {ActSubCat.class, ActSubCat.class, ActSubCat.class, ActSubCat.class, ActSubCat.class, ActSubCat.class,
                ActGalleryList.class, ActNewsEvent.class, ActSubCat.class, ActSocial.class, ActWebviewContact.class, ActMap.class};
        String[] sections = {"About Us", "Academics", "Admissions", null, "Research", "Campus Life", null, null, "Placements"};
        // The same loop runs over the grid and the drawer, so both lists must send a given
        // position to the same screen and section.
        for (int list : new int[]{R.id.gd_home, R.id.left_drawer}) {
            for (int position = 0; position < 12; position++) {
                ((AdapterView<?>) home.findViewById(list)).performItemClick(null, position, position);
                Intent intent = nextStarted(home);
                assertEquals(screens[position].getName(), intent.getComponent().getClassName());
                MainMenu menu = (MainMenu) intent.getSerializableExtra("mainmenu");
                // The extra can be absent, e.g. position 6 starts the gallery with no mainmenu, so
                // null stands for no section.
                assertEquals(position < 9 ? sections[position] : null, menu == null ? null : menu.menuParul.title);
            }
        }
        assertEquals("Contact Us", nextStartedContact(home));
    }

    /**
     * Taps tile 10 on the grid and returns the name extra of the intent it starts.
     */
    private static String nextStartedContact(ActHome home) {
        ((AdapterView<?>) home.findViewById(R.id.gd_home)).performItemClick(null, 10, 10);
        return nextStarted(home).getStringExtra("name");
    }

    @Test
    public void tapBeforeMenuLoadsFetchesItAgain() {
        // Clearing the loaded menu makes a tap arrive before any menu exists: tile 1 starts
        // nothing, and the menu is fetched again until its 9 entries return.
        ActHome home = loadedHome();
        ActHome.mainMenus.clear();
        ((AdapterView<?>) home.findViewById(R.id.gd_home)).performItemClick(null, 1, 1);
        assertNull(nextStarted(home));
        waitFor(() -> ActHome.mainMenus.size() == 9);
    }

    @Test
    public void shortMenuTapOnASectionItLacksFetchesItAgain() throws Exception {
        // The default server is replaced by one reading a store with only three sections, written
        // beside the submissions file.
        server.stop();
        Path store = submissions.resolveSibling("store.json");
        Files.writeString(store, "{\"menu\":[{\"id\":\"1\",\"page_id\":\"10\",\"title\":\"About Us\"},"
                + "{\"id\":\"2\",\"page_id\":\"20\",\"title\":\"Academics\"},{\"id\":\"3\",\"page_id\":\"30\",\"title\":\"Admissions\"}]}");
        server = SyncServer.start(store);
        server.serveAsProxy();
        ActHome.mainMenus.clear();
        ActHome home = Robolectric.buildActivity(ActHome.class).setup().get();
        // This short menu yields 4 entries instead of 9.
        waitFor(() -> ActHome.mainMenus.size() == 4);
        for (int list : new int[]{R.id.gd_home, R.id.left_drawer}) {
            // Positions 4, 5 and 8 are Research, Campus Life and Placements, which the short menu
            // lacks; on both lists a tap on them starts nothing.
            for (int position : new int[]{4, 5, 8}) {
                ((AdapterView<?>) home.findViewById(list)).performItemClick(null, position, position);
                assertNull(nextStarted(home));
            }
        }
    }

    @Test
    public void sectionWithoutItsEntryShowsAnEmptyList() {
        // A MainMenu from the no-argument constructor holds no section; ActSubCat then shows zero
        // groups instead of failing.
        Intent placeholder = new Intent(RuntimeEnvironment.getApplication(), ActSubCat.class).putExtra("mainmenu", new MainMenu());
        ActSubCat subCat = Robolectric.buildActivity(ActSubCat.class, placeholder).setup().get();
        assertEquals(0, ((ExpandableListView) subCat.findViewById(R.id.lv_subcat)).getExpandableListAdapter().getGroupCount());
    }

    @Test
    public void facultyFetchesItsMenu() {
        // With no mainmenu extra, ActSubCat fetches its own menu; the Faculty title appears only
        // after that fetch, hence the wait.
        ActSubCat subCat = Robolectric.buildActivity(ActSubCat.class).setup().get();
        waitFor(() -> ((TextView) subCat.findViewById(R.id.tv_title)).getText().toString().equals("Faculty"));
        ExpandableListView list = subCat.findViewById(R.id.lv_subcat);
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());
        assertEquals("Arts", ((MainMenu) list.getExpandableListAdapter().getGroup(1)).menuParul.title);
    }

    @Test
    public void mainMenuBuildsItsTree() throws Exception {
        // Children nest under "child" at any depth: C's page_id 6 sits two levels down. The second
        // child has only an id, so its title stays null while parsing still succeeds.
        MainMenu menu = new MainMenu(new JSONObject("{\"id\":\"1\",\"page_id\":\"2\",\"title\":\"A\",\"child\":["
                + "{\"id\":\"3\",\"page_id\":\"4\",\"title\":\"B\",\"child\":[{\"id\":\"5\",\"page_id\":\"6\",\"title\":\"C\"}]},{\"id\":\"7\"}]}"));
        assertEquals("A", menu.menuParul.title);
        assertEquals(2, menu.menuParulArrayList.size());
        assertEquals("6", menu.menuParulArrayList.get(0).menuParulArrayList.get(0).menuParul.page_id);
        assertEquals("7", menu.menuParulArrayList.get(1).menuParul.id);
        assertNull(menu.menuParulArrayList.get(1).menuParul.title);
    }
}
