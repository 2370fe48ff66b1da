/*
 * Tests knight moves on a 64-square char board indexed row by row, where '*' is an empty square
 * and letter case tells the two sides apart. is_right_Move first calls first_right for the shape
 * and target checks. It then either accepts the move or defers to IsKingSafe.isSave, depending on
 * the moving piece's case and helpMove.
 */
package com.telnenex.chess.engine;

public class Knight {
    public boolean is_right_Move(int from, int to, char[] board, boolean[] arr, int shadow, boolean helpMove, IsKingSafe isSafe) {
        // A lowercase piece with helpMove set, or an uppercase one with it clear, is accepted
        // without isSave; every other combination returns whatever isSave decides.
        if (first_right(from, to, board, helpMove)) {
            if (Character.isLowerCase(board[from]) && helpMove)
                return true;

            else if (Character.isUpperCase(board[from]) && !helpMove)
                return true;

            else
                return isSafe.isSave(from, to, shadow, board, arr, helpMove);
        }

        return false;
    }

    public boolean first_right(int from, int to, char[] board, boolean helpMove) {
        if ((Math.max(from, to) - Math.min(from, to)) != 0) {
            if (Character.isLowerCase(board[from]) && Character.isLowerCase(board[to]))
                return false;

            if (Character.isUpperCase(board[from]) && Character.isUpperCase(board[to]))
                return false;

            return isKnightMoveValid(from, to);
        }
        return false;
    }

    public static boolean isKnightMoveValid(int from, int to) {
        int[] offsets = {-17, -15, -10, -6, 6, 10, 15, 17};

        int diff = to - from;
        boolean result = false;

        for (int i = 0; i < 8; i++) {
            if (diff == offsets[i]) {
                // Example: from 7 (column 7) to 17 matches offset 10, but 17 is on column 1, a
                // column distance of 6, so the move is rejected.
                int column_diff = Math.abs((from % 8) - (to % 8));
                // an offset can wrap around the board edge into another row; the column distance rules that out
                if (column_diff > 2 || column_diff == 0) {
                    break;
                }

                result = true;
                break;
            }
        }
        return result;
    }
}
