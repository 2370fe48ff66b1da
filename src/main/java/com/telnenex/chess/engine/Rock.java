/*
 * Validates rook moves on a 64-square char board indexed row by row, where '*' is empty and letter
 * case tells the sides apart. first_right keeps only moves along one row or one column. It then
 * scans the squares in between, refusing a blocked path or a target held by the same side.
 * is_right_Move accepts a passing move directly or defers to IsKingSafe.isSave, depending on the
 * moving piece's case and helpMove.
 */
package com.telnenex.chess.engine;

public class Rock{
    public boolean is_right_Move(int from, int to, char[] board, boolean[] arr, int shadow, boolean helpMove, IsKingSafe isSafe) {
        // A lowercase piece with helpMove set, or an uppercase one with it clear, is accepted
        // without isSave; other combinations return whatever isSave decides.
        if (first_right(from, to, board, helpMove))
            if (Character.isLowerCase(board[from]) && helpMove)
                return true;
            else if (Character.isUpperCase(board[from]) && !helpMove)
                return true;
            else
                return isSafe.isSave(from, to, shadow, board, arr, helpMove);

        return false;
    }
    
    public boolean first_right(int from, int to, char[] board, boolean helpMove) {
        // Rejects a null move and any move that is neither within one row nor a multiple of 8
        // apart; 7 to 8 is distance 1 but crosses rows.
        if(from == to || (Math.abs(from - to) > 7 && (Math.abs(from - to) % 8) != 0) || from/8 != to/8 && (Math.abs(from - to)%8) != 0)
            return false;
        else if(Math.abs(from - to)%8 != 0 || Math.abs(from/8 - to/8) != Math.abs(from%8 - to%8)){
            // Row move: a target held by the same side is refused before any scanning.
            if (Math.abs(from - to) < 8) {
                if (Character.isLowerCase(board[from]) && Character.isLowerCase(board[to]))
                    return false;
                else if (Character.isUpperCase(board[from]) && Character.isUpperCase(board[to]))
                    return false;
                int max = Math.max(from, to);
                if (from / 8== to / 8) {
                    if (max == to) {
                        // Scans toward the target; an occupied square before it blocks the move,
                        // and at the target the two pieces must differ in case.
                        for (int i = from + 1; i <= to; i++) {
                            if (board[i] != '*'){
                                if (i != to)
                                    return false;
                                else {
                                    char from2 = board[from];
                                    char to2 = board[to];
                                    if (Character.isLowerCase(from2) && Character.isUpperCase(to2)) {
                                        return true;
                                    } else if (Character.isUpperCase(from2) && Character.isLowerCase(to2)) {
                                        return true;
                                    }
                                    return false;
                                }
                            }
                        }
                        return true;
                    } else {
                        for (int i = from - 1; i >= to; i--) {
                            if (board[i] != '*') {
                                if (i != to)
                                    return false;
                                else {
                                    char from2 = board[from];
                                    char to2 = board[to];
                                    if (Character.isLowerCase(from2) && Character.isUpperCase(to2)) {
                                        return true;
                                    } else if (Character.isUpperCase(from2) && Character.isLowerCase(to2)) {
                                        return true;
                                    }
                                    return false;
                                }
                            }
                        }
                        return true;
                    }


                } else
                    return false;

            }
            else
            {
                // Column move toward lower indices in steps of 8: from 56 to 32 checks 48 and 40,
                // then the piece on 32; an empty target is accepted once the squares before it are
                // empty.
                if(Math.max(from, to) == from)
                {
                    for(int i = from - 8; i >= to;i-=8){
                        if(board[i] != '*' )
                        {
                            if(i != to)
                                return false;
                            else
                            {
                                char s1 = board[from];
                                char s2 = board[to];
                                if(Character.isLowerCase(s1) && Character.isUpperCase(s2))
                                    return true;
                                else if (Character.isUpperCase(s1) && Character.isLowerCase(s2))
                                    return true;
                                else
                                    return false;
                            }
                        }

                    }
                    return true;
                }
                else
                {
                    // The same column scan toward higher indices.
                    for(int i = from + 8; i<= to;i+=8){
                        if(board[i] != '*' ){
                            if(i != to)
                                return false;
                            else
                            {
                                char s1 = board[from];
                                char s2 = board[to];
                                if(Character.isLowerCase(s1) && Character.isUpperCase(s2))
                                    return true;
                                else if (Character.isUpperCase(s1) && Character.isLowerCase(s2))
                                    return true;
                                else
                                    return false;
                            }
                        }

                    }
                    return true;
                }
            }
        }
        return false;

    }
    
    
}
