/*
 * Plays a short game to mate through ChessGameTest's helpers against a second test user, then
 * checks the saved-game features end to end: copying the moves to the clipboard, writing a PGN
 * file, listing it in the profile page's popup, replaying it on the popup board, sharing it to the
 * other player's chat and deleting it. savedGames and replayBoard find popups through
 * Robolectric's latest-popup shadow, so savedGames reopens the list from the profile page each
 * time it is needed.
 */
package com.telnenex.ourchess.pgn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telnenex.ourchess.AppHost;
import com.telnenex.ourchess.MainActivity;
import com.telnenex.ourchess.R;
import com.telnenex.ourchess.fragments.ChessFragment;
import com.telnenex.ourchess.fragments.ChessGameTest;
import com.telnenex.ourchess.fragments.RoomsTest;
import com.telnenex.ourchess.handle.InvitationTest;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import gameserver.TestUser;

@RunWith(RobolectricTestRunner.class)
public class SavedGamesTest {

    /** A mated game is saved as PGN, its moves copied, listed, replayed, shared to the game chat and deleted. */
    @Test
    public void savedGame() throws Exception {
        // Two test users: the first plays on this device, the second answers through the server.
        TestUser me = AppHost.user("chess_i"), other = AppHost.user("chess_j");
        ChessFragment chess = ChessGameTest.startGame(me, other, true);
        MainActivity app = (MainActivity) chess.requireActivity();
        // The game id is read from the static field that startGame leaves set.
        int game = MainActivity.game_id;
        // fool's mate
        ChessGameTest.tap(chess, 13);
        ChessGameTest.tap(chess, 21);
        // The server's move count must reach 1 before the reply is sent.
        assertTrue(AppHost.waitFor(() -> ChessGameTest.moves(game) == 1, 5000));
        other.move(game, 52, 36, 2, "still", "RNBQKBNR/PPPPP1PP/5P2/8/4p3/8/pppp1ppp/rnbqkbnr w KQkq e5 0 2");
        // Waits for the reply to land on the local board.
        assertTrue(AppHost.waitFor(() -> chess.boardClass.theBoard[36] == 'p', 5000));
        ChessGameTest.tap(chess, 14);
        ChessGameTest.tap(chess, 30);
        assertTrue(AppHost.waitFor(() -> ChessGameTest.moves(game) == 3, 5000));
        other.move(game, 59, 31, 4, "p2win", "RNBQKBNR/PPPPP2P/5P2/6Pq/4p3/8/pppp1ppp/rnb1kbnr w KQkq - 1 3");
        // The game is over once isGameStill is false and a score is shown.
        assertTrue(AppHost.waitFor(() -> !ChessFragment.isGameStill && ChessGameTest.endScore() != null, 8000));
        assertEquals("0   -   1", ChessGameTest.endScore());
        // The notation list alternates move number, first side's move, "-", second side's move.
        assertEquals(List.of("1.", "f2f3", "-", "e7e5", "2.", "g2g4", "-", "Qd8h4"), ChessGameTest.notation(chess));

        // copy_png is the copy button's id as defined.
        View save = chess.requireView().findViewById(R.id.save_pgn), copy = chess.requireView().findViewById(R.id.copy_png);
        assertTrue(AppHost.waitFor(() -> save.getVisibility() == View.VISIBLE && copy.getVisibility() == View.VISIBLE, 3000));
        copy.performClick();
        ClipboardManager clip = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard holds each number and both moves, each followed by a space, with the "-"
        // dropped.
        assertEquals("1. f2f3 e7e5 2. g2g4 Qd8h4 ", clip.getPrimaryClip().getItemAt(0).getText().toString());
        save.performClick();
        // The file is named from both player names and the game id, in a folder named by the
        // user's id.
        String name = me.name + "_VS_" + other.name + "_" + game + ".pgn";
        File file = new File(app.getFilesDir(), me.id + "_ChessGames/" + name);
        assertTrue(AppHost.waitFor(file::exists, 3000));
        String pgn = new String(Files.readAllBytes(file.toPath()));
        assertTrue(pgn, pgn.contains("[White \"" + me.name + "\"]\n[Black \"" + other.name + "\"]\n[Result \"0 - 1\"]"));
        // Each numbered pair is on its own line with a trailing space.
        assertTrue(pgn, pgn.contains("\n1. f2f3 e7e5 \n2. g2g4 Qd8h4 \n"));
        // After one save the save button is disabled.
        assertFalse("saved once", save.isEnabled());

        // listed on the profile page, replayed in its board
        RecyclerView list = savedGames(app);
        assertEquals(1, list.getAdapter().getItemCount());
        // The row text is save_game_list formatted with the file name and its modified time from
        // Handel.LongToTime.
        assertTrue(AppHost.screen(app), RoomsTest.has(list.getChildAt(0), app.getString(R.string.save_game_list, name,
                com.telnenex.ourchess.get.Handel.LongToTime(file.lastModified(), false))));
        list.getChildAt(0).findViewById(R.id.view_game).performClick();
        View replay = replayBoard(app);
        assertEquals(me.name, ((TextView) replay.findViewById(R.id.view_game_p1)).getText().toString());
        assertEquals(other.name, ((TextView) replay.findViewById(R.id.view_game_p2)).getText().toString());
        assertEquals("0 - 1", ((TextView) replay.findViewById(R.id.view_game_result)).getText().toString());
        // Four presses of view_fast before play let the replay finish within the 6-second wait.
        for (int i = 0; i < 4; i++) replay.findViewById(R.id.view_fast).performClick();
        replay.findViewById(R.id.view_play).performClick();
        // The replay has ended when both pause and play are disabled.
        assertTrue(AppHost.waitFor(() -> !replay.findViewById(R.id.view_pause).isEnabled() && !replay.findViewById(R.id.view_play).isEnabled(), 6000));
        // The final position is checked on squares named in the moves above: 31 holds the black
        // queen, 59 is empty, 30 holds a white pawn.
        assertEquals(R.drawable.bq, piece(replay, 31));
        assertEquals(R.drawable.empty, piece(replay, 59));
        assertEquals(R.drawable.wp, piece(replay, 30));
        replay.findViewById(R.id.view_stop).performClick();

        // shared to the game's chat: the other side hears it, and the chat offers to view it
        savedGames(app).getChildAt(0).findViewById(R.id.share_game).performClick();
        ChessGameTest.sheetYes(chess);
        // Waits up to 5 s for a new_msg event at the other user.
        JSONObject shared = InvitationTest.heard(other, "new_msg", 5000);
        assertNotNull(shared);
        JSONObject msg = shared.getJSONArray("helper1").getJSONObject(0);
        assertEquals("game", msg.getString("msg_type"));
        // The chat message body is the file content as ReadPGN reads it.
        assertEquals(ReadPGN.readPGNFile(file, app), msg.getString("msg"));

        // deleted
        savedGames(app).getChildAt(0).findViewById(R.id.del_game).performClick();
        // Deleting first asks on the bottom sheet.
        assertTrue(AppHost.waitFor(() -> app.bottomSheetFragment != null && app.bottomSheetFragment.getView() != null, 5000));
        app.bottomSheetFragment.requireView().findViewById(R.id.msg_down_yes).performClick();
        AppHost.pump(200);
        assertFalse(file.exists());
    }

    /** Opens the saved games list from the profile page. */
    static RecyclerView savedGames(MainActivity app) {
        // Opens the profile page through the header's setting button.
        app.imageSetting.performClick();
        AppHost.pump(500);
        app.get_fragments.Get_ProfileFragment().requireView().findViewById(R.id.saved_gane).performClick();
        // A one-slot array lets the lambda keep the popup it finds.
        PopupWindow[] popup = new PopupWindow[1];
        // Waits until the popup holds the list with at least one row laid out, so callers can use
        // getChildAt(0).
        assertTrue(AppHost.waitFor(() -> (popup[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()) != null
                && popup[0].getContentView() != null && popup[0].getContentView().findViewById(R.id.rec_pop_savedgames) != null
                && ((RecyclerView) popup[0].getContentView().findViewById(R.id.rec_pop_savedgames)).getChildCount() > 0, 5000));
        return popup[0].getContentView().findViewById(R.id.rec_pop_savedgames);
    }

    static View replayBoard(MainActivity app) {
        PopupWindow[] popup = new PopupWindow[1];
        // The replay popup is recognised by its view_play button.
        assertTrue(AppHost.waitFor(() -> (popup[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()) != null
                && popup[0].isShowing() && popup[0].getContentView().findViewById(R.id.view_play) != null, 5000));
        return popup[0].getContentView();
    }

    static int piece(View board, int square) {
        // Board squares are found by their integer tag; the shadow reports the resource id the
        // square's drawable was made from.
        return shadowOf(((ImageView) board.findViewWithTag(square)).getDrawable()).getCreatedFromResId();
    }
}
