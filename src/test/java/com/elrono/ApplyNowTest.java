/*
 * Robolectric tests for ActApplyNow, run against the server set up by ServerTestBase. They cover
 * the type "1" form that sends an application without a course, the per-field validation toasts,
 * and type "2", which requires a course picked from a dialog. They also check reopening that
 * dialog without refetching, two overlapping course loads, and an offline submit. Sent bodies are
 * read back through the inherited submitted() list.
 */
package com.elrono;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import appUtils.ParseUrl;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ApplyNowTest extends ServerTestBase {

    static ActApplyNow open(String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActApplyNow.class).putExtra("type", type);
        // setup() drives the activity through create, start and resume, so its views are ready to
        // use.
        return Robolectric.buildActivity(ActApplyNow.class, intent).setup().get();
    }

    /**
     * Fills only the three text fields and presses apply; the course field is left as it is.
     */
    static void apply(ActApplyNow a, String name, String number, String email) {
        ((TextView) a.findViewById(R.id.et_applynow_name)).setText(name);
        ((TextView) a.findViewById(R.id.et_applynow_number)).setText(number);
        ((TextView) a.findViewById(R.id.et_applynow_email)).setText(email);
        a.findViewById(R.id.btn_applynow).performClick();
    }

    static ExpandableListView openCourses(ActApplyNow a) {
        a.findViewById(R.id.et_applynow_course).performClick();
        ExpandableListView list = ShadowDialog.getLatestDialog().findViewById(R.id.exv_course);
        // The courses arrive asynchronously, so the adapter is unset until the response is
        // handled.
        waitFor(() -> list.getExpandableListAdapter() != null);
        return list;
    }

    @Test
    public void pageViewerFormSubmitsApplicationAndCloses() throws Exception {
        System.clearProperty("http.proxyHost"); // the application goes over https
        ActApplyNow a = open("1");
        // Type "1" hides the course field, so no course is asked for.
        assertEquals(View.GONE, a.findViewById(R.id.et_applynow_course).getVisibility());
        apply(a, " Ravi Kumar ", "+91 98765 43210", "ravi.k+apply@uni.example");
        // The progress bar is shown as soon as the validated request is sent, before any reply.
        assertEquals(View.VISIBLE, a.findViewById(R.id.pb_applaynow).getVisibility());
        waitFor(a::isFinishing);
        assertEquals("Your application is submitted.", ShadowToast.getTextOfLatestToast());
        JSONObject sent = new JSONObject(submitted().get(0));
        assertEquals("apply_now", sent.getString("action"));
        // Surrounding spaces are trimmed from the name, while the number keeps its plus sign and
        // inner spaces.
        assertEquals("Ravi Kumar", sent.getString("name"));
        assertEquals("+91 98765 43210", sent.getString("contact_number"));
        assertEquals("ravi.k+apply@uni.example", sent.getString("email_id"));
        assertEquals("", sent.getString("course_name"));
        assertEquals("1", sent.getString("type"));
    }

    @Test
    public void eachMissingOrMalformedFieldShowsItsMessageAndSendsNothing() {
        ActApplyNow a = open("1");
        // Each row holds name, number, email and the expected toast. Nine digits fails the number
        // check, while ten passes and moves on to the email check.
        String[][] cases = {{" ", "", "", "Please enter name."}, {"Ravi", " ", "", "Please enter contact number."},
                {"Ravi", "987654321 ", "", "Please valid contact number."}, {"Ravi", "9876543210", "", "Please valid emaild address."},
                {"Ravi", "9876543210", "ravi@uni", "Please valid emaild address."}};
        // All cases run on one activity; none may show progress or finish it.
        for (String[] c : cases) {
            apply(a, c[0], c[1], c[2]);
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
            assertEquals(View.GONE, a.findViewById(R.id.pb_applaynow).getVisibility());
            assertFalse(a.isFinishing());
        }
    }

    @Test
    public void otherTypeAsksCourseThenSendsThePickedSubCourse() throws Exception {
        ActApplyNow a = open("2");
        TextView course = a.findViewById(R.id.et_applynow_course);
        assertEquals(View.VISIBLE, course.getVisibility());
        apply(a, "Ravi", "9876543210", "ravi@uni.example");
        // With every field valid but no course picked, type "2" stops at the course check.
        assertEquals("Please select course.", ShadowToast.getTextOfLatestToast());
        ExpandableListView list = openCourses(a);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog is 80% of the screen height; for example, 1920 pixels gives 1536.
        assertEquals((int) (a.getResources().getDisplayMetrics().heightPixels * 0.8), dialog.getWindow().getAttributes().height);
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());
        assertEquals("Arts", ((TextView) list.getExpandableListAdapter().getGroupView(1, false, null, list)).getText().toString());
        list.expandGroup(0);
        // With group 0 expanded, flat position 0 is the group and 1 and 2 are its children, so 2
        // picks its second sub-course.
        list.performItemClick(null, 2, 0);
        assertEquals("Mechanical", course.getText().toString());
        assertFalse(dialog.isShowing());
        // The fields from the earlier apply call are still filled, so only the course changed.
        a.findViewById(R.id.btn_applynow).performClick();
        waitFor(a::isFinishing);
        JSONObject sent = new JSONObject(submitted().get(0));
        assertEquals("Mechanical", sent.getString("course_name"));
        assertEquals("2", sent.getString("type"));
    }

    @Test
    public void closedCourseDialogReopensWithTheLoadedListWithoutRefetching() {
        ActApplyNow a = open("2");
        ExpandableListView first = openCourses(a);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.iv_close).performClick();
        assertFalse(dialog.isShowing());
        // Closing without a pick leaves the course field empty.
        assertEquals("", ((TextView) a.findViewById(R.id.et_applynow_course)).getText().toString());
        a.findViewById(R.id.et_applynow_course).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        ExpandableListView list = again.findViewById(R.id.exv_course);
        // The same adapter instance shows the list was kept, not loaded again.
        assertSame(first.getExpandableListAdapter(), list.getExpandableListAdapter());
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());
        assertEquals(View.GONE, again.findViewById(R.id.pb_course).getVisibility());
    }

    @Test
    public void courseDialogOpenedAgainWhileLoadingListsEachCourseOnce() {
        ActApplyNow a = open("2");
        a.findViewById(R.id.et_applynow_course).performClick();
        // The second tap lands while the first load is still pending.
        a.findViewById(R.id.et_applynow_course).performClick();
        ParseUrlTest.Got after = new ParseUrlTest.Got(); // fetched after both course loads, answered after them
        ParseUrl.getThroughJsonPArseer(ParseUrlTest.SYNC + "get_course", a, after);
        waitFor(() -> after.ok != null);
        ExpandableListView list = ShadowDialog.getLatestDialog().findViewById(R.id.exv_course);
        // Still two groups, so the overlapping loads did not add the courses twice.
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());
    }

    @Test
    public void refusedApplicationToastsTryAgainAndStaysOpen() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network makes the connectivity check fail before anything is sent.
        shadowOf(cm).setActiveNetworkInfo(null);
        ActApplyNow a = open("1");
        apply(a, "Ravi", "9876543210", "ravi@uni.example");
        assertEquals("Please try again.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, a.findViewById(R.id.pb_applaynow).getVisibility());
        assertFalse(a.isFinishing());
        // iv_drawer closes the screen.
        a.findViewById(R.id.iv_drawer).performClick();
        assertTrue(a.isFinishing());
        assertTrue(submitted().isEmpty());
    }
}
