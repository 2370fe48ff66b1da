package com.telnenex.ourchess.handle;

import static com.telnenex.ourchess.fragments.RoomsTest.find;
import static com.telnenex.ourchess.fragments.RoomsTest.has;
import static com.telnenex.ourchess.fragments.RoomsTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telnenex.ourchess.AppHost;
import com.telnenex.ourchess.MainActivity;
import com.telnenex.ourchess.R;
import com.telnenex.ourchess.fragments.ChessFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import gameserver.TestUser;

@RunWith(RobolectricTestRunner.class)
public class InvitationTest {

    /** The app invites a user of the room to a chess game from the users page; the other accepts and the game starts. */
    @Test
    public void inviteAcceptedStartsGame() throws Exception {
        TestUser me = AppHost.user("chess_a"), other = AppHost.user("chess_b");
        MainActivity app = enterRoom(me, other);
        Dialog invitation = invite(app, other, "Blitz 5", false);
        invitation.findViewById(R.id.inv_yes).performClick();

        JSONObject newInv = heard(other, "new_inv", 10000);
        assertNotNull("no invitation reached the other side", newInv);
        String[] f = newInv.getString("helper1").split("/");
        assertEquals(39, f.length);
        assertEquals("" + other.id, f[3]);
        assertEquals("" + me.id, f[18]);
        assertEquals("1", f[38]);
        int play = Integer.parseInt(f[2]);
        assertEquals("wait", AppHost.server.game(play).getString("status"));

        other.answer(newInv.getString("helper1"), true);
        assertTrue(AppHost.screen(app), AppHost.waitFor(() -> app.get_fragments.get_ChessFragment() != null
                && app.get_fragments.get_ChessFragment().chessDrawBoard != null, 15000));
        assertEquals(play, MainActivity.game_id);
        assertEquals("still", AppHost.server.game(play).getString("status"));
        assertNotNull("the other side heard no startGame", heard(other, "startGame", 5000));
        ChessFragment chess = app.get_fragments.get_ChessFragment();
        assertEquals(other.name, chess.p1_name.getText().toString());
        assertEquals(me.name, chess.p2_name.getText().toString());
        assertTrue(ChessFragment.isGameStill);
        endGame(other, play);
    }

    /** Refused by the other side, the invitation is cancelled; so is one the app's user withdraws; neither starts a game. */
    @Test
    public void refusedAndCancelled() throws Exception {
        TestUser me = AppHost.user("chess_k"), other = AppHost.user("chess_l");
        MainActivity app = enterRoom(me, other);
        Dialog first = invite(app, other, "Blitz 5", false);
        first.findViewById(R.id.inv_yes).performClick();
        JSONObject inv = heard(other, "new_inv", 10000);
        assertNotNull(inv);
        String[] f = inv.getString("helper1").split("/");
        other.answer(inv.getString("helper1"), false);
        JSONObject cancel = heard(other, "cancel_inv", 5000);
        assertNotNull("a refusal cancels the invitation for everyone", cancel);
        assertEquals(f[1], cancel.getString("helper1"));
        assertNull(AppHost.server.game(Integer.parseInt(f[2])));
        assertTrue(AppHost.waitFor(() -> !first.isShowing(), 3000));

        Dialog second = invite(app, other, "Rapid 10", false);
        second.findViewById(R.id.inv_yes).performClick();
        inv = heard(other, "new_inv", 10000);
        assertNotNull(inv);
        f = inv.getString("helper1").split("/");
        assertEquals("2", f[38]);
        second.findViewById(R.id.inv_no).performClick();
        cancel = heard(other, "cancel_inv", 5000);
        assertNotNull(cancel);
        assertEquals(f[1], cancel.getString("helper1"));
        assertNull(AppHost.server.game(Integer.parseInt(f[2])));
        assertTrue(AppHost.waitFor(() -> !second.isShowing(), 3000));
        // a late yes finds no invitation
        other.answer(inv.getString("helper1"), true);
        AppHost.pump(1000);
        assertEquals(0, MainActivity.game_id);
        assertNull(app.get_fragments.get_ChessFragment());
    }

    /** The other side's invitation shows its dialog; no answers it, yes lets the other start the game. */
    @Test
    public void invitationFromOtherSide() throws Exception {
        TestUser me = AppHost.user("chess_m"), other = AppHost.user("chess_n");
        MainActivity app = enterRoom(me, other);
        int[] slots = {other.id, 0, 0, me.id, 0, 0};
        JSONObject r = other.invite(1, slots, null);
        assertEquals("success", r.getString("status_Inv_insert"));
        Dialog dialog = received(app);
        assertEquals("Blitz 5", ((TextView) dialog.findViewById(R.id.inv_name)).getText().toString());
        assertTrue(has(dialog.findViewById(R.id.white_players), other.name));
        assertTrue(has(dialog.findViewById(R.id.black_players), me.name));
        dialog.findViewById(R.id.inv_no).performClick();
        JSONObject answer = heard(other, "new_inv_res", 5000);
        assertNotNull(answer);
        assertEquals("no/" + r.getString("help_id"), answer.getString("helper1"));
        assertTrue(AppHost.waitFor(() -> !dialog.isShowing(), 3000));

        r = other.invite(1, slots, null);
        Dialog again = received(app);
        again.findViewById(R.id.inv_yes).performClick();
        answer = heard(other, "new_inv_res", 5000);
        assertNotNull(answer);
        assertEquals("yes/" + r.getString("help_id"), answer.getString("helper1"));
        assertEquals("0/0/0/" + me.id + "/0/0", answer.getString("helper2"));
        int play = other.start();
        assertTrue(AppHost.screen(app), AppHost.waitFor(() -> app.get_fragments.get_ChessFragment() != null
                && app.get_fragments.get_ChessFragment().chessDrawBoard != null, 15000));
        assertEquals(play, MainActivity.game_id);
        assertEquals(me.name, app.get_fragments.get_ChessFragment().p2_name.getText().toString());
        endGame(other, play);
    }

    /** The other side resigns, so no running game is left to later tests' game lists. */
    static void endGame(TestUser other, int game) throws Exception {
        other.call("moves/send_resign", new JSONObject().put("game_id", game).put("room_id", 1).put("status", "p2win_r"));
        assertTrue(AppHost.waitFor(() -> !"still".equals(AppHost.server.game(game).optString("status")), 5000));
    }

    /** The invitation dialog the app shows for an invitation it received. */
    static Dialog received(MainActivity app) {
        Dialog before = ShadowDialog.getLatestDialog();
        assertTrue(AppHost.screen(app), AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.inv_yes) != null, 5000));
        AppHost.pump(200);
        return ShadowDialog.getLatestDialog();
    }

    /** Logs the app's user in and enters the chess room, where the other user is too. */
    public static MainActivity enterRoom(TestUser me, TestUser other) throws Exception {
        MainActivity app = AppHost.login(me);
        other.enter(1, 0);
        RecyclerView rooms = app.get_fragments.Get_RoomesFragment().requireView().findViewById(R.id.rooms_recyclerview);
        assertTrue(AppHost.waitFor(() -> rooms.getChildCount() > 0, 10000));
        row(rooms, "Chess").performClick();
        assertTrue(AppHost.screen(app), AppHost.waitFor(() -> app.get_fragments.Get_UsersFragment() != null
                && app.get_fragments.Get_ChatFragment() != null && !MainActivity.gamesMap.isEmpty(), 15000));
        // the app joins the room's channels a moment after the pages open
        assertTrue(AppHost.waitFor(() -> AppHost.server.listens(me.id, "1_0_pr" + me.id), 5000));
        return app;
    }

    /**
     * Opens the challenge box from the other user's row of the users page and sends the named game
     * (white ticks the box that seats the app's user on white); returns the invitation dialog.
     */
    public static Dialog invite(MainActivity app, TestUser other, String game, boolean white) {
        RecyclerView users = app.get_fragments.Get_UsersFragment().recyclerView_users;
        assertTrue(AppHost.screen(app), AppHost.waitFor(() -> scrollTo(users, other.name) != null, 15000));
        scrollTo(users, other.name).findViewById(R.id.challange).performClick();
        assertTrue(AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.radio_group) != null, 5000));
        Dialog box = ShadowDialog.getLatestDialog();
        RadioGroup games = box.findViewById(R.id.radio_group);
        for (int i = 0; i < games.getChildCount(); i++)
            if (((RadioButton) games.getChildAt(i)).getText().toString().equals(game)) ((RadioButton) games.getChildAt(i)).setChecked(true);
        if (white) box.findViewById(R.id.check_white_user).performClick();
        box.findViewById(R.id.imageButton_send_chall).performClick();
        assertTrue(AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != box && ShadowDialog.getLatestDialog().isShowing(), 5000));
        return ShadowDialog.getLatestDialog();
    }

    /** Runs the app's looper until the user hears the event (or socket reply); null when the time ran out. */
    public static JSONObject heard(TestUser user, String name, long ms) {
        JSONObject[] got = new JSONObject[1];
        AppHost.waitFor(() -> (got[0] = user.take(name)) != null, ms);
        return got[0];
    }

    /** Scrolls the list, as a finger would, until a row shows the text; null when none does. */
    public static View scrollTo(RecyclerView list, String text) {
        for (int p = 0; find(list, text) == null && list.getAdapter() != null && p < list.getAdapter().getItemCount(); p++) {
            list.scrollToPosition(p);
            AppHost.pump(40);
        }
        return find(list, text);
    }
}
