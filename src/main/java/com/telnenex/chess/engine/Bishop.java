/*
 * Checks bishop moves on a board where '*' marks an empty square and letter case gives the side.
 * first_right checks the diagonal geometry, rejects landing on a same-case piece and requires a
 * clear path. is_right_Move returns true at once when the piece's case matches bl; otherwise it
 * defers to IsKingSafe.isSave.
 */
package com.telnenex.chess.engine;

public class Bishop {
    public boolean is_right_Move(int startSq, int endSq, char[] board, boolean[] castlingRights, int kingSquare, boolean bl, IsKingSafe isKingSafe) {
        if (first_right(startSq, endSq, board, bl))
            if (Character.isLowerCase(board[startSq]) && bl) return true;
            else if (Character.isUpperCase(board[startSq]) && !bl) return true;
            else return isKingSafe.isSave(startSq, endSq, kingSquare, board, castlingRights, bl);
        return false;
    }

    public boolean first_right(int startSq, int endSq, char[] board, boolean is_black_) {
        char fC = board[startSq];
        char eC = board[endSq];

        if (Character.isLowerCase(fC) && Character.isLowerCase(eC)) return false;
        if (Character.isUpperCase(fC) && Character.isUpperCase(eC)) return false;

        int startR = startSq / 8;
        int startC = startSq % 8;
        int endR = endSq / 8;
        int endC = endSq % 8;
        int diff = Math.abs(startR - endR);

        if (diff != Math.abs(startC - endC)) return false;

        // Step along the diagonal until the target is reached or a piece blocks the way
        int down = endSq - startSq > 0 ? endC > startC ? 9 : 7 : endC > startC ? -7 : -9;
        do {
            startSq += down;
            if (startSq == endSq) return true;
        } while (startSq <= 63 && startSq >= 0 && board[startSq] == '*');

        return false;
    }
}
