package com.telnenex.ourchess.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.telnenex.ourchess.AppHost;
import com.telnenex.ourchess.MainActivity;
import com.telnenex.ourchess.R;
import com.telnenex.ourchess.get.Handel;
import com.telnenex.ourchess.get.SharedPreferencesHelper;
import com.telnenex.ourchess.handle.InvitationTest;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import gameserver.TestUser;

@RunWith(RobolectricTestRunner.class)
public class ChessGameTest {

    /** Own moves by a drag and by taps go to the server, the other side's move arrives and shows, the clocks follow, resign ends the game. */
    @Test
    public void onlineGame() throws Exception {
        TestUser me = AppHost.user("chess_c"), other = AppHost.user("chess_d");
        ChessFragment chess = startGame(me, other, true);
        int game = MainActivity.game_id;

        drag(chess, 12, 28);
        assertTrue(AppHost.waitFor(() -> moves(game) == 1, 5000));
        JSONObject sent = InvitationTest.heard(other, "new_move_inserted", 5000);
        assertNotNull(sent);
        assertEquals(game + "/1", sent.getString("helper1"));
        assertEquals("RNBQKBNR/PPPP1PPP/8/4P3/8/8/pppppppp/rnbqkbnr b KQkq e4 0 1", AppHost.server.game(game).getString("fen"));

        other.move(game, 52, 36, 2, "still", "RNBQKBNR/PPPP1PPP/8/4P3/4p3/8/pppp1ppp/rnbqkbnr w KQkq e5 0 2");
        assertTrue(AppHost.waitFor(() -> chess.boardClass.theBoard[36] == 'p' && piece(chess, 36) != null, 5000));
        assertEquals('*', chess.boardClass.theBoard[52]);
        assertTrue(chess.boardClass.isWhiteTurn);
        assertEquals(List.of("1.", "e2e4", "-", "e7e5"), notation(chess));

        // the clocks: black's stands at the server's time, white's runs
        long black = chess.elapsedTime2, white = chess.elapsedTime1;
        assertTrue(black < 300000 && black > 290000);
        AppHost.pump(500);
        assertEquals(black, chess.elapsedTime2);
        assertTrue(chess.elapsedTime1 < white);
        assertEquals(Handel.formatTimeWithSmallMillis(black).toString(), chess.p2_time.getText().toString());

        // an illegal move (d2 to d5) is refused: nothing moves and nothing is sent
        tap(chess, 11);
        tap(chess, 35);
        AppHost.pump(500);
        assertEquals('P', chess.boardClass.theBoard[11]);
        assertEquals('*', chess.boardClass.theBoard[35]);
        assertEquals(2, moves(game));

        // resign through the floating bar and its sheet
        chess.requireView().findViewById(R.id.add_fab).performClick();
        AppHost.pump(200);
        chess.requireView().findViewById(R.id.add_resign_fab).performClick();
        sheetYes(chess);
        assertTrue(AppHost.waitFor(() -> "p2win_r".equals(status(game)), 5000));
        assertTrue(AppHost.waitFor(() -> !ChessFragment.isGameStill && endScore() != null, 8000));
        assertEquals("0   -   1", endScore());
        assertEquals(1, AppHost.server.user(me.email).getInt("losses"));
        // the server's new rating reaches the profile
        MainActivity app = (MainActivity) chess.requireActivity();
        assertTrue(AppHost.waitFor(() -> "1190".equals(SharedPreferencesHelper.loadPreferences(app, "rating"))
                && "1".equals(SharedPreferencesHelper.loadPreferences(app, "losses")), 5000));
    }

    /**
     * Board's special moves as the game applies them, own ones by taps and the other side's as they
     * arrive: castling both ways, en passant, promotion by choice and by the received piece; then
     * the other side's draw offer is taken through its sheet.
     */
    @Test
    public void specialMovesAndDrawOffer() throws Exception {
        TestUser me = AppHost.user("chess_e"), other = AppHost.user("chess_f");
        ChessFragment chess = startGame(me, other, true);
        int game = MainActivity.game_id;
        // a position as a server fen gives it (the app's layout, a1 first)
        chess.boardClass.convertFENToBoardArray("R3K3/7p/8/8/3P4/8/1P2p3/4k2r w Qk - 0 1");
        chess.chessDrawBoard.PrepareBoard(true);
        AppHost.pump(300);

        tap(chess, 4);
        tap(chess, 2);
        assertTrue(AppHost.waitFor(() -> moves(game) == 1, 5000));
        assertEquals("K R * *", "" + chess.boardClass.theBoard[2] + " " + chess.boardClass.theBoard[3] + " " + chess.boardClass.theBoard[0] + " " + chess.boardClass.theBoard[4]);
        assertNotNull(piece(chess, 3));

        other.move(game, 52, 36, 2, "still", "2KR4/7p/8/8/3Pp3/8/1P6/4k2r w k e5 0 2");
        assertTrue(AppHost.waitFor(() -> chess.boardClass.theBoard[36] == 'p', 5000));
        assertEquals(36, chess.boardClass.moving_Pwan);
        tap(chess, 35);
        tap(chess, 44);
        assertTrue(AppHost.waitFor(() -> moves(game) == 3, 5000));
        assertEquals('P', chess.boardClass.theBoard[44]);
        assertEquals('*', chess.boardClass.theBoard[36]);
        assertTrue(AppHost.waitFor(() -> piece(chess, 36) == null, 2000));

        other.move(game, 60, 62, 4, "still", "2KR4/7p/8/8/8/4P3/1P6/5rk1 w - - 0 3");
        assertTrue(AppHost.waitFor(() -> chess.boardClass.theBoard[62] == 'k', 5000));
        assertEquals('r', chess.boardClass.theBoard[61]);
        assertEquals('*', chess.boardClass.theBoard[63]);

        tap(chess, 49);
        tap(chess, 57);
        assertTrue(AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.promot_n) != null, 3000));
        ShadowDialog.getLatestDialog().findViewById(R.id.promot_n).performClick();
        assertTrue(AppHost.waitFor(() -> moves(game) == 5, 5000));
        assertEquals('N', chess.boardClass.theBoard[57]);
        other.call("moves/new_insert", new JSONObject().put("from", "15").put("to", "7").put("pies", "q").put("game_id", "" + game)
                .put("room_id", "1").put("user_id", other.id).put("move_number", "6").put("status", "still")
                .put("fen", "2KR3q/8/8/8/8/4P3/8/1N3rk1 w - - 0 4"));
        assertTrue(AppHost.waitFor(() -> chess.boardClass.theBoard[7] == 'q', 5000));
        assertEquals(List.of("1.", "O-O-O", "-", "e7e5", "2.", "d5xe6", "-", "O-O", "3.", "b7b8=N", "-", "h2h1=Q"), notation(chess));

        // the other side offers a draw; the sheet's yes ends the game drawn
        other.publish("1_" + game + "_pr" + me.id, "draw_offer", other.id, "" + game);
        sheetYes(chess);
        assertTrue(AppHost.waitFor(() -> "draw".equals(status(game)), 5000));
        assertTrue(AppHost.waitFor(() -> !ChessFragment.isGameStill && endScore() != null, 8000));
        assertEquals("1/2   -   1/2", endScore());
    }

    /**
     * The app's draw offer reaches the other side. A move the server refuses (the game ended there
     * meanwhile) is taken off the move list and the game ends with the server's result.
     */
    @Test
    public void drawOfferSentAndRefusedMove() throws Exception {
        TestUser me = AppHost.user("chess_g"), other = AppHost.user("chess_h");
        ChessFragment chess = startGame(me, other, false);
        int game = MainActivity.game_id;
        assertFalse(chess.chessDrawBoard.asWhite);
        other.move(game, 12, 28, 1, "still", "RNBQKBNR/PPPP1PPP/8/4P3/8/8/pppppppp/rnbqkbnr b KQkq e4 0 1");
        assertTrue(AppHost.waitFor(() -> chess.boardClass.theBoard[28] == 'P' && chess.boardClass.targetPlayerId == me.id, 5000));

        chess.requireView().findViewById(R.id.add_fab).performClick();
        AppHost.pump(200);
        chess.requireView().findViewById(R.id.add_draw_fab).performClick();
        sheetYes(chess);
        JSONObject offer = InvitationTest.heard(other, "draw_offer", 5000);
        assertNotNull(offer);
        assertEquals("" + me.id, offer.getString("helper1"));
        assertEquals("" + game, offer.getString("helper2"));

        other.call("moves/send_resign", new JSONObject().put("game_id", game).put("room_id", 1).put("status", "p1win_r"));
        assertTrue(AppHost.waitFor(() -> "p1win_r".equals(status(game)), 5000));
        tap(chess, 52);
        tap(chess, 36);
        assertTrue(AppHost.waitFor(() -> !ChessFragment.isGameStill && endScore() != null, 8000));
        assertEquals(1, moves(game));
        assertEquals(List.of("1.", "e2e4"), notation(chess));
        assertEquals("p1win_r", ChessFragment.gamestauts);
    }

    /**
     * A position loaded from a fen with black to move keeps its en passant pawn, and taking the last
     * white piece with knight and bishop left is no draw by material.
     */
    @Test
    public void loadedPositionEnPassantAndMaterial() throws Exception {
        TestUser me = AppHost.user("chess_i"), other = AppHost.user("chess_j");
        ChessFragment chess = startGame(me, other, false);
        int game = MainActivity.game_id;
        other.move(game, 12, 28, 1, "still", "RNBQKBNR/PPPP1PPP/8/4P3/8/8/pppppppp/rnbqkbnr b KQkq e4 0 1");
        assertTrue(AppHost.waitFor(() -> chess.boardClass.theBoard[28] == 'P' && chess.boardClass.targetPlayerId == me.id, 5000));
        // the position as a server fen gives it (the app's layout, a1 first, the pawn that moved two squares named)
        chess.boardClass.convertFENToBoardArray("R7/5K2/1n6/3pP3/8/8/8/4k2b b - e4 0 1");
        chess.chessDrawBoard.PrepareBoard(true);
        AppHost.pump(300);
        assertEquals(28, chess.boardClass.moving_Pwan);

        tap(chess, 27);
        tap(chess, 20);
        assertTrue(AppHost.waitFor(() -> moves(game) == 2, 5000));
        assertEquals('p', chess.boardClass.theBoard[20]);
        assertEquals('*', chess.boardClass.theBoard[28]);

        other.move(game, 13, 20, 3, "still", "R7/8/1n2K3/8/8/8/8/4k2b b - - 0 2");
        assertTrue(AppHost.waitFor(() -> chess.boardClass.theBoard[20] == 'K' && chess.boardClass.targetPlayerId == me.id, 5000));
        tap(chess, 17);
        tap(chess, 0);
        assertTrue(AppHost.waitFor(() -> moves(game) == 4, 5000));
        assertEquals('n', chess.boardClass.theBoard[0]);
        AppHost.pump(1500);
        assertEquals("still", status(game));
        assertTrue(ChessFragment.isGameStill);
    }

    /** Starts a chess game from the users page (the app's user on white or black) and returns its board page. */
    public static ChessFragment startGame(TestUser me, TestUser other, boolean white) throws Exception {
        MainActivity app = InvitationTest.enterRoom(me, other);
        InvitationTest.invite(app, other, "Blitz 5", white).findViewById(R.id.inv_yes).performClick();
        JSONObject inv = InvitationTest.heard(other, "new_inv", 10000);
        assertNotNull(inv);
        other.answer(inv.getString("helper1"), true);
        assertTrue(AppHost.screen(app), AppHost.waitFor(() -> app.get_fragments.get_ChessFragment() != null
                && app.get_fragments.get_ChessFragment().chessDrawBoard != null
                && app.get_fragments.get_ChessFragment().boardClass.targetPlayerId > 0, 15000));
        other.enter(1, MainActivity.game_id);
        // the app joins the game's channels a moment after the page opens
        assertTrue(AppHost.waitFor(() -> AppHost.server.listens(me.id, "1_" + MainActivity.game_id + "_pu"), 5000));
        ChessFragment chess = app.get_fragments.get_ChessFragment();
        assertTrue(AppHost.screen(app), AppHost.waitFor(() -> boardShown(chess), 5000));
        return chess;
    }

    /**
     * The whole board lies inside the window with each piece on its square, the own side at the
     * bottom: a1 is the bottom-left square for white, h8 for black.
     */
    static boolean boardShown(ChessFragment chess) {
        View board = chess.chessDrawBoard.board;
        Rect b = rect(board);
        int bottomLeft = chess.chessDrawBoard.asWhite ? 0 : 63;
        Rect corner = rect(board.findViewWithTag(bottomLeft)), far = rect(board.findViewWithTag(63 - bottomLeft));
        return inWindow(board) && corner.width() > 0
                && corner.left - b.left < corner.width() && b.bottom - corner.bottom < corner.height()
                && b.right - far.right < far.width() && far.top - b.top < far.height()
                && corner.equals(rect(piece(chess, bottomLeft))) && far.equals(rect(piece(chess, 63 - bottomLeft)));
    }

    /** The view has a height and lies wholly inside its window. */
    public static boolean inWindow(View v) {
        Rect r = rect(v);
        return r.height() > 0 && new Rect(0, 0, v.getRootView().getWidth(), v.getRootView().getHeight()).contains(r);
    }

    public static Rect rect(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + v.getWidth(), at[1] + v.getHeight());
    }

    /** A finger drags a piece through the window: down on it, moving, and up where the piece, held half a square above the finger, covers the target. */
    public static void drag(ChessFragment chess, int from, int to) {
        View window = chess.requireActivity().getWindow().getDecorView();
        Rect a = rect(chess.chessDrawBoard.board.findViewWithTag(from)), b = rect(chess.chessDrawBoard.board.findViewWithTag(to));
        float dx = b.centerX() - a.centerX(), dy = b.centerY() - a.centerY() + a.height() / 2f;
        long t = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, a.centerX(), a.centerY(), 0));
        for (int i = 1; i <= 4; i++)
            window.dispatchTouchEvent(MotionEvent.obtain(t, t + 30 * i, MotionEvent.ACTION_MOVE, a.centerX() + dx * i / 4, a.centerY() + dy * i / 4, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, a.centerX() + dx, a.centerY() + dy, 0));
        AppHost.pump(100);
    }

    /** A finger on a square: the piece's own touch handling where the player's piece stands, else a click on the square. */
    public static void tap(ChessFragment chess, int square) {
        View piece = piece(chess, square);
        boolean taken = false;
        if (piece != null) {
            long t = SystemClock.uptimeMillis();
            taken = piece.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
            if (taken) piece.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        }
        if (!taken) chess.chessDrawBoard.board.findViewWithTag(square).performClick();
        AppHost.pump(100);
    }

    static View piece(ChessFragment chess, int square) {
        return chess.chessDrawBoard.board.findViewWithTag(square + "p");
    }

    /** The move list as shown, after its copy and save buttons. */
    public static List<String> notation(ChessFragment chess) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < chess.LinearNation.getChildCount(); i++)
            if (chess.LinearNation.getChildAt(i) instanceof TextView) out.add(((TextView) chess.LinearNation.getChildAt(i)).getText().toString());
        return out;
    }

    /** Presses yes on the bottom sheet the app shows. */
    public static void sheetYes(ChessFragment chess) {
        MainActivity app = (MainActivity) chess.requireActivity();
        assertTrue(AppHost.waitFor(() -> app.bottomSheetFragment != null && app.bottomSheetFragment.getView() != null
                && app.bottomSheetFragment.getView().findViewById(R.id.msg_down_yes) != null, 5000));
        app.bottomSheetFragment.requireView().findViewById(R.id.msg_down_yes).performClick();
        AppHost.pump(200);
    }

    public static String endScore() {
        Dialog d = ShadowDialog.getLatestDialog();
        TextView score = d == null || !d.isShowing() ? null : d.findViewById(R.id.score);
        return score == null ? null : score.getText().toString();
    }

    public static int moves(int game) {
        try {
            return AppHost.server.game(game).getInt("moves");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    static String status(int game) {
        try {
            return AppHost.server.game(game).getString("status");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
