package com.telnenex.ourchess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.telnenex.ourchess.fragments.ChessFragment;
import com.telnenex.ourchess.fragments.RoomsTest;
import com.telnenex.ourchess.pgn.PGNFileWriter;
import com.telnenex.ourchess.pgn.ReadPGN;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Map;

import gameserver.TestUser;

/**
 * ChessNotation writes the move list of a game that the app shows (here as a spectator, each move
 * coming from the server and applied by Board), and the saved game (ChessFragment's save button ->
 * savePGN -> PGNFileWriter) reads back through ReadPGN to the same moves.
 */
@RunWith(RobolectricTestRunner.class)
public class ChessNotationTest {

    @Test
    public void moveListReadsBackFromSavedGame() throws Exception {
        TestUser white = AppHost.user("notewhite"), black = AppHost.user("noteblack");
        MainActivity a = AppHost.login(AppHost.user("notewatch"));
        RoomsTest.enterRoom(a, "Chess");
        white.enter(1, 0);
        black.enter(1, 0);
        white.invite(1, new int[]{white.id, 0, 0, black.id, 0, 0}, null);
        int game = white.start();
        // what the games list's "enter" button calls
        a.handleWebSocket.get_GameFen("" + game, false);
        assertTrue("no game:\n" + AppHost.screen(a), AppHost.waitFor(() -> a.get_fragments.get_ChessFragment() != null
                && a.get_fragments.get_ChessFragment().chessDrawBoard != null, 15000));
        ChessFragment chess = a.get_fragments.get_ChessFragment();
        // the page registers the game's channel 250 ms after it opens; moves sent before are not heard
        AppHost.pump(1000);

        // a capture, an en-passant capture, a promotion with capture and castling (a1 = 0)
        int[][] moves = {{12, 28}, {51, 35}, {28, 35}, {50, 34}, {35, 42}, {62, 45}, {42, 49}, {52, 44},
                {49, 56}, {61, 52}, {6, 21}, {60, 62}};
        String[] written = {"e2e4", "d7d5", "e4xd5", "c7c5", "d5xc6", "Ng8f6", "c6xb7", "e7e6",
                "b7xa8=Q", "Bf8e7", "Ng1f3", "O-O"};
        for (int i = 0; i < moves.length; i++) {
            int next = i + 2;
            (i % 2 == 0 ? white : black).move(game, moves[i][0], moves[i][1], i + 1, "still", null);
            assertTrue("move " + (i + 1) + " not applied", AppHost.waitFor(() -> chess.boardClass.next_move == next, 5000));
        }
        assertEquals('*', chess.boardClass.theBoard[34]);
        assertEquals('Q', chess.boardClass.theBoard[56]);
        assertEquals('r', chess.boardClass.theBoard[61]);
        assertEquals(28, chess.chessNotation.convertToSquare("e4"));
        assertEquals(63, chess.chessNotation.convertToSquare("h8"));

        chess.requireView().findViewById(R.id.save_pgn).performClick();
        String name = white.name + "_VS_" + black.name + "_" + game + ".pgn";
        File saved = new File(new File(a.getFilesDir(), PGNFileWriter.getFOLDER_CHESS()), name);
        assertTrue(AppHost.waitFor(saved::exists, 5000));
        Map<String, String> read = ReadPGN.getMapfromFile(name, a, true, null);
        assertEquals(white.name, read.get("p1_n"));
        assertEquals(black.name, read.get("p2_n"));
        for (int i = 0; i < written.length; i++) {
            assertEquals("half-move " + (i + 1), written[i], read.get("" + (i + 1) * 0.5f));
        }
        assertEquals(written.length + 3, read.size());
    }
}
