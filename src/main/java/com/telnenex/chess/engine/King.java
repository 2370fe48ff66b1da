/*
 * Validates king moves on the same 64-square char board, both single steps and castling.
 * isKingMoveValid checks only geometry. first_right adds the own-piece, empty-square and castling
 * rules, reading the cakran_di flags and, for the king of the side named by isWhiteTurn, asking
 * IsKingSafe.save_Tabet about the squares crossed. is_right_Move then asks IsKingSafe.isSave
 * whether a normal step leaves the king unattacked.
 */
package com.telnenex.chess.engine;

public class King {

    /**
     * Only the eight one-square offsets are accepted, and a step that jumps between column 0 and
     * column 7 is then rejected. From 8 to 7 (diff -1) and from 0 to 7 (diff 7) fail, while 9 to
     * 17 (diff 8) passes. Targets outside 0 to 63 are not checked.
     */
    public static boolean isKingMoveValid(int from, int to) {
        int diff = to - from;
        int[] directions = {1, -1, 8, -8, 9, -9, 7, -7};
        boolean valid = false;
        for (int d : directions) {
            if (diff == d) {
                valid = true;
                // reject moves that wrap around the left or right board edge
                if (from % 8 == 0 && to % 8 == 7) {
                    valid = false;
                } else if (from % 8 == 7 && to % 8 == 0) {
                    valid = false;
                }
                break;
            }

        }
        return valid;
    }


    /**
     * Castling (distance 2) is accepted once first_right passes, because its squares were tested
     * there. A king whose case is opposite to the side named by isWhiteTurn, like the attackers
     * isSave probes, is accepted without a safety test. Any other step runs isSave on Grids
     * itself, so the trial move is written into the caller's array.
     */
    public boolean is_right_Move(int frm, int ttt, char[] Grids, boolean[] cakran_di, int pos_king, boolean isWhiteTurn, IsKingSafe isKingSafe) {
        if (first_right(frm, ttt, Grids, cakran_di, isWhiteTurn, isKingSafe)) {
            if (Math.abs(frm - ttt) == 2) {
                return true;
            }
            if (Character.isLowerCase(Grids[frm]) && isWhiteTurn ||
                    Character.isUpperCase(Grids[frm]) && !isWhiteTurn) {
                return true;
            }
            return isKingSafe.isSave(frm, ttt, pos_king, Grids, cakran_di, isWhiteTurn);
        } else {
            return false;
        }
    }

    public boolean first_right(int frm, int ttt, char[] Grids, boolean[] cakran_di, boolean isWhiteTurn, IsKingSafe isKingSafe) {

        // '*' is neither upper- nor lower-case, so an empty target passes the same-side tests
        // below.
        char frm_p = Grids[frm];
        char ttt_p = Grids[ttt];
        int D = frm - ttt;
        int absD = Math.abs(D);
        if (Character.isLowerCase(frm_p) && Character.isLowerCase(ttt_p)) {
            return false;
        } else if (Character.isUpperCase(frm_p) && Character.isUpperCase(ttt_p)) {
            return false;
        } else if (absD == 2) {// Short or Long Castling

            // The upper-case king may only castle to 2 or 6, which the distance checks tie to a
            // start on 4. cakran_di[0] blocks both sides, [1] the long side and [2] the short
            // side. Long castling needs 3, 2 and 1 empty, short needs 5 and 6. The lower-case
            // branch uses flags [3], [4] and [5] with targets 58 and 62.
            if (Character.isUpperCase(frm_p)) {
                if (ttt != 2 && ttt != 6) {
                    return false;
                } else if (cakran_di[0]) {
                    return false;
                } else if (frm > ttt) {//Long Castling
                    if (cakran_di[1]) { // Check if the rook is in its place
                        return false;
                    } else if (D != 2) {
                        return false;
                    } else if (Grids[frm - 1] != '*') { // Check if there is piece between the King and the Rook
                        return false;
                    } else if (Grids[frm - 2] != '*') {
                        return false;
                    } else if (Grids[frm - 3] != '*') {
                        return false;
                    } else if (isWhiteTurn) {
                        // Attack tests on the crossed squares run only when the upper-case side is
                        // on move; otherwise the castling is accepted without them.
                        return isKingSafe.save_Tabet(frm, 1, Grids, cakran_di);
                    } else {
                        return true;
                    }
                } else { // Short Castling
                    if (cakran_di[2]) {
                        return false;
                    } else if (ttt - frm != 2) {
                        return false;
                    } else if (Grids[frm + 1] != '*') { // Check if there is piece between the King and the Rook
                        return false;
                    } else if (Grids[frm + 2] != '*') {
                        return false;
                    } else if (isWhiteTurn) {
                        return isKingSafe.save_Tabet(frm, 2, Grids, cakran_di);
                    } else {
                        return true;
                    }
                }

            } else {
                // Lower-case king: targets 58 and 62, which imply a start on 60.
                if (ttt != 58 && ttt != 62) {
                    return false;
                } else if (cakran_di[3]) {
                    return false;
                } else if (ttt < frm) { // Long Castling
                    if (cakran_di[4]) { // Check if the rook is in its place
                        return false;
                    } else if (D != 2) {
                        return false;
                    } else if (Grids[frm - 1] != '*') { // Check if there is piece between the King and the Rook
                        return false;
                    } else if (Grids[frm - 2] != '*') {
                        return false;
                    } else if (Grids[frm - 3] != '*') {
                        return false;
                    } else if (!isWhiteTurn) {
                        // Here the safety test runs only when isWhiteTurn is false, with codes 3
                        // and 4.
                        return isKingSafe.save_Tabet(frm, 3, Grids, cakran_di);
                    } else {
                        return true;
                    }
                } else { // Short Castling
                    if (cakran_di[5]) {
                        return false;
                    } else if ((ttt - frm) != 2) {
                        return false;
                    } else if (Grids[frm + 1] != '*') { // Check if there is piece between the King and the Rook
                        return false;
                    } else if (Grids[frm + 2] != '*') {
                        return false;
                    } else if (!isWhiteTurn) {
                        return isKingSafe.save_Tabet(frm, 4, Grids, cakran_di);
                    } else {
                        return true;
                    }
                }
            }
        } else if (absD == 1 || absD == 7 || absD == 9 || absD == 8) { // Normal Move

            // absD alone also admits wrap-around steps such as 8 to 7, so the geometric check is
            // still needed.
            if (!isKingMoveValid(frm, ttt)) {
                return false;
            }
            // A step must capture a piece of the opposite case or land on '*'; any other square
            // content fails.
            if ((Character.isUpperCase(frm_p) && Character.isLowerCase(ttt_p))) {
                return true;
            } else if ((Character.isUpperCase(ttt_p) && Character.isLowerCase(frm_p))) {
                return true;
            } else return Grids[ttt] == '*';
        }
        // Any other distance, such as a knight jump, is not a king move.
        return false;
    }
}
