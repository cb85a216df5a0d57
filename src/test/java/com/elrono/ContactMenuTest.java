/*
 * Robolectric tests drive the contact panel ActButton and its e-mail popup, checking the intents
 * each button starts, the toasts shown, the dialog state and the JSON body the test server
 * receives. open builds a fully set-up panel. assertStarted takes the next started intent and
 * checks its action and data. fill types name, e-mail and query into the popup and presses submit.
 * Reveal and hide animations and network replies finish after the click returns, so those tests
 * poll with waitFor instead of asserting at once.
 */
package com.elrono;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ContactMenuTest extends ServerTestBase {
    /**
     * Every view that must end up VISIBLE once the panel's reveal finishes; both reveal tests loop
     * over it, so a button added to the panel is only covered if it is listed here.
     */
    static final int[] BUTTONS = {R.id.rl_menu, R.id.ll_button, R.id.iv_whatsapp, R.id.iv_appplynow, R.id.iv_custome, R.id.iv_email, R.id.iv_misscall};

    /**
     * setup() runs create, start, resume and visible, so views are laid out and listeners attached
     * before a test clicks anything.
     */
    static ActButton open() {
        return Robolectric.buildActivity(ActButton.class).setup().get();
    }

    /**
     * Consumes the next started intent, so calls must follow the order of the clicks; if nothing
     * was started, nextStarted gives null and getAction throws NullPointerException.
     */
    static void assertStarted(Activity a, String action, String uri) {
        Intent i = nextStarted(a);
        assertEquals(action, i.getAction());
        assertEquals(uri, i.getDataString());
    }

    /**
     * texts are matched by position to name, e-mail and query, so fewer than three throws
     * ArrayIndexOutOfBoundsException; submit is pressed only after all three are set, and the same
     * dialog is returned so callers can chain.
     */
    static Dialog fill(Dialog d, String... texts) {
        int[] ids = {R.id.et_name, R.id.et_email, R.id.et_query};
        for (int i = 0; i < ids.length; i++) ((TextView) d.findViewById(ids[i])).setText(texts[i]);
        d.findViewById(R.id.btn_submit).performClick();
        return d;
    }

    /**
     * The home menu button starts ActButton; the panel is rebuilt from that exact intent and
     * stopped after create, so its state before the reveal can be checked before resume starts the
     * animation.
     */
    @Test
    public void homeMenuOpensPanelThatRevealsAndPopsButtons() {
        ActHome home = Robolectric.buildActivity(ActHome.class).setup().get();
        home.findViewById(R.id.rl_menu).performClick();
        Intent intent = nextStarted(home);
        assertEquals(ActButton.class.getName(), intent.getComponent().getClassName());
        ActivityController<ActButton> c = Robolectric.buildActivity(ActButton.class, intent).create();
        ActButton a = c.get();
        assertEquals(View.INVISIBLE, a.findViewById(R.id.ll_liner).getVisibility());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.iv_email).getVisibility());
        // The reveal runs after the activity becomes visible and ends some time later, so every
        // button and the liner are polled until all are VISIBLE.
        c.start().resume().visible();
        waitFor(() -> {
            for (int id : BUTTONS) if (a.findViewById(id).getVisibility() != View.VISIBLE) return false;
            return a.findViewById(R.id.ll_liner).getVisibility() == View.VISIBLE;
        });
    }

    /**
     * Each click starts exactly one intent, checked in click order: a web page for apply and dial
     * intents for the two phone numbers.
     */
    @Test
    public void applyAndCallButtonsOpenWebAndDialer() {
        ActButton a = open();
        a.findViewById(R.id.iv_appplynow).performClick();
        assertStarted(a, Intent.ACTION_VIEW, "http://www.apply.example/");
        a.findViewById(R.id.iv_custome).performClick();
        assertStarted(a, Intent.ACTION_DIAL, "tel:1800-555-0100");
        a.findViewById(R.id.iv_misscall).performClick();
        assertStarted(a, Intent.ACTION_DIAL, "tel:+915550100200");
    }

    @Test
    public void whatsappOpensStoreUntilInstalledThenChat() {
        ActButton a = open();
        a.findViewById(R.id.iv_whatsapp).performClick();
        // With no such package installed, the click shows a toast and then opens the store listing
        // instead of a chat.
        assertEquals("WhatsApp not Installed", ShadowToast.getTextOfLatestToast());
        assertStarted(a, Intent.ACTION_VIEW, "market://details?id=com.whatsapp");
        PackageInfo info = new PackageInfo();
        info.packageName = "com.whatsapp";
        // Installing the package in the shadow package manager switches the next click to the chat
        // path.
        shadowOf(a.getPackageManager()).installPackage(info);
        a.findViewById(R.id.iv_whatsapp).performClick();
        // The count is still 1, so the installed path shows no toast of its own.
        assertEquals(1, ShadowToast.shownToastCount());
        Intent chat = nextStarted(a);
        assertEquals(Intent.ACTION_SENDTO, chat.getAction());
        assertEquals("com.whatsapp", chat.getPackage());
        assertEquals("smsto:5550100300@s.whatsapp.net", chat.getDataString());
    }

    @Test
    public void emailPopupSendsQueryAndCloses() throws Exception {
        System.clearProperty("http.proxyHost"); // the query goes over https
        ActButton a = open();
        a.findViewById(R.id.iv_email).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        // The popup is sized to 90 percent of the screen width, cut to an int; a 480 px wide
        // screen gives 432.
        assertEquals((int) (a.getResources().getDisplayMetrics().widthPixels * 0.9), d.getWindow().getAttributes().width);
        // The values contain &, +, %, = and, in the e-mail, leading and trailing spaces; the
        // assertions below expect every character to reach the JSON unchanged except the e-mail,
        // which arrives trimmed.
        fill(d, "Asha R&D", " asha+1@uni.example ", "Fees? 100% = ok");
        // The dialog closes only after the server has answered, so the test waits for it instead
        // of checking at once.
        waitFor(() -> !d.isShowing());
        assertEquals("Query submitted successfully.", ShadowToast.getTextOfLatestToast());
        // The first body the server recorded is parsed as JSON, and its fields are compared with
        // what was typed.
        JSONObject sent = new JSONObject(submitted().get(0));
        assertEquals("user_query", sent.getString("action"));
        assertEquals("Asha R&D", sent.getString("name"));
        assertEquals("asha+1@uni.example", sent.getString("email_id"));
        assertEquals("Fees? 100% = ok", sent.getString("query"));
    }

    @Test
    public void emailPopupThatCannotSendSaysSoAndKeepsTheQuery() throws Exception {
        // With the server stopped, the submit request cannot succeed, and the failure only shows
        // up later as a toast.
        server.stop();
        ActButton a = open();
        a.findViewById(R.id.iv_email).performClick();
        Dialog d = fill(ShadowDialog.getLatestDialog(), "Asha", "asha@uni.example", "Fees?");
        waitFor(() -> "Query could not be sent. Please try again.".equals(ShadowToast.getTextOfLatestToast()));
        // On failure the dialog stays open with the typed query kept, and the progress bar is
        // hidden again, so the user can retry.
        assertTrue(d.isShowing());
        assertEquals("Fees?", ((TextView) d.findViewById(R.id.et_query)).getText().toString());
        assertEquals(View.GONE, d.findViewById(R.id.pb_dialog).getVisibility());
    }

    @Test
    public void recreatedPanelShowsItsButtons() {
        // recreate() destroys and rebuilds the set-up panel, checking that the new instance runs
        // its reveal again.
        ActButton a = Robolectric.buildActivity(ActButton.class).setup().recreate().get();
        waitFor(() -> {
            for (int id : BUTTONS) if (a.findViewById(id).getVisibility() != View.VISIBLE) return false;
            return true;
        });
    }

    @Test
    public void emailPopupChecksFieldsInOrderAndSendsNothing() {
        ActButton a = open();
        a.findViewById(R.id.iv_email).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        // Each row gives name, e-mail, query and the expected toast, and each row passes one more
        // check than the one before it, which fixes the order: name, empty e-mail, query, then
        // e-mail format. A lone space counts as empty, and "asha@uni" passes the empty check but
        // fails the format check.
        String[][] cases = {{" ", "", "", "Please enter name."}, {"Asha", " ", "", "Please enter e-mail address."},
                {"Asha", "asha@uni", " ", "Please enter your query."}, {"Asha", "asha@uni", "Fees", "Please enter valid e-mail address."}};
        // One dialog is reused for all cases; after each one it must still be showing with the
        // progress bar GONE, so no request was begun.
        for (String[] c : cases) {
            fill(d, c[0], c[1], c[2]);
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
            assertTrue(d.isShowing());
            assertEquals(View.GONE, d.findViewById(R.id.pb_dialog).getVisibility());
        }
    }

    @Test
    public void dimAreaOrBackHidesPanelThenFinishes() {
        // Runs twice, first tapping the dimmed rl_menu area and then pressing back; both must take
        // the same path.
        for (boolean back : new boolean[] {false, true}) {
            ActButton a = open();
            if (back) a.onBackPressed(); else a.findViewById(R.id.rl_menu).performClick();
            // The panel does not finish at once: it plays its hide animation first and finishes
            // afterwards, leaving the liner INVISIBLE.
            assertFalse(a.isFinishing());
            waitFor(a::isFinishing);
            assertEquals(View.INVISIBLE, a.findViewById(R.id.ll_liner).getVisibility());
        }
    }
}
