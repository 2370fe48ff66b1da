package com.telnenex.ourchess.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.recyclerview.widget.RecyclerView;

import com.telnenex.ourchess.AppHost;
import com.telnenex.ourchess.MainActivity;
import com.telnenex.ourchess.R;
import com.telnenex.ourchess.fragments.ChessFragment;
import com.telnenex.ourchess.fragments.ProfileTest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import gameserver.TestUser;

/** Chess against the computer, Stockfish over UCI behind the users page's AI row. */
@RunWith(RobolectricTestRunner.class)
public class AiGameTest {

    @Before
    public void freshProcess() {
        // what a new app process starts with: the engine not yet found
        MainActivity.aiAva = false;
        StockFish.tryAi = 0;
    }

    /** From the rooms page into room 1 (chess); returns its users page. */
    public static View enterChessRoom(MainActivity a) {
        RecyclerView rooms = a.get_fragments.Get_RoomesFragment().requireView().findViewById(R.id.rooms_recyclerview);
        assertTrue(AppHost.waitFor(() -> rooms.getChildCount() > 0, 10000));
        rooms.getChildAt(0).performClick();
        assertTrue(AppHost.waitFor(() -> a.get_fragments.Get_UsersFragment() != null, 10000));
        return a.get_fragments.Get_UsersFragment().requireView();
    }

    /** Every move (from * 64 + to) the app's own rules allow the side to move. */
    static Set<Integer> legalMoves(ChessFragment chess) {
        Set<Integer> out = new HashSet<>();
        char[] b = chess.boardClass.theBoard;
        for (int i = 0; i < 64; i++) {
            if (b[i] != '*' && Character.isUpperCase(b[i]) == chess.boardClass.isWhiteTurn) {
                List<Integer> to = chess.boardClass.get_AvailableMoves(b[i], i);
                for (int t : to.subList(1, to.size())) out.add(i * 64 + t);
            }
        }
        return out;
    }

    static JSONObject moveNo(TestUser me, int game, int number) throws Exception {
        JSONArray moves = me.post("moves/get_moves", new JSONObject().put("game_id", game).put("room_id", 1)
                .put("last_move", number - 1)).getJSONArray("game_move");
        return moves.getJSONObject(0);
    }

    /**
     * From the rooms page: room 1, the users page's AI row at the level in the spinner's given
     * position, the game "Blitz 5" as white, the invitation sent; returns the game's page once it
     * has the game's state and has joined the game's channel, as a person would wait for.
     */
    public static ChessFragment startAiGame(MainActivity a, int levelPosition) {
        View ai = enterChessRoom(a).findViewById(R.id.ai_user);
        assertTrue("AI row not shown", AppHost.waitFor(() -> MainActivity.aiAva && ai.isShown(), 10000));
        AppCompatSpinner level = ai.findViewById(R.id.spinner_level);
        assertTrue(AppHost.waitFor(() -> level.getCount() > 0, 5000));
        level.setSelection(levelPosition);
        ai.findViewById(R.id.ai_chall).performClick();
        assertTrue(AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.radio_group) != null, 5000));
        Dialog choose = ShadowDialog.getLatestDialog();
        RadioGroup games = choose.findViewById(R.id.radio_group);
        RadioButton blitz = games.findViewWithTag("1");
        blitz.performClick();
        choose.findViewById(R.id.check_white_user).performClick();
        assertTrue(((CheckBox) choose.findViewById(R.id.check_white_user)).isChecked());
        choose.findViewById(R.id.imageButton_send_chall).performClick();
        assertTrue(AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != choose
                && ShadowDialog.getLatestDialog().findViewById(R.id.inv_yes) != null, 5000));
        ShadowDialog.getLatestDialog().findViewById(R.id.inv_yes).performClick();
        assertTrue("no board", AppHost.waitFor(() -> a.get_fragments.get_ChessFragment() != null
                && a.get_fragments.get_ChessFragment().chessDrawBoard != null, 15000));
        ChessFragment chess = a.get_fragments.get_ChessFragment();
        View board = chess.requireView().findViewById(R.id.board);
        // the game's state has come when the clock of the side to move shows; the app joins the
        // game's channel 250 ms after the page opened
        assertTrue(AppHost.waitFor(() -> board.findViewWithTag(63) != null
                && chess.p1_think.getVisibility() == View.VISIBLE, 5000));
        ProfileTest.appTime(300);
        return chess;
    }

    @Test
    public void playsTheComputerAtAChosenLevelAndResigns() throws Exception {
        TestUser me = AppHost.user("ai_player");
        MainActivity a = AppHost.login(me);
        Set<ProcessHandle> before = engines();
        ChessFragment chess = startAiGame(a, 2);
        int game = MainActivity.game_id;
        JSONObject held = AppHost.server.game(game);
        assertEquals(me.id, held.getJSONArray("ids").getInt(0));
        assertEquals(1, held.getJSONArray("ids").getInt(3));
        assertEquals("the chosen level (3) is the computer's depth", 3, chess.boardClass.depthsB[0]);

        // own moves by clicking squares (a1 = 0; next_move counts from 1), each answered on the
        // board by a move the app's own rules allow
        int[][] mine = {{12, 28}, {6, 21}};
        for (int n = 0; n < mine.length; n++) {
            int expect = 2 * n + 2;
            View board = chess.requireView().findViewById(R.id.board);
            board.findViewWithTag(mine[n][0]).performClick();
            board.findViewWithTag(mine[n][1]).performClick();
            assertEquals("own move not made", 2 * n + 2, chess.boardClass.next_move);
            Set<Integer> legal = legalMoves(chess);
            assertTrue("no engine reply to move " + (2 * n + 1),
                    AppHost.waitFor(() -> chess.boardClass.next_move == expect + 1, 15000));
            AppHost.waitFor(() -> AppHost.server.game(game).optInt("moves") == expect, 5000);
            JSONObject reply = moveNo(me, game, expect);
            int from = reply.getInt("move_from"), to = reply.getInt("move_to");
            assertTrue("illegal reply " + reply, legal.contains(from * 64 + to));
            assertTrue(Character.isLowerCase(chess.boardClass.theBoard[to]));
            assertEquals('*', chess.boardClass.theBoard[from]);
        }
        assertTrue(AppHost.screen(a).contains("2."));

        // resign through the floating bar and its sheet
        chess.requireView().findViewById(R.id.add_fab).performClick();
        AppHost.pump(200);
        chess.requireView().findViewById(R.id.add_resign_fab).performClick();
        assertTrue(AppHost.waitFor(() -> a.bottomSheetFragment != null && a.bottomSheetFragment.getView() != null, 5000));
        a.bottomSheetFragment.requireView().findViewById(R.id.msg_down_yes).performClick();
        assertTrue("game not ended", AppHost.waitFor(() -> !ChessFragment.isGameStill, 10000));
        assertEquals("p2win_r", AppHost.server.game(game).getString("status"));
        assertEquals("p2win_r", ChessFragment.gamestauts);
        assertTrue(AppHost.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.end_msg) != null
                && ShadowDialog.getLatestDialog().isShowing(), 5000));
        assertEquals(1, AppHost.server.user(me.email).getInt("losses"));

        // out of the game: the engine the game started ends with its page
        Set<ProcessHandle> started = engines();
        started.removeAll(before);
        assertFalse(started.isEmpty());
        ShadowDialog.getLatestDialog().findViewById(R.id.imagebutton_inv_no).performClick();
        a.findViewById(R.id.exit_click).performClick();
        assertTrue(AppHost.waitFor(() -> MainActivity.game_id == 0 && a.get_fragments.get_ChessFragment() == null, 10000));
        assertTrue("engine left running", AppHost.waitFor(() -> started.stream().noneMatch(ProcessHandle::isAlive), 5000));
    }

    /** The Stockfish processes this test's JVM has started and that still run. */
    private static Set<ProcessHandle> engines() {
        Set<ProcessHandle> out = new HashSet<>();
        ProcessHandle.current().children().filter(p -> p.info().command().orElse("").contains("stockfish")).forEach(out::add);
        return out;
    }

    @Test
    public void computerUnavailableWithoutTheEngineBinary() throws Exception {
        TestUser me = AppHost.user("ai_noengine");
        MainActivity a = AppHost.login(me);
        AppHost.installEngine(false);
        View page = enterChessRoom(a);
        ProfileTest.appTime(1000);
        assertFalse(MainActivity.aiAva);
        assertFalse("AI row shown without the engine", page.findViewById(R.id.ai_user).isShown());
    }
}
