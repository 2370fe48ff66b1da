/*
 * Decides whether the piece on startSq may move to endSq by switching on its letter and calling
 * one shared instance of each piece class. isBlack picks the check: when it agrees with the
 * piece's case (true for lowercase, false for uppercase), only first_right runs; otherwise
 * is_right_Move runs with the same flag and receives isKingSafe.
 */
package com.telnenex.chess.engine;

public class HandlesEngine {
    final Pwan pwan = new Pwan();
    final Rock rock = new Rock();
    final Knight knight = new Knight();
    final King king = new King();
    final Queen queen = new Queen();
    final Bishop bishop = new Bishop();
    /**
     * Created after the piece fields, since Java initialises fields in declaration order, and
     * handed a reference to this engine.
     */
    public final IsKingSafe isKingSafe = new IsKingSafe(this);

    /**
     * uName only reaches the pawn checks. The board is passed straight to the piece classes, so
     * callers such as AvailableMoves hand in a copy.
     */
    public boolean handles_Engine(int startSq, int endSq, char[] board, int kingSquare, boolean[] castlingRights, char uName, boolean isBlack) {
        // Get the piece on the start square
        char pName = board[startSq];

        // If piece is white
        switch (pName) {
            case 'P': {
                return !isBlack ? pwan.first_right(startSq, endSq, board, kingSquare, false) : pwan.is_right_Move
                        (startSq, endSq, board, kingSquare, castlingRights, uName, true, isKingSafe);
            }


            case 'B': {

                return !isBlack ? bishop.first_right(startSq, endSq, board, false)
                        : bishop.is_right_Move(startSq, endSq, board, castlingRights, kingSquare, true, isKingSafe);
            }


            case 'N': {
                return !isBlack? knight.first_right(startSq, endSq, board, false): knight.is_right_Move(startSq, endSq, board,
                        castlingRights, kingSquare, true, isKingSafe);
            }

            case 'R': {
                return !isBlack? rock.first_right(startSq, endSq, board, false)
                        :
                        rock.is_right_Move(startSq, endSq, board, castlingRights, kingSquare, true, isKingSafe);
            }

            case 'Q': {
                // Only the queen needs a second test here: getTypeOfMove, on a newly created
                // Queen, must also return true.
                return !isBlack? queen.first_right(startSq, endSq, board, false)
                        && new Queen().getTypeOfMove(startSq, endSq, board, false)
                        :
                        queen.is_right_Move(startSq, endSq, board, castlingRights, kingSquare, true, isKingSafe);
            }

            case 'K': {
                return !isBlack? king.first_right(startSq, endSq, board, castlingRights, false, isKingSafe)
                        :
                        king.is_right_Move(startSq, endSq, board, castlingRights, kingSquare, true, isKingSafe);
            }

            // If piece is black
            case 'p': {
                // This mirrors the uppercase cases: here isBlack true selects the path-only check
                // and false selects the full is_right_Move.
                return isBlack ? pwan.first_right(startSq, endSq, board, kingSquare, true) : pwan.is_right_Move
                        (startSq, endSq, board, kingSquare, castlingRights, uName, false, isKingSafe);
            }

            case 'b': {

                return isBlack ? bishop.first_right(startSq, endSq, board, true)
                        : bishop.is_right_Move(startSq, endSq, board, castlingRights, kingSquare, false, isKingSafe);
            }

            case 'n': {
                return
                        isBlack? knight.first_right(startSq, endSq, board, true)
                        :
                        knight.is_right_Move(startSq, endSq, board, castlingRights,kingSquare,false,isKingSafe);
            }

            case 'r': {
                return
                        isBlack? rock.first_right(startSq, endSq, board, true)
                        : rock.is_right_Move(startSq, endSq, board, castlingRights,kingSquare,false,isKingSafe);
            }

            case 'q': {
                return
                        isBlack? queen.first_right(startSq, endSq, board, true)
                        && new Queen().getTypeOfMove(startSq, endSq, board, true)
                        :queen.is_right_Move(startSq, endSq, board, castlingRights, kingSquare,false,isKingSafe);
            }

            case 'k': {
                return isBlack? king.first_right(startSq,endSq,board,castlingRights,true,isKingSafe) :
                        king.is_right_Move(startSq, endSq, board, castlingRights,kingSquare, false,isKingSafe);
            }
        }
        // '*' and any other character that is not one of the twelve piece letters is never a valid
        // start, so it returns false.
        return false;
    }
}
