/*
 * Drives the profile page of a logged-in app against the test server and checks both the page and
 * the server's stored user. A privacy block changes its alpha and a saved preference at once on a
 * click, while the server's settings field and coin count follow only after a delay. A picked
 * photo goes up as a JPEG and is deleted again through a bottom sheet. The helpers are used in the
 * same order each time: open the page, click, then advance the app or wait on the server. Short
 * coins are refused both by the app before it sends anything and by the server after it has sent.
 */
package com.telnenex.ourchess.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telnenex.ourchess.AppHost;
import com.telnenex.ourchess.MainActivity;
import com.telnenex.ourchess.R;
import com.telnenex.ourchess.get.SharedPreferencesHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.URL;

import gameserver.TestUser;

/** The profile page, its privacy toggles and the profile photo. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /** Logs in and opens the profile page through the header's own picture. */
    public static View openProfile(MainActivity a) {
        // The header's setting_click view opens the profile fragment; the wait needs the fragment,
        // its view and that view shown on screen, not just the fragment object.
        a.findViewById(R.id.setting_click).performClick();
        assertTrue(AppHost.waitFor(() -> a.get_fragments.Get_ProfileFragment() != null
                && a.get_fragments.Get_ProfileFragment().getView() != null
                && a.get_fragments.Get_ProfileFragment().getView().isShown(), 5000));
        // A short pump lets posted work and layout run before the view is handed back.
        AppHost.pump(100);
        return a.get_fragments.Get_ProfileFragment().requireView();
    }

    /** Runs the app until its own clock (the main looper's) has gone on by ms. */
    public static void appTime(long ms) {
        // The end is read from SystemClock, which Robolectric ties to the main looper, so the wait
        // ends only once the app's own clock has passed it; the timeout is ten times ms plus a
        // second, e.g. 1500 ms allows 16000 ms of waiting.
        long end = SystemClock.uptimeMillis() + ms;
        assertTrue(AppHost.waitFor(() -> SystemClock.uptimeMillis() >= end, ms * 10 + 1000));
    }

    /** Picks an item of the popup menu that shows last, as a finger on its row. */
    static void pickMenuItem(int itemId) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The menu's list sits inside wrapping groups of the popup's content view, so it is found
        // by a depth-first walk.
        ListView list = findList(popup.getContentView());
        ListAdapter adapter = list.getAdapter();
        // Rows are matched by menu item id, not by position; performItemClick goes through the
        // list's click listener as a finger would, and an id not in the menu fails the test.
        for (int i = 0; i < adapter.getCount(); i++) {
            if (((MenuItem) adapter.getItem(i)).getItemId() == itemId) {
                list.performItemClick(adapter.getView(i, null, list), i, adapter.getItemId(i));
                return;
            }
        }
        throw new AssertionError("no menu item " + itemId);
    }

    /**
     * Returns the first ListView met in a depth-first walk of the tree, or null when the tree
     * holds none.
     */
    static ListView findList(View v) {
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                ListView l = findList(g.getChildAt(i));
                if (l != null) return l;
            }
        }
        return null;
    }

    static String settingsField(TestUser u, int i) throws Exception {
        // The server keeps settings as one slash-separated string; in these tests index 7 is the
        // field the age block changes and index 8 the one the sex block changes.
        return AppHost.server.user(u.email).getString("settings").split("/")[i];
    }

    @Test
    public void showsUserTogglesPrivacyAndChangesPhoto() throws Exception {
        TestUser me = AppHost.user("pf_owner");
        MainActivity a = AppHost.login(me);
        View page = openProfile(a);
        // Each value the server holds for a new test user must appear among the app's texts, with
        // 500 as the starting coins.
        for (String s : new String[]{"pf_owner", "pf_owner@mail.test", "500", "1990-1-1", "Male"})
            assertTrue(s + " not shown", AppHost.texts(a).contains(s));

        View age = page.findViewById(R.id.age_block);
        // An off block shows at alpha 0.4 and an on block at 1; the click sets the alpha and the
        // A_age preference straight away, before the server hears of it.
        assertEquals(0.4f, age.getAlpha(), 0.001);
        age.performClick();
        assertEquals(1f, age.getAlpha(), 0.001);
        assertEquals("1", SharedPreferencesHelper.loadPreferences(a, "A_age"));
        // After 1500 ms of app time the server field must still read 0, so the change goes out
        // only after a longer delay; the wait below then sees it turn to 1.
        appTime(1500);
        assertEquals("sent before its delay", "0", settingsField(me, 7));
        assertTrue(AppHost.waitFor(() -> {
            try { return settingsField(me, 7).equals("1"); } catch (Exception e) { return false; }
        }, 5000));
        // Turning age on costs 15 coins here: 500 less 15 gives 485, and the new count must reach
        // the page.
        assertEquals(485, AppHost.server.user(me.email).getInt("coins"));
        assertTrue(AppHost.waitFor(() -> AppHost.texts(a).contains("485"), 5000));

        // photo from the image picker
        page.findViewById(R.id.profile_image).performClick();
        AppHost.pump(100);
        pickMenuItem(R.id.action_edit);
        assertTrue("no image picker", AppHost.waitFor(() -> shadowOf(a).peekNextStartedActivityForResult() != null, 5000));
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // what the picker hands back: a content Uri of a small picture, served by the content resolver
        Uri picked = Uri.parse("content://com.android.providers.media.documents/document/image%3A1");
        Bitmap bmp = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(0xff2266aa);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(a.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        // profile_picture stays "male" on the server until an upload replaces it with a new name,
        // which the app then stores in its preferences.
        assertTrue(AppHost.waitFor(() -> !AppHost.server.user(me.email).optString("profile_picture").equals("male"), 10000));
        String name = AppHost.server.user(me.email).getString("profile_picture");
        assertTrue(AppHost.waitFor(() -> SharedPreferencesHelper.loadPreferences(a, "profile_picture").equals(name), 5000));
        // The photo costs 250 coins: 485 less 250 gives 235.
        assertEquals(235, AppHost.server.user(me.email).getInt("coins"));
        assertTrue(AppHost.waitFor(() -> AppHost.texts(a).contains("235"), 5000));
        // The served file's first two bytes, 0xFF then 0xD8, are the JPEG start-of-image marker,
        // so the PNG given in was re-encoded before upload.
        byte[] served = new URL(AppHost.server.httpBase() + "/dashboard/me/chessphoto/" + name + ".jpg").openStream().readAllBytes();
        assertEquals("the picked picture goes up as a JPEG", (byte) 0xFF, served[0]);
        assertEquals((byte) 0xD8, served[1]);

        // delete it again
        page.findViewById(R.id.profile_image).performClick();
        AppHost.pump(100);
        pickMenuItem(R.id.action_del);
        // Deleting asks first in the bottom sheet; its yes puts profile_picture back to "male"
        // both on the server and in the app's preferences.
        assertTrue(AppHost.waitFor(() -> a.bottomSheetFragment != null && a.bottomSheetFragment.getView() != null, 5000));
        a.bottomSheetFragment.requireView().findViewById(R.id.msg_down_yes).performClick();
        assertTrue(AppHost.waitFor(() -> AppHost.server.user(me.email).optString("profile_picture").equals("male"), 10000));
        assertTrue(AppHost.waitFor(() -> SharedPreferencesHelper.loadPreferences(a, "profile_picture").equals("male"), 5000));
    }

    /** The latest hint's texts (DrawViews.showHint's popup). */
    public static String hint() {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // An empty string comes back when the latest popup has no text_hint1 view, so a different
        // popup on top fails the comparison instead of throwing.
        TextView t = p.getContentView().findViewById(R.id.text_hint1);
        return t == null ? "" : t.getText().toString();
    }

    @Test
    public void refusedWhenCoinsAreShort() throws Exception {
        // the app's own check: 10 coins cover neither a toggle (15-100) nor a photo (250)
        TestUser poor = AppHost.user("pf_poor");
        // The 490-coin deduction leaves 10 coins on the server before login, so the app starts out
        // knowing the low balance.
        poor.post("add_coins", new JSONObject().put("user_id", poor.id).put("is_deduction", true).put("coins", -490));
        MainActivity a = AppHost.login(poor);
        View page = openProfile(a);
        assertTrue(AppHost.texts(a).contains("10"));
        View age = page.findViewById(R.id.age_block);
        age.performClick();
        AppHost.pump(200);
        // The refused click leaves alpha 0.4 and the preference at "0", and shows the coins_not
        // hint.
        assertEquals(0.4f, age.getAlpha(), 0.001);
        assertEquals("0", SharedPreferencesHelper.loadPreferences(a, "A_age"));
        assertEquals(a.getString(R.string.coins_not), hint());
        page.findViewById(R.id.profile_image).performClick();
        AppHost.pump(100);
        pickMenuItem(R.id.action_edit);
        // 2500 ms of app time gives a picker the chance to start; none may, and neither the
        // settings nor the coins change on the server.
        appTime(2500);
        assertEquals(a.getString(R.string.coins_not), hint());
        assertEquals("no picker without the coins", null, shadowOf(a).peekNextStartedActivityForResult());
        assertEquals("0", settingsField(poor, 7));
        assertEquals(10, AppHost.server.user(poor.email).getInt("coins"));
    }

    @Test
    public void serverRefusalPutsTheToggleBack() throws Exception {
        // the app still shows 500 coins when they were spent elsewhere: the server refuses (UUD_06)
        // and its settings and coins come back into the page
        TestUser me = AppHost.user("pf_spent");
        MainActivity a = AppHost.login(me);
        View page = openProfile(a);
        // Coins are taken after the page has loaded, so the app still counts 500 and turns the
        // block on at once.
        me.post("add_coins", new JSONObject().put("user_id", me.id).put("is_deduction", true).put("coins", -490));
        View sex = page.findViewById(R.id.sex_block);
        sex.performClick();
        assertEquals(1f, sex.getAlpha(), 0.001);
        // The server's refusal must roll back both the preference and the alpha, and bring the
        // server's 10 coins into the page.
        assertTrue("not put back", AppHost.waitFor(() -> SharedPreferencesHelper.loadPreferences(a, "A_sex").equals("0")
                && Math.abs(sex.getAlpha() - 0.4f) < 0.001, 10000));
        assertTrue(AppHost.waitFor(() -> AppHost.texts(a).contains("10"), 5000));
        assertEquals("0", settingsField(me, 8));
    }
}
