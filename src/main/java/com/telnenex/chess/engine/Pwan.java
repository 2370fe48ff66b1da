/*
 * Validates pawn moves on a 64-square char board indexed row by row, where '*' is empty, 'P'
 * advances toward higher indices and 'p' toward lower ones. first_right holds the shape rules:
 * single and double steps, diagonal captures with edge-column checks, and en passant against the
 * pawn on square shadow, where 0 means there is none. is_right_Move runs it, then writes promotion
 * and en passant removal straight into the caller's board array before accepting or deferring to
 * IsKingSafe.isSave.
 */
package com.telnenex.chess.engine;

import java.util.Arrays;

public class Pwan {
    public boolean is_right_Move(int from, int to, char[] board, int shadow, boolean[] arr, char change, boolean help, IsKingSafe isSafe) {

        if (first_right(from, to, board, shadow, help)) {

            // promotion on the last row
            if (((board[from] == 'p') && to < 8) || ((board[from] == 'P') && to > 55)) {
                // A change of '0' means no piece was chosen, so the pawn becomes a queen of its
                // own case; any other character is written as given.
                if (change == '0') {
                    if (board[from] == 'P') {
                        change = 'Q';
                    } else {
                        change = 'q';
                    }
                }
                // The promoted piece is stored on the from square, so the later case test and
                // isSave see it instead of the pawn.
                board[from] = change;
            }
            // A diagonal onto an empty square that passed first_right can only be en passant, so
            // the pawn standing on shadow is cleared.
            if (shadow > 0 && board[to] == '*') {
                int d = Math.abs(from - to);
                if (d == 7 || d == 9) {
                    board[shadow] = '*';
                }
            }

            if (Character.isLowerCase(board[from]) && help)
                return true;
            else if (Character.isUpperCase(board[from]) && !help)
                return true;
            else {
                return isSafe.isSave(from, to, shadow, board, arr, help);
            }
        }
        return false;
    }

    public boolean first_right(int from, int to, char[] board, int shadow, boolean help) {
        // Only distances 7, 8, 9 and 16 can be pawn moves; this drops everything outside 7 to 16,
        // and the next test drops 10 to 15.
        if(Math.abs(from - to) > 16 || Math.abs(from - to) < 7)
            return false;
        /// 16 for the first double step, 7 or 9 for a capture, 8 for a plain step
        if((Math.abs(from - to) > 9 && Math.abs(from - to) < 16) || ((Math.abs(from - to) == 9) && (board[to] == '*')) && (shadow == 0) ||( (Math.abs(from - to) == 8) && (board[to] != '*')) || (Math.abs(from - to) == 7) && (board[to] == '*') && (shadow == 0)){
            // Reached for distances 10 to 15, a plain step onto an occupied square, or a diagonal
            // onto an empty square while shadow is 0.
            return false;
        }
        // starting rows of both sides
        int[] arr = {8, 9, 10, 11, 12, 13, 14, 15, 55, 54, 53, 52, 51, 50, 49, 48};

        // squares an upward moving pawn can capture en passant from
        int[] arr2 = {32, 33, 34, 35, 36, 37, 38, 39};

        // squares a downward moving pawn can capture en passant from
        int[] arr3 = {24, 25, 26, 27, 28, 29, 30, 31};
        // binarySearch needs sorted input, and arr lists the upper starting row in descending
        // order; unsorted, lookups for 48 to 55 could miss.
        Arrays.sort(arr);
        if (board[to] != '*' && ((from - to) == 8 || (from - to) == -8 || (from - to) == 16 || (from - to) == -16)) {
            return false;
        }
            // pawns cannot move backwards
            if (((board[from] == 'P') && (from - to) > 0) || ((board[from] == 'p') && (from - to) < 0))
                return false;

            // diagonal move onto an empty square is only allowed en passant
            if (((from - to) == 7 || (from - to) == -7 || (from - to) == 9 || (from - to) == -9) && (board[to] == '*')) {
                // A 7 or 9 distance inside one row, such as 7 to 0, is not a diagonal. En passant
                // example: with shadow 33, a pawn on 32 may move to 41; a diagonal onto an empty
                // square matching neither case falls through and is refused by the final
                // single-step test.
                if (from / 8 == to / 8) {
                    return false;
                }
                else if (to == (shadow + 8) && Arrays.binarySearch(arr2, from) >= 0) {
                    return true;
                }
                else if (to == (shadow - 8) && Arrays.binarySearch(arr3, from) >= 0) {
                    return true;
                }

            }

        // Ordinary diagonal capture; the column checks below stop a 7 or 9 step from wrapping to
        // the opposite edge.
        if ((Math.abs(from - to) == 7 || Math.abs(from - to) == -7 || Math.abs(from - to) == 9 || Math.abs(from - to) == -9) && (board[to] != '*')) {


            // first column
            int i = from % 8;
            // For 'P' on column 0, a 7 step (8 to 15) lands on column 7, so only 9 is allowed, and
            // the target must belong to the other side.
            if ((i == 0) && (board[from] == 'P')) {
                if ((Character.isLowerCase(board[to]) && (Character.isUpperCase(board[from]))) && (board[to]!= '*') && (board[from]!= '*')) {
                    if (Math.abs(from - to) == 7) {
                        return false;
                    }
                    return true;
                } else if ((Character.isUpperCase(board[to]) && (Character.isLowerCase(board[from]))) && (board[to]!= '*') && (board[from]!= '*')) {
                    if (Math.abs(from - to) == 7) {
                        return false;
                    }
                    return true;
                }
                return false;
            }
            // last column
            i = (from+1) % 8;
            // i is 0 here exactly when from is on column 7; for 'P' a 9 step (15 to 24) wraps to
            // column 0, so only 7 is allowed.
            if ((i == 0) && (board[from] == 'P')){
                if ((Character.isLowerCase(board[to]) && (Character.isUpperCase(board[from]))) && (board[to]!= '*') && (board[from]!= '*')) {
                    if (Math.abs(from - to) == 9) {
                        return false;
                    }
                    return true;
                } else if ((Character.isUpperCase(board[to]) && (Character.isLowerCase(board[from]))) && (board[to]!= '*') && (board[from]!= '*')) {
                    if (Math.abs(from - to) == 9) {
                        return false;
                    }
                    return true;
                }
                return false;
            }
            // For 'p' on column 7, a 7 step (15 to 8) lands on column 0, so only 9 is allowed.
            if ((i == 0) && (board[from] == 'p')){
                if ((Character.isLowerCase(board[to]) && (Character.isUpperCase(board[from]))) && (board[to]!= '*') && (board[from]!= '*')) {
                    if (Math.abs(from - to) == 7) {
                        return false;
                    }
                    return true;
                } else if ((Character.isUpperCase(board[to]) && (Character.isLowerCase(board[from]))) && (board[to]!= '*') && (board[from]!= '*')) {
                    if (Math.abs(from - to) == 7) {
                        return false;
                    }
                    return true;
                }
                return false;
            }

            // For 'p' on column 0, a 9 step (16 to 7) lands on column 7, so only 7 is allowed.
            if ((from % 8 == 0) && (board[from] == 'p')){
                if ((Character.isLowerCase(board[to]) && (Character.isUpperCase(board[from]))) && (board[to]!= '*') && (board[from]!= '*')) {
                    if (Math.abs(from - to) == 9) {
                        return false;
                    }
                    return true;
                } else if ((Character.isUpperCase(board[to]) && (Character.isLowerCase(board[from]))) && (board[to]!= '*') && (board[from]!= '*')) {
                    if (Math.abs(from - to) == 9) {
                        return false;
                    }
                    return true;
                }
                return false;
            }
            if (Character.isUpperCase(board[from]) && (Character.isLowerCase(board[to]))) {
                return true;
            }
            if (Character.isLowerCase(board[from]) && (Character.isUpperCase(board[to]))) {
                return true;
            }
            return false;

        }
        // Double step: only from a starting-row square, in the pawn's own direction, onto an empty
        // square with the square passed over also empty.
        if (Math.abs(from - to) == 16) {
            if (Arrays.binarySearch(arr, from) >= 0) {
                if (board[to] == '*') {
                    if ((((to - from) == 16) && (board[from] == 'P' && board[to] == '*' && board[to - 8] == '*')) || ((from - to) == 16) && ((board[from] == 'p' && board[to] == '*' && board[to + 8] == '*'))) {
                        return true;
                    }
                }
                if ((board[from] == 'P') && (from - to) == -8) {
                    return true;
                }
                else if ((board[from] == 'p') && (from - to) == 8) {
                    return true;
                }
                return false;
            }
            return false;
        } else {
            // Single forward step onto an empty square; any other move reaching here is refused.
            if ((board[from] == 'P') && (from - to) == -8 && board[to] == '*') {
                return true;
            } else if ((board[from] == 'p') && (from - to) == 8 && board[to] == '*') {
                return true;
            }
            return false;
        }
    }



}
