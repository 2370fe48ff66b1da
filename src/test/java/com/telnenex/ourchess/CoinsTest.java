package com.telnenex.ourchess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telnenex.ourchess.engine.AiGameTest;
import com.telnenex.ourchess.fragments.ChessFragment;
import com.telnenex.ourchess.fragments.ProfileTest;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import gameserver.TestUser;

/** Coins from the rewarded-ad button, and coins spent on emoji. */
@RunWith(RobolectricTestRunner.class)
public class CoinsTest {

    /**
     * Static fields outlive a test within the same JVM, so without this reset a later test would
     * see isAdsInstalled still true and the first assertion of the ad test would fail.
     */
    @Before
    public void freshProcess() {
        // what a new app process starts with
        MainActivity.isAdsInstalled = false;
        MainActivity.aiAva = false;
    }

    /** The text of the message sheet that shows now (DrawViews.showMsgSnackbar). */
    static String sheetText(MainActivity a) {
        // Each step tolerates null and the result falls back to "", so waitFor can poll this
        // before the sheet exists.
        View v = a.bottomSheetFragment == null ? null : a.bottomSheetFragment.getView();
        TextView t = v == null ? null : v.findViewById(R.id.msg_down_text);
        return t == null ? "" : t.getText().toString();
    }

    /** A view with that id in any window that shows (the activity, its dialogs and popups). */
    static View inWindows(int id) throws Exception {
        // Window roots are reached by reflection because WindowManagerGlobal and its
        // getViewRootNames and getRootView members are hidden from the public SDK; this lets the
        // search cover dialogs and popups as well as the activity.
        Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
        for (String name : (String[]) global.getClass().getMethod("getViewRootNames").invoke(global)) {
            View root = (View) global.getClass().getMethod("getRootView", String.class).invoke(global, name);
            View v = root == null ? null : root.findViewById(id);
            // The first match that is actually shown wins; matches in hidden windows are skipped.
            if (v != null && v.isShown()) return v;
        }
        return null;
    }

    /** Clicks the first emoji of the emoji popup that shows. */
    static void pickFirstEmoji() throws Exception {
        // The lambda catches exceptions because inWindows throws checked exceptions that a
        // BooleanSupplier cannot. It keeps polling until position 0 has a view holder, meaning the
        // first emoji is laid out and can be clicked.
        assertTrue("no emoji popup", AppHost.waitFor(() -> {
            try {
                RecyclerView list = (RecyclerView) inWindows(R.id.recycler_emoji);
                return list != null && list.findViewHolderForAdapterPosition(0) != null;
            } catch (Exception e) {
                return false;
            }
        }, 3000));
        ((RecyclerView) inWindows(R.id.recycler_emoji)).findViewHolderForAdapterPosition(0).itemView.performClick();
    }

    /**
     * Reads the server's stored count, not the number shown on screen.
     */
    static int coins(TestUser u) throws Exception {
        return AppHost.server.user(u.email).getInt("coins");
    }

    @Test
    public void adButtonGivesNothingAndAPaidEmojiCostsCoins() throws Exception {
        TestUser me = AppHost.user("cn_owner");
        MainActivity a = AppHost.login(me);
        View page = ProfileTest.openProfile(a);

        // before the ads are set up the button only says there are none
        assertFalse(MainActivity.isAdsInstalled);
        // Before the ads are set up, the click only opens the no-ads sheet.
        page.findViewById(R.id.add_coins).performClick();
        assertTrue(AppHost.waitFor(() -> sheetText(a).equals(a.getString(R.string.no_ads)), 3000));

        // once they are, it offers an ad; the ads service has none to give (no fill)
        assertTrue(AppHost.waitFor(() -> MainActivity.isAdsInstalled, 20000));
        // The result is ignored, since the button may already be enabled; either way the click
        // follows.
        AppHost.waitFor(() -> page.findViewById(R.id.add_coins).isEnabled(), 3000);
        page.findViewById(R.id.add_coins).performClick();
        assertTrue(AppHost.waitFor(() -> sheetText(a).equals(a.getString(R.string.show_ads)), 3000));
        // Answering yes on the sheet starts loading, which the progress bar then shows.
        a.bottomSheetFragment.requireView().findViewById(R.id.msg_down_yes).performClick();
        View button = page.findViewById(R.id.add_coins), loading = page.findViewById(R.id.ads_pbar);
        assertTrue(AppHost.waitFor(() -> loading.getVisibility() == View.VISIBLE, 2000));
        // The load ends with the button back and the bar gone; with no ad to show, the count stays
        // at the starting 500 on the server and on screen.
        assertTrue(AppHost.waitFor(() -> button.getVisibility() == View.VISIBLE && loading.getVisibility() == View.GONE, 5000));
        AppHost.pump(500);
        assertEquals(500, coins(me));
        assertTrue(AppHost.texts(a).contains("500"));

        // a paid emoji in the room's chat: send_msg of type emo, paid by the server (send_emoj_cost 2)
        RecyclerView rooms = a.get_fragments.Get_RoomesFragment().requireView().findViewById(R.id.rooms_recyclerview);
        rooms.getChildAt(0).performClick();
        assertTrue(AppHost.waitFor(() -> a.get_fragments.Get_ChatFragment() != null, 10000));
        a.findViewById(R.id.chat_click).performClick();
        assertTrue(AppHost.waitFor(() -> a.get_fragments.Get_ChatFragment().requireView().isShown(), 3000));
        a.get_fragments.Get_ChatFragment().requireView().findViewById(R.id.send_emoj).performClick();
        AppHost.pump(200);
        pickFirstEmoji();
        // A paid emoji takes 2 coins, so 500 becomes 498 on the server.
        assertTrue(AppHost.waitFor(() -> AppHost.server.user(me.email).optInt("coins") == 498, 5000));
        a.findViewById(R.id.setting_click).performClick();
        // The new count must reach the screen after the settings tap, and not only the server.
        assertTrue("coins not updated", AppHost.waitFor(() -> AppHost.texts(a).contains("498"), 8000));
    }

    @Test
    public void instantEmojiInAGameIsDeductedThroughAddCoins() throws Exception {
        TestUser me = AppHost.user("cn_player"), other = AppHost.user("cn_rival");
        MainActivity a = AppHost.login(me);
        AiGameTest.enterChessRoom(a);
        ProfileTest.appTime(500);
        other.enter(1, 0);
        // The rival invites through the server; the test user answers in the dialog that appears.
        JSONObject inv = other.invite(1, new int[]{other.id, 0, 0, me.id, 0, 0}, null);
        assertEquals("success", inv.getString("status_Inv_insert"));
        assertTrue("no invitation", AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.inv_yes) != null, 10000));
        ShadowDialog.getLatestDialog().findViewById(R.id.inv_yes).performClick();
        // The rival hears the reply before it starts the game and enters it.
        assertTrue("no answer", AppHost.waitFor(() -> other.take("new_inv_res") != null, 5000));
        int game = other.start();
        other.enter(1, game);
        assertTrue("no board", AppHost.waitFor(() -> a.get_fragments.get_ChessFragment() != null
                && a.get_fragments.get_ChessFragment().chessDrawBoard != null, 15000));
        ChessFragment chess = a.get_fragments.get_ChessFragment();
        View instant = chess.requireView().findViewById(R.id.instant_emoji_chess);
        // The click only counts once the page has attached its listener.
        assertTrue(AppHost.waitFor(instant::hasOnClickListeners, 5000));
        ProfileTest.appTime(300);

        instant.performClick();
        AppHost.pump(200);
        pickFirstEmoji();
        // The instant emoji costs the sender the same 2 coins, 500 down to 498.
        assertTrue("not deducted", AppHost.waitFor(() -> AppHost.server.user(me.email).optInt("coins") == 498, 5000));
        JSONObject[] got = new JSONObject[1];
        assertTrue("the rival got no emoji", AppHost.waitFor(() -> (got[0] = other.take("instant_emoji")) != null, 5000));
        // The rival's message carries 1, the game id, then the sender's id and the receiver's id,
        // joined by slashes.
        assertEquals(1 + "/" + game + "/" + me.id + "/" + other.id, got[0].getString("helper1"));
        // The receiver pays nothing and keeps 500.
        assertEquals(500, coins(other));
    }

    @Test
    public void emojiRefusedWhenCoinsAreShort() throws Exception {
        TestUser poor = AppHost.user("cn_poor");
        // Taking 499 of the new user's 500 coins leaves 1, below the emoji cost of 2.
        poor.post("add_coins", new JSONObject().put("user_id", poor.id).put("is_deduction", true).put("coins", -499));
        MainActivity a = AppHost.login(poor);
        AiGameTest.enterChessRoom(a);
        a.findViewById(R.id.chat_click).performClick();
        assertTrue(AppHost.waitFor(() -> a.get_fragments.Get_ChatFragment().requireView().isShown(), 3000));
        a.get_fragments.Get_ChatFragment().requireView().findViewById(R.id.send_emoj).performClick();
        AppHost.pump(200);
        pickFirstEmoji();
        // The refusal shows the coins_not hint, and the count stays at 1.
        assertTrue(AppHost.waitFor(() -> ProfileTest.hint().equals(a.getString(R.string.coins_not)), 3000));
        ProfileTest.appTime(500);
        assertEquals(1, coins(poor));
        // The room's messages are read from the start (last_id 0) to check that no message of type
        // emo was stored.
        JSONObject sent = poor.post("chat/get_msgs", new JSONObject().put("id_room", 1).put("game_id", 0)
                .put("user_id", poor.id).put("last_id", 0));
        assertFalse("an emoji went out", sent.getJSONArray("msges").toString().contains("\"emo\""));
    }
}
