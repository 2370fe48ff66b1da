/*
 * Decides whether a king on a 64-square char board is attacked, and finds the moves open to one
 * side; '*' marks an empty square and upper- and lower-case letters mark the two sides. isSave
 * scans every piece of the opposing case. For each candidate square it asks handles_Engine whether
 * the piece may move there, and it reports an attack when that square holds the king.
 * ThereMoveOrlistMove runs the same scan over the side to move, and when nothing passes it uses
 * isSave to tell checkmate from stalemate. save_Tabet calls the move-making isSave overload on
 * fresh copies to test the squares a castling king stands on and crosses. Each handles_Engine call
 * gets its own copy of the board, so the scan's array is never changed by those calls.
 */
package com.telnenex.chess.engine;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class IsKingSafe {
    /**
     * Validator used for every attack probe in isSave; ThereMoveOrlistMove tests moves through its
     * own handlesEngine parameter instead.
     */
    private final HandlesEngine handlesEngine;

    public IsKingSafe(HandlesEngine handlesEngine) {
        this.handlesEngine = handlesEngine;
    }
    /*
    We had to make sure that the king is not eaten if  moved  new place.
    When we run isSave function we first make the move to the desired square
     */

    /* The King cannot move to that square if it can be attacked by an opponent's piece*/

    public boolean isSave(int frm, int ttt, int pos_king, char[] Grids, boolean[] cakran_di, boolean isWhiteTurn) {
        // The trial move is written into Grids itself, not a copy, so a caller that still needs
        // the board must pass a copy, as save_Tabet does. When frm equals ttt nothing is moved and
        // the position as it stands is tested, which save_Tabet uses for the king's starting
        // square.
        if (frm != ttt) {
            Grids[ttt] = Grids[frm];
            Grids[frm] = '*';
        }

        return isSave(Grids, pos_king, cakran_di, isWhiteTurn);

    }

    /**
     * Returns false at the first opposing piece that passes handles_Engine onto the square holding
     * the king, and true otherwise. The king is found by its letter at the target square ('K' when
     * isWhiteTurn, else 'k'), not through pos_king, which is only handed on to handles_Engine.
     * Pieces are tried in the order rook, knight, bishop, queen, pawn, king. G itself is not
     * written here.
     */
    public boolean isSave(char[] G, int pos_king, boolean[] cakran_di, boolean isWhiteTurn) {
        boolean ret = true;
        List<Integer> pos_Of_Pigon = new ArrayList<>();
        int frm, ttt;
        // With isWhiteTurn the lower-case pieces are the attackers and 'K' the target; the else
        // branch mirrors this with upper-case attackers against 'k'.
        if (isWhiteTurn) {
            pos_Of_Pigon = findAllOccurrences(Arrays.copyOf(G, G.length), 'r');
            if (!pos_Of_Pigon.isEmpty()) {
                for (Integer integer : pos_Of_Pigon) {
                    frm = integer;
                    for (ttt = 0; ttt < 64; ttt++) {
                        // Rook prefilter: a square passes when it is at most 7 indices away or a
                        // multiple of 8 away. From 0, square 5 (abs 5) and square 16 (abs 16)
                        // pass, while 10 (abs 10) is skipped. The filter is coarse, since 6 to 9
                        // (abs 3) also passes, so the outcome still depends on handles_Engine.
                        int abs = Math.abs(ttt - frm);
                        // the absolute is to determine the move is on
                        // the same line of the  piece
                        if (ttt != frm && !(abs > 7 && abs % 8 != 0)) {

                            // handles_Engine is evaluated before the king test, so it runs for
                            // every filtered square. An attack counts only when it accepts the
                            // move and the target holds 'K'.
                            if (handlesEngine.handles_Engine(frm, ttt, Arrays.copyOf(G, G.length), pos_king, cakran_di, '0', true) && G[ttt] == 'K') {
                                return false;
                            }
                        }
                    }
                }
            }
            pos_Of_Pigon.clear();
            // The list from the rook scan is cleared and replaced with the knight positions, in
            // ascending index order.
            pos_Of_Pigon = findAllOccurrences(Arrays.copyOf(G, G.length), 'n');
            if (!pos_Of_Pigon.isEmpty()) {
                for (Integer integer : pos_Of_Pigon) {
                    frm = integer;
                    for (ttt = 0; ttt < 64; ttt++) {
                        // Squares rejected by Knight.isKnightMoveValid are skipped before
                        // handles_Engine is called.
                        if (ttt == frm || !Knight.isKnightMoveValid(frm, ttt)) {
                            continue;
                        }
                        if (handlesEngine.handles_Engine(frm, ttt, Arrays.copyOf(G, G.length), pos_king, cakran_di, '0', true) && G[ttt] == 'K') {
                            return false;
                        }
                    }
                }
            }

            pos_Of_Pigon.clear();
            pos_Of_Pigon = findAllOccurrences(Arrays.copyOf(G, G.length), 'b');
            if (!pos_Of_Pigon.isEmpty()) {
                for (Integer integer : pos_Of_Pigon) {
                    frm = integer;
                    for (ttt = 0; ttt < 64; ttt++) {
                        // Same diagonal means equal row and column distances. From 2 (row 0, col
                        // 2) to 20 (row 2, col 4) both distances are 2, so the square is tested;
                        // from 2 to 12 they are 1 and 2, so it is skipped.
                        if (ttt == frm || Math.abs(frm / 8 - ttt / 8) != Math.abs(frm % 8 - ttt % 8)) {
                            continue;
                        }
                        if (handlesEngine.handles_Engine(frm, ttt, Arrays.copyOf(G, G.length), pos_king, cakran_di, '0', true) && G[ttt] == 'K') {
                            return false;
                        }
                    }
                }
            }

            pos_Of_Pigon.clear();
            pos_Of_Pigon = findAllOccurrences(Arrays.copyOf(G, G.length), 'q');
            if (!pos_Of_Pigon.isEmpty()) {
                for (Integer integer : pos_Of_Pigon) {
                    frm = integer;
                    for (ttt = 0; ttt < 64; ttt++) {
                        // The queen gets no geometric filter beyond skipping its own square, so
                        // all 63 other squares go to handles_Engine.
                        if (ttt == frm) {
                            continue;
                        }
                        int H = Math.abs(frm / 8 - ttt / 8);
                        int V = Math.abs(frm % 8 - ttt % 8);
                        if (handlesEngine.handles_Engine(frm, ttt, Arrays.copyOf(G, G.length), pos_king, cakran_di, '0', true) && G[ttt] == 'K') {
                            return false;
                        }
                    }
                }
            }

            pos_Of_Pigon.clear();
            pos_Of_Pigon = findAllOccurrences(Arrays.copyOf(G, G.length), 'p');
            if (!pos_Of_Pigon.isEmpty()) {
                for (Integer integer : pos_Of_Pigon) {
                    frm = integer;
                    for (ttt = 0; ttt < 64; ttt++) {
                        int sub = Math.abs(frm - ttt);
                        // Offsets 8 and 16 cover one- and two-square advances, and 7 and 9 cover
                        // diagonal captures. The filter ignores direction, so squares both above
                        // and below the pawn reach handles_Engine.
                        if (ttt == frm || !(sub == 7 || sub == 8 || sub == 9 || sub == 16)) {
                            continue;
                        }
                        if (handlesEngine.handles_Engine(frm, ttt, Arrays.copyOf(G, G.length), pos_king, cakran_di, '0', true) && G[ttt] == 'K') {
                            return false;
                        }
                    }
                }
            }

            pos_Of_Pigon.clear();
            pos_Of_Pigon = findAllOccurrences(Arrays.copyOf(G, G.length), 'k');
            if (!pos_Of_Pigon.isEmpty()) {
                for (Integer integer : pos_Of_Pigon) {
                    frm = integer;
                    for (ttt = 0; ttt < 64; ttt++) {
                        int sub = Math.abs(frm - ttt);
                        // Offset 2 lets castling distances through alongside the 1, 7, 8 and 9
                        // single steps.
                        if (ttt == frm || !(sub == 2 || sub == 1 || sub == 8 || sub == 7 || sub == 9)) {
                            continue;
                        }
                        if (handlesEngine.handles_Engine(frm, ttt, Arrays.copyOf(G, G.length), pos_king, cakran_di, '0', true) && G[ttt] == 'K') {
                            return false;
                        }
                    }
                }
            }


        } else {
            // Mirror of the branch above: upper-case pieces are tested as attackers of the
            // lower-case king, and handles_Engine gets false.
            pos_Of_Pigon = findAllOccurrences(Arrays.copyOf(G, G.length), 'R');
            if (!pos_Of_Pigon.isEmpty()) {
                for (Integer integer : pos_Of_Pigon) {
                    frm = integer;
                    for (ttt = 0; ttt < 64; ttt++) {
                        int abs = Math.abs(ttt - frm);
                        if (ttt != frm && !(abs > 7 && abs % 8 != 0)) {
                            // Same rook prefilter as above; here the attack counts only when the
                            // target square holds 'k'.
                            if (handlesEngine.handles_Engine(frm, ttt, Arrays.copyOf(G, G.length), pos_king, cakran_di, '0', false) && G[ttt] == 'k') {
                                return false;
                            }
                        }
                    }
                }
            }
            pos_Of_Pigon.clear();
            pos_Of_Pigon = findAllOccurrences(Arrays.copyOf(G, G.length), 'N');
            if (!pos_Of_Pigon.isEmpty()) {
                for (Integer integer : pos_Of_Pigon) {
                    frm = integer;
                    for (ttt = 0; ttt < 64; ttt++) {
                        if (ttt == frm || !Knight.isKnightMoveValid(frm, ttt)) {
                            continue;
                        }
                        if (handlesEngine.handles_Engine(frm, ttt, Arrays.copyOf(G, G.length), pos_king, cakran_di, '0', false) && G[ttt] == 'k') {
                            return false;
                        }
                    }
                }
            }

            pos_Of_Pigon.clear();
            pos_Of_Pigon = findAllOccurrences(Arrays.copyOf(G, G.length), 'B');
            if (!pos_Of_Pigon.isEmpty()) {
                for (Integer integer : pos_Of_Pigon) {
                    frm = integer;
                    for (ttt = 0; ttt < 64; ttt++) {
                        // Same diagonal test as for the lower-case bishop: equal row and column
                        // distance.
                        if (ttt == frm || Math.abs(frm / 8 - ttt / 8) != Math.abs(frm % 8 - ttt % 8)) {
                            continue;
                        }
                        if (handlesEngine.handles_Engine(frm, ttt, Arrays.copyOf(G, G.length), pos_king, cakran_di, '0', false) && G[ttt] == 'k') {
                            return false;
                        }
                    }
                }
            }

            pos_Of_Pigon.clear();
            pos_Of_Pigon = findAllOccurrences(Arrays.copyOf(G, G.length), 'Q');
            if (!pos_Of_Pigon.isEmpty()) {
                for (Integer integer : pos_Of_Pigon) {
                    frm = integer;
                    for (ttt = 0; ttt < 64; ttt++) {
                        if (ttt == frm) {
                            continue;
                        }
                        int H = Math.abs(frm / 8 - ttt / 8);
                        int V = Math.abs(frm % 8 - ttt % 8);

                        // No geometric filter for the queen, so each of the other 63 squares is
                        // tried against handles_Engine.
                        if (handlesEngine.handles_Engine(frm, ttt, Arrays.copyOf(G, G.length), pos_king, cakran_di, '0', false) && G[ttt] == 'k') {
                            return false;
                        }
                    }
                }
            }

            pos_Of_Pigon.clear();
            pos_Of_Pigon = findAllOccurrences(Arrays.copyOf(G, G.length), 'P');
            if (!pos_Of_Pigon.isEmpty()) {
                for (Integer integer : pos_Of_Pigon) {
                    frm = integer;
                    for (ttt = 0; ttt < 64; ttt++) {
                        int sub = Math.abs(frm - ttt);
                        // Pawn offsets are checked without direction, as in the lower-case branch.
                        if (ttt == frm || !(sub == 7 || sub == 8 || sub == 9 || sub == 16)) {
                            continue;
                        }
                        if (handlesEngine.handles_Engine(frm, ttt, Arrays.copyOf(G, G.length), pos_king, cakran_di, '0', false) && G[ttt] == 'k') {
                            return false;
                        }
                    }
                }
            }

            pos_Of_Pigon.clear();
            pos_Of_Pigon = findAllOccurrences(Arrays.copyOf(G, G.length), 'K');
            if (!pos_Of_Pigon.isEmpty()) {
                for (Integer integer : pos_Of_Pigon) {
                    frm = integer;
                    for (ttt = 0; ttt < 64; ttt++) {
                        int sub = Math.abs(frm - ttt);
                        // Offset 2 is included, so castling-distance moves are probed too.
                        if (ttt == frm || !(sub == 2 || sub == 1 || sub == 8 || sub == 7 || sub == 9)) {
                            continue;
                        }
                        if (handlesEngine.handles_Engine(frm, ttt, Arrays.copyOf(G, G.length), pos_king, cakran_di, '0', false) && G[ttt] == 'k') {
                            return false;
                        }
                    }
                }
            }


        }
        // Reached only when no attacker could move onto the king's square.
        return ret;
    }


    /**
     * Collects the indices of c in ascending order and returns an empty list when c is absent;
     * callers check for emptiness before looping.
     */
    public List<Integer> findAllOccurrences(char[] s, char c) {
        List<Integer> res = new ArrayList<>();
        for (int i = 0; i < s.length; i++) {
            if (s[i] == c) {
                res.add(i);
            }

        }
        return res;
    }

    // Returns the lists of legal moves, or 0 if a move exists, 2 for checkmate, 1 for stalemate
    public Object ThereMoveOrlistMove(boolean getList, char[] G, int pos_king, boolean[] cakran_di, boolean isWhiteTurn, HandlesEngine handlesEngine) {
        // The result's type depends on getList. With getList false it is an Integer: 0 as soon as
        // one move passes, otherwise 2 or 1 from the final isSave test. With getList true it is an
        // ArrayList of two parallel lists holding origin and target squares as Double, where index
        // i in both lists forms one move.
        ArrayList<Object> list = new ArrayList<>();
        List<Object> frm_li = new ArrayList<>();
        List<Object> to_li = new ArrayList<>();

        List<Integer> pos_Of_Pigon;
        int frm, ttt;
        // Returned when the first passing move is found and getList is false.
        Integer ret = 0;
        // Here isWhiteTurn picks the upper-case pieces as the movers, the opposite of isSave,
        // where the same flag picks the lower-case pieces as attackers.
        if (isWhiteTurn) {
            pos_Of_Pigon = findAllOccurrences(Arrays.copyOf(G, G.length), 'R');
            if (!pos_Of_Pigon.isEmpty()) {
                for (Integer integer : pos_Of_Pigon) {
                    frm = integer;
                    for (ttt = 0; ttt < 64; ttt++) {
                        int abs = Math.abs(ttt - frm);
                        if (ttt != frm && !(abs > 7 && abs % 8 != 0)) {
                            // Each passing move either ends the scan (getList false) or is
                            // appended to both lists at the same index.
                            if (handlesEngine.handles_Engine(frm, ttt, Arrays.copyOf(G, G.length), pos_king, cakran_di, '0', true)) {
                                if (!getList) {
                                    return ret;
                                } else {
                                    // For example, a rook on 0 that may reach 24 adds 0.0 to
                                    // frm_li and 24.0 to to_li.
                                    frm_li.add((double) frm);
                                    to_li.add((double) ttt);
                                }

                            }
                        }
                    }
                }
            }

            pos_Of_Pigon.clear();
            pos_Of_Pigon = findAllOccurrences(Arrays.copyOf(G, G.length), 'N');
            if (!pos_Of_Pigon.isEmpty()) {
                for (Integer integer : pos_Of_Pigon) {
                    frm = integer;
                    for (ttt = 0; ttt < 64; ttt++) {
                        // No prefilter for the knight: all 64 squares, its own included, go to
                        // handles_Engine.
                        if (handlesEngine.handles_Engine(frm, ttt, Arrays.copyOf(G, G.length), pos_king, cakran_di, '0', true)) {
                            if (!getList) {
                                return ret;
                            } else {
                                frm_li.add((double) frm);
                                to_li.add((double) ttt);
                            }

                        }
                    }
                }
            }

            pos_Of_Pigon.clear();
            pos_Of_Pigon = findAllOccurrences(Arrays.copyOf(G, G.length), 'B');
            if (!pos_Of_Pigon.isEmpty()) {
                for (Integer integer : pos_Of_Pigon) {
                    frm = integer;
                    for (ttt = 0; ttt < 64; ttt++) {
                        // Only squares on the bishop's diagonals, with equal row and column
                        // distance, are passed on.
                        if (ttt != frm && Math.abs(frm / 8 - ttt / 8) == Math.abs(frm % 8 - ttt % 8)) {
                            if (handlesEngine.handles_Engine(frm, ttt, Arrays.copyOf(G, G.length), pos_king, cakran_di, '0', true)) {
                                if (!getList) {
                                    return ret;
                                } else {
                                    frm_li.add((double) frm);
                                    to_li.add((double) ttt);
                                }
                            }
                        }
                    }
                }
            }

            pos_Of_Pigon.clear();
            pos_Of_Pigon = findAllOccurrences(Arrays.copyOf(G, G.length), 'Q');
            if (!pos_Of_Pigon.isEmpty()) {
                for (Integer integer : pos_Of_Pigon) {
                    frm = integer;
                    for (ttt = 0; ttt < 64; ttt++) {
                        // The queen is filtered only by skipping its own square.
                        if (ttt == frm) {
                            continue;
                        }
                        int H = Math.abs(frm / 8 - ttt / 8);
                        int V = Math.abs(frm % 8 - ttt % 8);
                        if (handlesEngine.handles_Engine(frm, ttt, Arrays.copyOf(G, G.length), pos_king, cakran_di, '0', true)) {
                            if (!getList) {
                                return ret;
                            } else {
                                frm_li.add((double) frm);
                                to_li.add((double) ttt);
                            }
                        }
                    }
                }
            }

            pos_Of_Pigon.clear();
            pos_Of_Pigon = findAllOccurrences(Arrays.copyOf(G, G.length), 'P');
            if (!pos_Of_Pigon.isEmpty()) {
                for (Integer integer : pos_Of_Pigon) {
                    frm = integer;
                    for (ttt = 0; ttt < 64; ttt++) {
                        int sub = Math.abs(frm - ttt);
                        // The same pawn offsets as in isSave, with direction left unchecked.
                        if (ttt == frm || !(sub == 7 || sub == 8 || sub == 9 || sub == 16)) {
                            continue;
                        }
                        if (handlesEngine.handles_Engine(frm, ttt, Arrays.copyOf(G, G.length), pos_king, cakran_di, '0', true)) {
                            if (!getList) {
                                return ret;
                            } else {
                                frm_li.add((double) frm);
                                to_li.add((double) ttt);

                            }
                        }
                    }
                }
            }

            pos_Of_Pigon.clear();
            pos_Of_Pigon = findAllOccurrences(Arrays.copyOf(G, G.length), 'K');
            if (!pos_Of_Pigon.isEmpty()) {
                for (Integer integer : pos_Of_Pigon) {
                    frm = integer;
                    for (ttt = 0; ttt < 64; ttt++) {
                        int sub = Math.abs(frm - ttt);
                        // Offset 2 admits castling, which King.first_right validates when
                        // handles_Engine routes the move there.
                        if (ttt == frm || !(sub == 2 || sub == 1 || sub == 8 || sub == 7 || sub == 9)) {
                            continue;
                        }
                        if (handlesEngine.handles_Engine(frm, ttt, Arrays.copyOf(G, G.length), pos_king, cakran_di, '0', true)) {
                            if (!getList) {
                                return ret;
                            } else {
                                frm_li.add((double) frm);
                                to_li.add((double) ttt);
                            }
                        }
                    }
                }
            }

        } else {
            // Lower-case side to move; each block mirrors the upper-case scan with false passed to
            // handles_Engine.
            pos_Of_Pigon = findAllOccurrences(Arrays.copyOf(G, G.length), 'r');
            if (!pos_Of_Pigon.isEmpty()) {
                for (Integer integer : pos_Of_Pigon) {
                    frm = integer;
                    for (ttt = 0; ttt < 64; ttt++) {
                        int abs = Math.abs(ttt - frm);
                        // Because && short-circuits, handles_Engine runs only for squares the rook
                        // filter accepts.
                        if (ttt != frm && !(abs > 7 && abs % 8 != 0) &&
                                handlesEngine.handles_Engine(frm, ttt, Arrays.copyOf(G, G.length), pos_king, cakran_di, '0', false)) {
                            if (!getList) {
                                return ret;
                            } else {
                                frm_li.add((double) frm);
                                to_li.add((double) ttt);
                            }

                        }

                    }
                }
            }
            pos_Of_Pigon.clear();
            pos_Of_Pigon = findAllOccurrences(Arrays.copyOf(G, G.length), 'n');
            if (!pos_Of_Pigon.isEmpty()) {
                for (Integer integer : pos_Of_Pigon) {
                    frm = integer;
                    for (ttt = 0; ttt < 64; ttt++) {
                        // As in the upper-case knight scan, every square is tried, with no
                        // prefilter.
                        if (!handlesEngine.handles_Engine(frm, ttt, Arrays.copyOf(G, G.length), pos_king, cakran_di, '0', false)) {
                            continue;
                        }
                        if (!getList) {
                            return ret;
                        } else {
                            frm_li.add((double) frm);
                            to_li.add((double) ttt);
                        }
                    }
                }
            }

            pos_Of_Pigon.clear();
            pos_Of_Pigon = findAllOccurrences(Arrays.copyOf(G, G.length), 'b');
            if (!pos_Of_Pigon.isEmpty()) {
                for (Integer integer : pos_Of_Pigon) {
                    frm = integer;
                    for (ttt = 0; ttt < 64; ttt++) {
                        if (ttt != frm && Math.abs(frm / 8 - ttt / 8) == Math.abs(frm % 8 - ttt % 8) &&
                                handlesEngine.handles_Engine(frm, ttt, Arrays.copyOf(G, G.length), pos_king, cakran_di, '0', false)) {
                            if (!getList) {
                                return ret;
                            } else {
                                frm_li.add((double) frm);
                                to_li.add((double) ttt);
                            }

                        }
                    }
                }
            }

            pos_Of_Pigon.clear();
            pos_Of_Pigon = findAllOccurrences(Arrays.copyOf(G, G.length), 'q');
            if (!pos_Of_Pigon.isEmpty()) {
                for (Integer integer : pos_Of_Pigon) {
                    frm = integer;
                    for (ttt = 0; ttt < 64; ttt++) {
                        if (ttt == frm) {
                            continue;
                        }
                        int H = Math.abs(frm / 8 - ttt / 8);
                        int V = Math.abs(frm % 8 - ttt % 8);
                        if (handlesEngine.handles_Engine(frm, ttt, Arrays.copyOf(G, G.length), pos_king, cakran_di, '0', false)) {
                            if (!getList) {
                                return ret;
                            } else {
                                frm_li.add((double) frm);
                                to_li.add((double) ttt);
                            }
                        }
                    }
                }
            }

            pos_Of_Pigon.clear();
            pos_Of_Pigon = findAllOccurrences(Arrays.copyOf(G, G.length), 'p');
            if (!pos_Of_Pigon.isEmpty()) {
                for (Integer integer : pos_Of_Pigon) {
                    frm = integer;
                    for (ttt = 0; ttt < 64; ttt++) {
                        int sub = Math.abs(frm - ttt);
                        // The || chain reaches handles_Engine only for other squares at a pawn
                        // offset, and moves on when the move is refused.
                        if (ttt == frm || !((sub == 7 || sub == 8 || sub == 9 || sub == 16)) || !handlesEngine.handles_Engine(frm, ttt, Arrays.copyOf(G, G.length), pos_king, cakran_di, '0', false)) {
                            continue;
                        }
                        if (!getList) {
                            return ret;
                        } else {
                            frm_li.add((double) frm);
                            to_li.add((double) ttt);
                        }

                    }
                }
            }

            pos_Of_Pigon.clear();
            pos_Of_Pigon = findAllOccurrences(Arrays.copyOf(G, G.length), 'k');
            if (!pos_Of_Pigon.isEmpty()) {
                for (Integer integer : pos_Of_Pigon) {
                    frm = integer;
                    for (ttt = 0; ttt < 64; ttt++) {
                        int sub = Math.abs(frm - ttt);
                        // King candidates are the single-step offsets plus 2 for castling.
                        if (ttt == frm || !(sub == 2 || sub == 1 || sub == 8 || sub == 7 || sub == 9)) {
                            continue;
                        }
                        if (handlesEngine.handles_Engine(frm, ttt, Arrays.copyOf(G, G.length), pos_king, cakran_di, '0', false)) {
                            if (!getList) {
                                return ret;
                            } else {
                                frm_li.add((double) frm);
                                to_li.add((double) ttt);
                            }
                        }
                    }
                }
            }

        }
        // With getList true every move is gathered, and the pair is returned even when both lists
        // are empty. Callers must detect that case themselves, because the checkmate and stalemate
        // verdict below is produced only when getList is false.
        if (getList) {
            list.add(frm_li);
            list.add(to_li);
            return list;

        }


        // Reached only with getList false and no passing move. isSave runs with the field
        // handlesEngine, not the parameter, on a copy of G; an attacked king gives 2, otherwise 1.
        if (!isSave(Arrays.copyOf(G, G.length), pos_king, cakran_di, isWhiteTurn)) {
            // checkmate
            return 2;
        }
        // Stalemate
        return 1;
    }

    /**
     * ttt is a castling code here, not a square. Codes 1 and 2 are long and short castling for the
     * upper-case king (isWhiteTurn true), 3 and 4 for the lower-case king, and any other value
     * returns false. Each code tests the two squares crossed plus the start square, each on its
     * own copy, because the move-making isSave writes into its array. With frm 4 and code 1 it
     * tests squares 3, 2 and 4; with frm 60 and code 4 it tests 61, 62 and 60. pos_king is passed
     * as 0.
     */
    public boolean save_Tabet(int frm, int ttt, char[] G, boolean[] cakran_di) {
        // Check that the king is not attacked on its square or on the squares it passes through

        // Long Castling
        if (ttt == 1) {
            return (isSave(frm, frm - 1, 0, Arrays.copyOf(G, G.length), cakran_di, true) &&
                    isSave(frm, frm - 2, 0, Arrays.copyOf(G, G.length), cakran_di, true) && isSave(frm, frm, 0, Arrays.copyOf(G, G.length), cakran_di, true));
        } else if (ttt == 2) {
            // Short Castling
            return (isSave(frm, frm + 1, 0, Arrays.copyOf(G, G.length), cakran_di, true) &&
                    isSave(frm, frm + 2, 0, Arrays.copyOf(G, G.length), cakran_di, true) && isSave(frm, frm, 0, Arrays.copyOf(G, G.length), cakran_di, true));
        } else if (ttt == 3) {
            // Long Castling
            return (isSave(frm, frm - 1, 0, Arrays.copyOf(G, G.length), cakran_di, false) &&
                    isSave(frm, frm - 2, 0, Arrays.copyOf(G, G.length), cakran_di, false) &&
                    isSave(frm, frm, 0, Arrays.copyOf(G, G.length), cakran_di, false));
        } else if (ttt == 4) {
            // Short Castling
            return (isSave(frm, frm + 1, 0, Arrays.copyOf(G, G.length), cakran_di, false) &&
                    isSave(frm, frm + 2, 0, Arrays.copyOf(G, G.length), cakran_di, false) && isSave(frm, frm, 0, Arrays.copyOf(G, G.length), cakran_di, false));
        }
        return false;
    }

}
