package com.telnenex.ourchess.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.telnenex.ourchess.AppHost;
import com.telnenex.ourchess.MainActivity;
import com.telnenex.ourchess.R;
import com.telnenex.ourchess.inv.login.MyFragmentStateAdapter;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import gameserver.TestUser;

/** Rooms, users in a room, games in a room, report and block, through the app's pages. */
@RunWith(RobolectricTestRunner.class)
public class RoomsTest {
    private MainActivity activity;

    @After
    public void leave() {
        leave(activity);
    }

    /** The rooms page lists the server's rooms; a click on one enters it: users, games and chat pages. */
    @Test
    public void roomsListAndEnter() throws Exception {
        TestUser me = AppHost.user("rooms_a");
        activity = AppHost.login(me);
        RoomesFragment rooms = activity.get_fragments.Get_RoomesFragment();
        assertTrue(AppHost.waitFor(() -> rooms.recyclerView.getChildCount() == 2, 10000));
        row(rooms.recyclerView, "Cards");
        enterRoom(activity, "Chess");
        assertEquals(1, MainActivity.room_Id);
        assertEquals(1, AppHost.server().user(me.email).getInt("room"));
        // the room's allowed games are kept for the invitations
        assertEquals("Blitz 5", MainActivity.gamesMap.get(0).get("GameNameEn"));
        // out to the rooms page and in again, from the kept rooms list and the kept answer
        activity.findViewById(R.id.exit_click).performClick();
        assertTrue(AppHost.waitFor(() -> AppHost.server().user(me.email).optInt("room") == 0 && MainActivity.room_Id == 0, 10000));
        enterRoom(activity, "Chess");
        assertTrue(AppHost.waitFor(() -> AppHost.server().user(me.email).optInt("room") == 1, 10000));
    }

    /** A page taken out of the room's pager goes from it; the next page shows its own fragment. */
    @Test
    public void pageRemovedFromPager() throws Exception {
        activity = AppHost.login(AppHost.user("rooms_h"));
        enterRoom(activity, "Chess");
        MyFragmentStateAdapter pages = (MyFragmentStateAdapter) activity.viewPager2.getAdapter();
        Fragment first = pages.getFragment(0), second = pages.getFragment(1), third = pages.getFragment(2);
        activity.viewPager2.setCurrentItem(1, false);
        assertTrue(AppHost.waitFor(() -> second.getView() != null && second.getView().isShown(), 5000));
        pages.removeFragment(0);
        AppHost.pump(300);
        activity.viewPager2.setCurrentItem(1, false);
        assertTrue(AppHost.waitFor(() -> third.getView() != null && third.getView().isShown(), 5000));
        assertFalse(first.isAdded());
    }

    /** A user entering the room shows in the users page (new_users), and goes when leaving (ex_user). */
    @Test
    public void usersComeAndGo() throws Exception {
        activity = AppHost.login(AppHost.user("rooms_b"));
        enterRoom(activity, "Chess");
        activity.findViewById(R.id.users_click).performClick();
        RecyclerView users = activity.get_fragments.Get_UsersFragment().recyclerView_users;
        TestUser other = AppHost.user("rooms_b2");
        other.enter(1, 0);
        assertTrue(AppHost.waitFor(() -> seek(users, "rooms_b2") != null, 10000));
        other.enter(2, 0);
        assertTrue(AppHost.waitFor(() -> find(users, "rooms_b2") == null
                && !activity.get_fragments.Get_UsersFragment().handleUsers.isUserInRomm("" + other.id), 10000));
        other.close();
    }

    /** A game started between two users shows in the games page, and its board is watched in the pop-up. */
    @Test
    public void gamesListAndWatch() throws Exception {
        activity = AppHost.login(AppHost.user("rooms_c"));
        enterRoom(activity, "Chess");
        activity.findViewById(R.id.games_click).performClick();
        TestUser white = AppHost.user("rooms_c1"), black = AppHost.user("rooms_c2");
        white.enter(1, 0);
        black.enter(1, 0);
        assertEquals("success", white.invite(1, new int[]{white.id, 0, 0, black.id, 0, 0}, null).getString("status_Inv_insert"));
        black.answer(black.await("new_inv", 5000).getString("helper1"), true);
        int game = white.start();
        white.move(game, 12, 28, 1, "still", "RNBQKBNR/PPPP1PPP/8/4P3/8/8/pppppppp/rnbqkbnr b KQkq - 0 1");
        RecyclerView games = (RecyclerView) activity.get_fragments.Get_GamesFragment().requireView().findViewById(R.id.recycler_view_games);
        assertTrue(AppHost.waitFor(() -> seek(games, "rooms_c2") != null && !games.hasPendingAdapterUpdates(), 10000));
        View row = find(games, "rooms_c2");
        assertNotNull(find(games, "rooms_c1"));
        row.performClick();
        assertTrue(AppHost.waitFor(() -> activity.drawViews.popupWindow != null && activity.drawViews.popupWindow.isShowing()
                && activity.drawViews.popupWindow.getContentView().findViewById(R.id.take_shot) != null, 5000));
        PopupWindow choose = activity.drawViews.popupWindow;
        choose.getContentView().findViewById(R.id.take_shot).performClick();
        assertTrue(AppHost.waitFor(() -> activity.drawViews.popupWindow != choose && activity.drawViews.popupWindow.isShowing(), 10000));
        // the pop-up board shows the game: a white pawn on e4, none on e2
        View board = activity.drawViews.popupWindow.getContentView();
        assertNotNull(((ImageView) ((ViewGroup) board.findViewById(R.id.line_4)).getChildAt(4)).getDrawable());
        assertNull(((ImageView) ((ViewGroup) board.findViewById(R.id.line_2)).getChildAt(4)).getDrawable());
        white.close();
        black.close();
    }

    /** A user is reported from the users page (report_user.php); blocked, their messages are not shown; unblocked, they are. */
    @Test
    public void reportAndBlock() throws Exception {
        TestUser me = AppHost.user("rooms_f");
        activity = AppHost.login(me);
        TestUser bad = AppHost.user("rooms_f2");
        bad.enter(1, 0);
        enterRoom(activity, "Chess");
        activity.findViewById(R.id.users_click).performClick();
        RecyclerView users = activity.get_fragments.Get_UsersFragment().recyclerView_users;
        assertTrue(AppHost.waitFor(() -> seek(users, "rooms_f2") != null, 10000));
        View row = find(users, "rooms_f2");
        row.findViewById(R.id.show_block_items).performClick();
        row.findViewById(R.id.report_user).performClick();
        assertTrue(AppHost.waitFor(() -> activity.bottomSheetFragment != null && activity.bottomSheetFragment.getView() != null, 5000));
        View sheet = activity.bottomSheetFragment.getView();
        ((CheckBox) sheet.findViewById(R.id.chk_report_name)).setChecked(true);
        sheet.findViewById(R.id.report_send).performClick();
        assertTrue(AppHost.waitFor(() -> !AppHost.server().reports().isEmpty()
                && AppHost.server().reports().stream().anyMatch(r -> r.optString("bad_user_id").equals("" + bad.id)), 10000));
        JSONObject report = AppHost.server().reports().stream().filter(r -> r.optString("bad_user_id").equals("" + bad.id)).findFirst().get();
        assertEquals("rooms_f2", report.getString("bad_user_name"));
        assertEquals("" + me.id, report.getString("from_id"));

        row.findViewById(R.id.block_user).performClick();
        activity.findViewById(R.id.chat_click).performClick();
        RecyclerView chat = (RecyclerView) activity.get_fragments.Get_ChatFragment().requireView().findViewById(R.id.recycler_view_chat);
        bad.say("txt", "while blocked", 0);
        int id = bad.await("new_msg", 5000).getJSONArray("helper1").getJSONObject(0).getInt("last_id");
        assertTrue(AppHost.waitFor(() -> activity.get_fragments.Get_ChatFragment().handlerChat.c_id >= id, 10000));
        assertTrue(AppHost.waitFor(() -> seek(users, "rooms_f2") != null, 10000));
        find(users, "rooms_f2").findViewById(R.id.block_user).performClick();
        bad.say("txt", "after unblock", 0);
        assertTrue(AppHost.waitFor(() -> find(chat, "after unblock") != null, 10000));
        assertNull(find(chat, "while blocked"));
        bad.close();
    }

    // ---------------------------------------------------------------- helpers for the room tests

    /** Waits for the rooms list, clicks the room's row and waits for the room's pages. */
    public static void enterRoom(MainActivity activity, String name) {
        assertTrue(AppHost.waitFor(() -> activity.get_fragments.Get_RoomesFragment() != null
                && find(activity.get_fragments.Get_RoomesFragment().recyclerView, name) != null, 10000));
        find(activity.get_fragments.Get_RoomesFragment().recyclerView, name).performClick();
        assertTrue(AppHost.screen(activity), AppHost.waitFor(() -> activity.get_fragments.Get_ChatFragment() != null
                && activity.get_fragments.Get_UsersFragment() != null && activity.get_fragments.Get_GamesFragment() != null, 10000));
        AppHost.pump(500);
    }

    /** Leaves as the app does when it goes back to the login page: out of the room, socket closed. */
    public static void leave(MainActivity activity) {
        if (activity != null && activity.handleWebSocket != null) {
            activity.handle_ViewPager(2, null, 0, 0);
            AppHost.pump(300);
        }
    }

    private static int seekAt;

    /** The row that shows the text; while none does, the list is scrolled a row on, as a person looking for it does. */
    public static View seek(RecyclerView list, String text) {
        View v = find(list, text);
        int n = list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
        if (v == null && n > 0) list.scrollToPosition(seekAt++ % n);
        return v;
    }

    /** The list's row that shows the text, or null. */
    public static View find(RecyclerView list, String text) {
        if (list == null) return null;
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i);
            if (has(v, text)) return v;
        }
        return null;
    }

    public static View row(RecyclerView list, String text) {
        View v = find(list, text);
        if (v == null) throw new AssertionError("no row " + text);
        return v;
    }

    public static boolean has(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (has(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }
}
