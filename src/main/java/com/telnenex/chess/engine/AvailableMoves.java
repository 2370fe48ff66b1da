/*
 * Builds the list of target squares a piece may move to on a 64-square board. Each method scans
 * every square, drops those that fail a cheap distance filter, and passes the rest to
 * HandlesEngine.handles_Engine, which makes the final decision. Squares are indices 0–63, with row
 * = index / 8 and column = index % 8. Every candidate gets its own copy of the board, so the
 * caller's array is unchanged whatever the check does with its copy. Results come back in
 * ascending square order.
 */
package com.telnenex.chess.engine;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AvailableMoves {

    public List<Integer> knight_Moves(int startSquare, char[] board, boolean[] castlingRights,
                                      int kingSquare, boolean isBlack, HandlesEngine handlesEngine) {
        List<Integer> availableMoves = new ArrayList<>();
        for (int targetSquare = 0; targetSquare < 64; targetSquare++) {
            // The static Knight test only narrows the candidates; whether each remaining target is
            // accepted depends on the engine call.
            if (targetSquare != startSquare && Knight.isKnightMoveValid(startSquare, targetSquare)) {
                // '0' is the uName value that every non-pawn method passes; only pwan_Moves
                // forwards a real one.
                if (handlesEngine.handles_Engine(startSquare, targetSquare, Arrays.copyOf(board, board.length), kingSquare, castlingRights,
                        '0', isBlack)) {
                    availableMoves.add(targetSquare);
                }
            }
        }
        return availableMoves;
    }

    public List<Integer> king_Moves(int startSq, char[] board, boolean[] castlingRights,
                                    int kingSquare, boolean isBlack, HandlesEngine handlesEngine) {
        List<Integer> availableMoves = new ArrayList<>();

        for (int targetSquare = 0; targetSquare < 64; targetSquare++) {
            int moveDistance = Math.abs(startSq - targetSquare);
            // Distances 1, 7, 8 and 9 cover the neighbouring squares, and 2 keeps two-square
            // sideways moves in play. Index distance also matches some squares that are not
            // neighbours, such as start 8 and target 15 at distance 7, so the engine call decides
            // these.
            if (targetSquare != startSq && (moveDistance == 2 || moveDistance == 1 || moveDistance == 8
                    || moveDistance == 7 || moveDistance == 9)) {

                if (handlesEngine.handles_Engine(startSq, targetSquare, Arrays.copyOf(board, board.length),  kingSquare,
                        castlingRights, '0', isBlack)) {
                    availableMoves.add(targetSquare);
                }
            }
        }
        return availableMoves;
    }

    public List<Integer> rock_Moves(int startSq, char[] board, boolean[] castlingRights,
                                    int kingSquare, boolean isBlack, HandlesEngine handlesEngine) {
        List<Integer> availableMoves = new ArrayList<>();

        for (int targetSquare = 0; targetSquare < 64; targetSquare++) {
            int moveDistance = Math.abs(targetSquare - startSq);
            // Keeps targets within 7 indices, which includes squares on a neighbouring row (start
            // 5, target 10), and targets a multiple of 8 away, which share the start's column.
            if (targetSquare != startSq && (moveDistance <= 7 || moveDistance % 8 == 0)) {

                if (handlesEngine.handles_Engine(startSq, targetSquare, Arrays.copyOf(board, board.length),kingSquare,
                        castlingRights, '0', isBlack)) {
                    availableMoves.add(targetSquare);
                }
            }
        }
        return availableMoves;
    }

    /**
     * uName is unboxed to char for handles_Engine, so a null value throws a NullPointerException.
     */
    public List<Integer> pwan_Moves(int startSq, char[] board , int kingSquare, boolean[] castlingRights, Character uName,boolean isBlack, HandlesEngine handlesEngine){
        List<Integer> allowedMoves = new ArrayList<>();

        for (int endSq = 0; endSq < 64; endSq++){

            int diff = Math.abs(startSq-endSq);

            // Differences 7 and 9 are diagonal steps, 8 is a single push and 16 is a double push,
            // in either direction; the pawn's colour and direction are checked only by the engine.
            if (endSq != startSq && (diff == 7 || diff == 8 || diff ==9 || diff ==16 )){

                if (handlesEngine.handles_Engine
                        (startSq,endSq,Arrays.copyOf(board,board.length),
                                kingSquare,castlingRights,uName,isBlack)
                ){
                    allowedMoves.add(endSq);
                }
            }
        }
        return allowedMoves;
    }

    public List<Integer> queen_Moves(int startSquare, char[] board, boolean[] castlingRights,
                                     int kingSquare, boolean isBlack, HandlesEngine handlesEngine) {
        List<Integer> availableMoves = new ArrayList<>();

        for (int targetSquare = 0; targetSquare < 64; targetSquare++) {
            // No geometric filter applies here, so all 63 other squares go to the engine, which
            // makes this the costliest scan.
            if (targetSquare != startSquare) {
                int deltaR = Math.abs(startSquare / 8 - targetSquare / 8);
                int deltaC = Math.abs(startSquare % 8 - targetSquare % 8);

                if (handlesEngine.handles_Engine(startSquare, targetSquare, Arrays.copyOf(board, board.length), kingSquare, castlingRights, '0', isBlack)) {
                    availableMoves.add(targetSquare);
                }
            }
        }

        return availableMoves;
    }
    public List<Integer> bishop_Moves(int startSq, char[] board, boolean[] castlingRights,
                                      int kingSquare, boolean isBlack, HandlesEngine handlesEngine) {
        List<Integer> availableMoves = new ArrayList<>();

        for (int targetSquare = 0; targetSquare < 64; targetSquare++) {
            // Equal row and column distances mean the squares share a diagonal, for example 0 and
            // 27 (3 rows, 3 columns); off-diagonal targets never reach the engine.
            if (targetSquare != startSq && Math.abs(startSq / 8 - targetSquare / 8) == Math.abs(startSq % 8 - targetSquare % 8)) {
                if (handlesEngine.handles_Engine(startSq, targetSquare, Arrays.copyOf(board, board.length), kingSquare, castlingRights, '0', isBlack)) {
                    availableMoves.add(targetSquare);
                }
            }
        }
        return availableMoves;
    }

}
