package com.telnenex.ourchess.animat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telnenex.ourchess.AppHost;
import com.telnenex.ourchess.MainActivity;
import com.telnenex.ourchess.R;
import com.telnenex.ourchess.fragments.ChessGameTest;
import com.telnenex.ourchess.handle.InvitationTest;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import gameserver.TestUser;

/** Native graphics: the board's labels take the height of their text, as on a device. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PuzzleTest {
    /** The smothered mate of the stand-in's data: Qb3-g8 (squares 17 to 62) solves it. */
    private static final String Q = "r6k/6pp/7N/8/8/1Q6/8/6K1 w - - 0 1_111111K1/11111111/1Q111111/11111111/11111111/1111111N/111111pp/r111111k w - - 0 1";

    /** A puzzle message in the room chat opens its board; a wrong move counts a try, the right one solves it. */
    @Test
    public void puzzleSolvedInChat() throws Exception {
        TestUser me = AppHost.user("chess_p"), other = AppHost.user("chess_q");
        MainActivity app = InvitationTest.enterRoom(me, other);
        int coins = AppHost.server.user(me.email).getInt("coins");
        View board = newPuzzle(app, other);
        String msgId = newestPuzzle();

        tap(board, 17);
        tap(board, 57);
        AppHost.pump(300);
        assertEquals("0", message(msgId).getString("st"));
        tap(board, 17);
        tap(board, 62);
        assertTrue(AppHost.waitFor(() -> "1".equals(message(msgId).optString("st")), 5000));
        assertEquals("" + me.id, message(msgId).getString("user_solve"));
        assertEquals(coins + 50, AppHost.server.user(me.email).getInt("coins"));
        assertNotNull("the room heard puzzle_solve", InvitationTest.heard(other, "puzzle_solve", 5000));
        // the solved puzzle names its solver and offers the analysis
        assertTrue(AppHost.waitFor(() -> row(app, me.name) != null && row(app, me.name).findViewById(R.id.lichess).getVisibility() == View.VISIBLE, 5000));
    }

    /** Two wrong moves use up the tries; the right move after them is not sent. */
    @Test
    public void twoWrongMovesEndTheTries() throws Exception {
        TestUser me = AppHost.user("chess_r"), other = AppHost.user("chess_s");
        MainActivity app = InvitationTest.enterRoom(me, other);
        View board = newPuzzle(app, other);
        String msgId = newestPuzzle();
        tap(board, 17);
        tap(board, 57);
        tap(board, 47);
        tap(board, 53);
        tap(board, 17);
        tap(board, 62);
        AppHost.pump(1000);
        assertEquals("0", message(msgId).getString("st"));
        assertEquals("0", message(msgId).getString("user_solve"));
    }

    /** Posts a new puzzle (the stand-in sends it to every room) and returns its board in the chat page. */
    static View newPuzzle(MainActivity app, TestUser other) {
        app.imageChat.performClick();
        String before = newestPuzzle();
        other.post("new_puzzle", new JSONObject(java.util.Map.of("q", Q, "a", "17_62_0_b3g8", "prize", "50", "solve_time", "120", "status", "active")));
        assertTrue(AppHost.waitFor(() -> newestPuzzle() != null && !newestPuzzle().equals(before), 5000));
        assertTrue(AppHost.screen(app), AppHost.waitFor(() -> puzzleRow(app) != null && board(puzzleRow(app)) != null, 10000));
        View board = board(puzzleRow(app));
        // the whole board inside the window, white to move at the bottom: a1 below a8
        assertTrue(ChessGameTest.rect(board).toString(), AppHost.waitFor(() -> ChessGameTest.inWindow(board)
                && ChessGameTest.rect(board.findViewWithTag(0)).top >= ChessGameTest.rect(board.findViewWithTag(56)).bottom, 3000));
        return board;
    }

    /** The chat row of the newest puzzle: its text names the puzzle's number in brackets. */
    static View puzzleRow(MainActivity app) {
        return row(app, "( " + message(newestPuzzle()).optString("msg").split("_")[0] + " )");
    }

    /** The chat row that shows the text, scrolled to from the newest message back. */
    static View row(MainActivity app, String text) {
        RecyclerView chat = app.get_fragments.Get_ChatFragment().requireView().findViewById(R.id.recycler_view_chat);
        for (int p = chat.getAdapter().getItemCount() - 1; p >= 0; p--) {
            for (int i = 0; i < chat.getChildCount(); i++) if (has(chat.getChildAt(i), text)) return chat.getChildAt(i);
            chat.scrollToPosition(p);
            AppHost.pump(40);
        }
        return null;
    }

    static View board(View row) {
        if (row == null) return null;
        ViewGroup card = row.findViewById(R.id.card_puzzle_msg);
        return card.getChildCount() > 0 ? card.getChildAt(0) : null;
    }

    static void tap(View board, int square) {
        board.findViewWithTag(square).performClick();
        AppHost.pump(100);
    }

    /** The id of the newest puzzle message of the chess room. */
    static String newestPuzzle() {
        String id = null;
        for (JSONObject m : AppHost.server.messages())
            if (m.optString("msg_type").equals("chess") && m.optInt("roomid") == 1) id = m.optString("last_id");
        return id;
    }

    static JSONObject message(String id) {
        for (JSONObject m : AppHost.server.messages()) if (m.optString("last_id").equals(id)) return m;
        throw new AssertionError("no message " + id);
    }

    static boolean has(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return true;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (has(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }
}
