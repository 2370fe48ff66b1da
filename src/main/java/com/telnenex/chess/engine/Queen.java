/*
 * Validates queen moves on a 64-square char board indexed row by row, with '*' for an empty square
 * and letter case telling the sides apart. is_right_Move needs both first_right, which only
 * refuses a target held by the same side, and getTypeOfMove. getTypeOfMove sorts the move into
 * row, column or diagonal and walks the squares in between. A move that passes both is accepted
 * directly or passed to IsKingSafe.isSave, depending on the piece's case and helpMove.
 */
package com.telnenex.chess.engine;

public  class Queen  {
    public boolean is_right_Move(int from, int to, char[] board, boolean[] arr, int shadow, boolean helpMove, IsKingSafe isSafe) {
        // Both checks must pass; the occupant of the target is judged by first_right, the path by
        // getTypeOfMove.
        if (first_right(from, to, board, helpMove))
                if (getTypeOfMove(from, to, board, helpMove)) {
                    // A lowercase piece with helpMove set, or an uppercase one with it clear, is
                    // accepted here; other combinations return the result of isSave.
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
        char s1 = board[from];
        char s2 = board[to];
        // An empty target is always allowed; an occupied one must hold a piece of the other case.
        if (s2 == '*')
                return true;
        if (Character.isLowerCase(s1) && Character.isLowerCase(s2))
                return  false;
        if (Character.isUpperCase(s1) && Character.isUpperCase(s2))
                return false;
        return true;
    }

    public boolean getTypeOfMove(int from, int to,char[] board, boolean helpMove) {
        // A distance of at most 7 counts as straight only within one row, and a multiple of 8 is a
        // column move; anything else, including from equal to to, goes to the diagonal branch.
        int ab = Math.abs(from - to);
        // straight move along a row or a column
        if (from != to && ((ab <= 7 && from / 8 == to / 8) || ab % 8 == 0)) {
            if (ab < 8) {
                if ((Character.isLowerCase(board[from]) && Character.isLowerCase(board[to])) || (Character.isUpperCase(board[from]) && Character.isUpperCase(board[to])))
                    return false;
                int max = Math.max(from, to);
                if (from / 8 == to / 8) {
                    if (max == to) {
                        // Walks toward the target; the first non-empty square ends the walk and
                        // blocks the move unless it is the target and holds a piece of the other
                        // side.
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


                } else {
                    return false;

                }

            }
            else {
                if(Math.max(from, to) == from){
                    // Column walk toward lower indices, one row per step: from 59 to 35 checks 51
                    // and 43, which must be empty, then the piece on 35.
                    for(int i = from - 8; i>= to; i-=8){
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
                else{
                    for(int i = from + 8; i<= to;i+=8){
                        if(board[i] != '*') {
                            if (i != to)
                                return false;
                            else {
                                char s1 = board[from];
                                char s2 = board[to];
                                if (Character.isLowerCase(s1) && Character.isUpperCase(s2))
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
        else{

            // diagonal move

                int abf = Math.abs(from/8 - to/8);
                int abs = Math.abs(from%8 - to%8);
                // Equal row and column distances make the move diagonal and rule out wrapping over
                // an edge; 7 to 8 has row distance 1 and column distance 7.
                if(abf != abs)
                    return false;
            // x is the index step: +9 or +7 toward higher indices (column rising or falling), -7
            // or -9 toward lower ones.
            int x=7;
            if (to - from > 0){
                if((to%8) > (from%8)){
                    x = 9;
                }
            }
            else {
                if ((to % 8) > (from % 8)) {
                    x = -7;
                } else {
                    x = -9;
                }
            }
                // Reaching to returns true whatever stands there, since first_right already judged
                // the target; the bounds tests come before board[from] so the array is never read
                // out of range. Example: 0 to 27 visits 9 and 18, which must be empty.
                do {
                    from +=  x;
                    if (from == to)
                        return true;
                } while (from <= 63 && from >= 0 && board[from] == '*');
                // The walk left the board or hit an occupied square before reaching to.
                return false;


        }


    }




}
