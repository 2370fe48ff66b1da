/*
 * Checks the move rules on small hand-built boards: per-piece move lists from AvailableMoves,
 * single moves through handles_Engine, check through isKingSafe.isSave, and the end-of-game status
 * from ThereMoveOrlistMove. It also checks the random-position generator and its FEN output. Every
 * call gets the same engine and, unless a test passes its own, the shared all-false castling
 * array. The expected move lists are in ascending square order, so each assertion fixes the order
 * as well as the set.
 */
package com.telnenex.chess.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

/**
 * The move rules as a library, called as the game calls them: squares a1 = 0 .. h8 = 63,
 * uppercase white, '*' empty; the last argument names the side to move (true for white); the
 * castling flags are king, queen-side rook, king-side rook moved, white then black.
 */
public class EngineTest {
    private final HandlesEngine engine = new HandlesEngine();
    private final AvailableMoves moves = new AvailableMoves();
    /**
     * Six false flags mean that no king or rook has moved, so castling is open on both sides
     * wherever the squares allow it; tests that need a moved piece pass their own array.
     */
    private final boolean[] castle = new boolean[6];
    /**
     * Index 0 is a1, so the string runs from white's back rank up to black's, and index 4 (e1)
     * holds 'K'.
     */
    private static final String START = "RNBQKBNRPPPPPPPP********************************pppppppprnbqkbnr";

    /**
     * The arguments come in pairs of a square index and a piece char, for example board(4, 'K',
     * 60, 'k') gives kings on e1 and e8; every other square is '*'.
     */
    private static char[] board(Object... squareAndPiece) {
        char[] b = new char[64];
        Arrays.fill(b, '*');
        for (int i = 0; i < squareAndPiece.length; i += 2) b[(Integer) squareAndPiece[i]] = (Character) squareAndPiece[i + 1];
        return b;
    }

    /** Each piece's moves, and none that wraps around the board's edge. */
    @Test
    public void movesOfEachPiece() {
        char[] start = START.toCharArray();
        // From b1 (1) the knight reaches only a3 (16) and c3 (18), because d2 holds its own pawn.
        assertEquals(List.of(16, 18), moves.knight_Moves(1, start, castle, 0, true, engine));
        // The third argument is the square of a pawn that has just made a double step (35 in the
        // en passant test); 0 here means there is none.
        assertEquals(List.of(20, 28), moves.pwan_Moves(12, start, 0, castle, '0', true, engine));
        assertEquals(List.of(), moves.bishop_Moves(2, start, castle, 0, true, engine));
        // A copy goes in, so the shared start array is unaffected by whatever the call does with
        // its board.
        assertFalse("a rook does not pass its own pawn", engine.handles_Engine(0, 16, start.clone(), 0, castle, '0', true));

        // From h1 (7) the rook runs along the first rank to b1 (1), stopping short of its own king
        // on a1, and up the h-file to h8 (63).
        assertEquals(List.of(1, 2, 3, 4, 5, 6, 15, 23, 31, 39, 47, 55, 63), moves.rock_Moves(7, board(0, 'K', 58, 'k', 7, 'R'), castle, 0, true, engine));
        // Knight offsets from h2 (15) would also give 25, 32 and 9, but those wrap onto the a- and
        // b-files, so only f1 (5), f3 (21) and g4 (30) remain.
        assertEquals(List.of(5, 21, 30), moves.knight_Moves(15, board(0, 'K', 58, 'k', 15, 'N'), castle, 0, true, engine));
        char[] pawns = board(0, 'K', 63, 'k', 15, 'P', 22, 'p', 16, 'p', 55, 'p', 40, 'P', 46, 'P');
        // White h2 (15) steps to h3 (23) and h4 (31) and takes g3 (22), but not the pawn on a3
        // (16), which is the next index across the board edge.
        assertEquals("h2 takes g3 only", List.of(22, 23, 31), moves.pwan_Moves(15, pawns, 0, castle, '0', true, engine));
        // Black h7 (55) steps to h6 (47) and h5 (39) and takes g6 (46), but not the pawn on a6
        // (40).
        assertEquals("h7 takes g6 only", List.of(39, 46, 47), moves.pwan_Moves(55, pawns, 0, castle, '0', false, engine));
    }

    /** A move that leaves or puts the own king in check is refused. */
    @Test
    public void theKingStaysSafe() {
        // The bishop on e2 (12) stands between its king on e1 and the rook on e8, so every bishop
        // move would expose the king.
        char[] pin = board(4, 'K', 12, 'B', 60, 'r', 63, 'k');
        assertFalse("a pinned bishop stays", engine.handles_Engine(12, 19, pin.clone(), 0, castle, '0', true));
        assertEquals(List.of(), moves.bishop_Moves(12, pin, castle, 0, true, engine));
        // The knight on f3 (21) is 17 squares above e1 (4), so it gives check; the a2 pawn's steps
        // do not answer it.
        char[] knightCheck = board(4, 'K', 60, 'k', 21, 'n', 8, 'P');
        assertFalse(engine.isKingSafe.isSave(knightCheck, 0, castle, true));
        assertEquals("a move that ignores the check is refused", List.of(), moves.pwan_Moves(8, knightCheck, 0, castle, '0', true, engine));
        // Flag 0 marks the white king as moved, so castling is off; the black king on e3 (20)
        // covers d2, e2 and f2, which leaves d1 (3) and f1 (5).
        assertEquals("kings keep apart", List.of(3, 5), moves.king_Moves(4, board(4, 'K', 20, 'k', 0, 'R', 7, 'R'),
                new boolean[]{true, false, false, false, false, false}, 0, true, engine));
        // The queen on e2 covers every other square next to the king, and no black piece guards
        // e2, so taking it is the only move.
        assertEquals("an undefended queen is taken", List.of(12), moves.king_Moves(4, board(4, 'K', 60, 'k', 12, 'q'), castle, 0, true, engine));
    }

    /** Castling by its flags and never out of or through check; en passant only right after the double step; promotion squares. */
    @Test
    public void castlingEnPassantPromotion() {
        char[] rooks = "R***K**RPPPPPPPP********************************pppppppprnbqkbnr".toCharArray();
        // Castling shows up as the king's target square: c1 (2) and g1 (6), besides d1 and f1.
        assertEquals(List.of(2, 3, 5, 6), moves.king_Moves(4, rooks, castle, 0, true, engine));
        assertEquals(List.of(3, 5), moves.king_Moves(4, rooks, new boolean[]{true, false, false, false, false, false}, 0, true, engine));
        // Flag 1 is the white queen-side rook, so only king-side castling to g1 remains.
        assertEquals(List.of(3, 5, 6), moves.king_Moves(4, rooks, new boolean[]{false, true, false, false, false, false}, 0, true, engine));
        char[] through = board(4, 'K', 0, 'R', 7, 'R', 60, 'k', 61, 'r');
        // The rook on f8 covers f1 and f2, so castling to g1 is refused because the king would
        // pass f1.
        assertEquals("not through f1", List.of(2, 3, 11, 12), moves.king_Moves(4, through, castle, 0, true, engine));
        char[] inCheck = board(4, 'K', 0, 'R', 7, 'R', 63, 'k', 36, 'r');
        assertEquals("not out of check", List.of(3, 5, 11, 13), moves.king_Moves(4, inCheck, castle, 0, true, engine));
        char[] black = board(4, 'K', 60, 'k', 56, 'r', 63, 'r');
        // The black flags (indexes 3 to 5) are all false, so black castles to c8 (58) and g8 (62).
        assertEquals(List.of(51, 52, 53, 58, 59, 61, 62), moves.king_Moves(60, black, castle, 0, false, engine));

        char[] ep = board(4, 'K', 60, 'k', 36, 'P', 35, 'p', 28, 'p', 27, 'P');
        // With 35 passed as the square of the pawn that just double-stepped, the e5 pawn may also
        // take en passant on d6 (43).
        assertEquals(List.of(43, 44), moves.pwan_Moves(36, ep, 35, castle, '0', true, engine));
        assertEquals(List.of(44), moves.pwan_Moves(36, ep, 0, castle, '0', true, engine));
        assertEquals(List.of(19, 20), moves.pwan_Moves(28, ep, 27, castle, '0', false, engine));

        char[] promote = board(4, 'K', 63, 'k', 52, 'P', 9, 'p', 0, 'R');
        // A pawn reaching the last rank is listed by its target square alone, here e8 (60).
        assertEquals(List.of(60), moves.pwan_Moves(52, promote, 0, castle, '0', true, engine));
        assertEquals("takes a1 or steps to b1", List.of(0, 1), moves.pwan_Moves(9, promote, 0, castle, '0', false, engine));
    }

    /** 0 while a move exists (20 from the start for each side), 2 for mate, 1 for stalemate. */
    @Test
    public void checkMateStalemate() {
        IsKingSafe safe = engine.isKingSafe;
        char[] start = START.toCharArray();
        assertEquals(0, safe.ThereMoveOrlistMove(false, start, 0, castle, true, engine));
        // With true the result is a list; get(0) holds white's moves and get(1) black's, 20 each
        // from the start (16 pawn and 4 knight moves).
        assertEquals(20, ((List<?>) ((List<?>) safe.ThereMoveOrlistMove(true, start, 0, castle, true, engine)).get(0)).size());
        assertEquals(20, ((List<?>) ((List<?>) safe.ThereMoveOrlistMove(true, start, 0, castle, false, engine)).get(1)).size());

        // The strings run from rank 1 up: white pawns on f3 and g4, and the black queen on h4
        // checks e1 along h4-g3-f2.
        char[] foolsMate = ("RNBQKBNR" + "PPPPP**P" + "*****P**" + "******Pq" + "****p***" + "********" + "pppp*ppp" + "rnb*kbnr").toCharArray();
        assertFalse(safe.isSave(foolsMate, 0, castle, true));
        assertEquals(2, safe.ThereMoveOrlistMove(false, foolsMate, 0, castle, true, engine));
        // The rook on e3 (20) guards the queen on e2, so the king cannot take it and is mated.
        assertEquals(2, safe.ThereMoveOrlistMove(false, board(4, 'K', 60, 'k', 12, 'q', 20, 'r'), 0, castle, true, engine));
        // The queen on g6 and the king on f7 cover g7, g8 and h7, yet the h8 king is not attacked,
        // so the status is 1.
        char[] stalemate = board(63, 'k', 46, 'Q', 53, 'K');
        assertTrue(safe.isSave(stalemate, 0, castle, false));
        assertEquals(1, safe.ThereMoveOrlistMove(false, stalemate, 0, castle, false, engine));
        // The e1 rook checks e8, but the king can step off the file, so the status stays 0.
        char[] check = board(60, 'k', 4, 'R', 0, 'K');
        assertFalse(safe.isSave(check, 0, castle, false));
        assertEquals(0, safe.ThereMoveOrlistMove(false, check, 0, castle, false, engine));
    }

    /** A random position holds both kings and no pawn on a back rank; its FEN has eight full ranks. */
    @Test
    public void randomPositions() {
        // The expected string shows the mapping: index 2 appears after five empty squares in the
        // first field, and indexes 56 to 63, "K******k", become the last field "k6K".
        assertEquals("5P2/8/8/8/8/8/8/k6K", ChessPositionGenerator.convertBoardToFENSt("**P*****" + "*".repeat(48) + "K******k"));
        for (int n = 0; n < 50; n++) {
            String pos = ChessPositionGenerator.generateRandomChessPosition();
            assertEquals(64, pos.length());
            assertEquals(pos, 1, pos.chars().filter(c -> c == 'K').count());
            assertEquals(pos, 1, pos.chars().filter(c -> c == 'k').count());
            String ends = pos.substring(0, 8) + pos.substring(56);
            // Indexes 0 to 7 and 56 to 63 are the two back ranks.
            assertFalse(pos, ends.contains("P") || ends.contains("p"));
            String[] ranks = ChessPositionGenerator.convertBoardToFENSt(pos).split("/");
            assertEquals(8, ranks.length);
            for (String rank : ranks) {
                int squares = 0;
                // A digit counts that many empty squares and any letter counts one, so each field
                // must add up to 8.
                for (char c : rank.toCharArray()) squares += Character.isDigit(c) ? c - '0' : 1;
                assertEquals(pos, 8, squares);
            }
        }
    }
}
