/*
 * Keeps a chess position as a 64-character array ('*' for empty, upper case for White, lower case
 * for Black), together with the side to move, castling flags, the en passant pawn index, the
 * half-move clock and a ply count, and applies moves to it. MakeMove drives one turn. Move_Board
 * edits the array and returns a map of visual changes for the fragment's drawing board. The turn
 * then flips, and anyMove classifies the new position through the engine and the draw rules. The
 * result goes into ChessFragment's static status, and the move may be sent to the server.
 * get_AvailableMoves asks the engine for legal targets, always on array copies, and FEN strings
 * are parsed into this state by the constructor and rebuilt by the two converters.
 */
package com.telnenex.ourchess.handle.games.chess;

import android.content.Context;

import com.telnenex.chess.engine.AvailableMoves;
import com.telnenex.chess.engine.HandlesEngine;
import com.telnenex.ourchess.MainActivity;
import com.telnenex.ourchess.fragments.ChessFragment;
import com.telnenex.ourchess.handle.DataVaild;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Position and game-progress state for one game. Squares are indexed so that convertToAlgebraic
 * maps 0 to a1, 7 to h1, 56 to a8 and 63 to h8, the same corners Move_Board uses for the rooks.
 */
public class Board {


    private final HandlesEngine handlesEngine;
    private final AvailableMoves availableMoves;
    /**
     * Draws the board, builds notation and sends moves. It is taken from the hosting activity, and
     * when it is null the constructor skips FEN parsing.
     */
    private final ChessFragment chessFragment;

    /**
     * Sixty-four squares with '*' for empty. Move_Board changes it in place, while every engine
     * and notation call gets a copy from Get_CopyBoard.
     */
    public char[] theBoard;
    public boolean isWhiteTurn;
    /**
     * Castling flags are only ever set to true by Move_Board, never cleared. Only
     * convertFENToBoardArray resets the four rook flags from a FEN.
     */
    public boolean White_King_Moved = false;
    public boolean Black_King_Moved = false;
    public boolean White_Rock_King_Moved = false;
    public boolean White_Rock_Queen_Moved = false;
    public boolean Black_Rock_King_Moved = false;
    public boolean Black_Rock_Queen_Moved = false;

    /**
     * Half-move clock: a pawn move or capture resets it to 0, any other move adds one, and anyMove
     * reports code 5 once it reaches 100.
     */
    public int halfMove = 0;
    /**
     * Promotion piece letter, with '0' meaning none chosen. Move_Board defaults it to a queen and
     * sets its case to the moving side, and MakeMove resets it to '0' after each accepted move.
     */
    public char whatpromot = '0';
    /**
     * Index where a pawn just landed after a two-square advance, read by the en passant branches.
     * 0 means none, which cannot clash because such a pawn lands on indices 24 to 39.
     */
    public int moving_Pwan = 0;
    /**
     * Plies played, used as the move key. FEN parsing sets it to 2n-1 with White to move or 2n
     * with Black at full move n, and the FEN writers recover n as ceil(next_move / 2).
     */
    public int next_move = 0;
    public int targetDepth = 0;
    public int targetPlayerId=0;
    /**
     * Raised after every accepted move and wrapped from 6 back to 0, so it cycles through 0 to 5.
     */
    public int who_turn = 0;
    /**
     * Six search depths parsed from players_depth; depthsW receives entries 0 to 2 and depthsB
     * entries 3 to 5.
     */
    public int[] depths = new int[6];
    public int[] depthsW = new int[3];
    public int[] depthsB = new int[3];
    /**
     * Copied from isplayer[0] and isplayer[1]; MakeMove checks them when deciding whether to send
     * a move to the server.
     */
    public boolean mPlayWhite;
    public boolean mPlayBlack;

    /**
     * Casting context to MainActivity throws ClassCastException for any other Context.
     * players_depth must split on '/' into exactly six parts; any other count leaves all six
     * depths at 0.
     */
    public Board(String Fen, Context context, boolean[] isplayer, String players_depth) {

        chessFragment = ((MainActivity) context).get_fragments.get_ChessFragment();
        handlesEngine = new HandlesEngine();
        availableMoves = new AvailableMoves();

        mPlayWhite=isplayer[0];
        mPlayBlack=isplayer[1];

        // depths
        String[] parts = players_depth.split("/");

        // Check if the split result has the expected length
        if (parts.length == 6) {

            // Position in depths, advanced once per part; the length check above keeps it below 6.
            int i=0;
            // Use a loop to process each part
            for (String part : parts) {
                // Convert the part to an integer
                int value = DataVaild.stToint(part);

                // Set the value to the depths array if it's valid, else set to 0
                if (value > -1) {
                    depths[i] = value;
                } else {
                    depths[i] = 0;
                }
                i++;

            }
        } else {
            // Default values if the input is not valid
            depths = new int[]{0, 0, 0, 0, 0, 0};
        }

        // Update depthsW and depthsB arrays based on depths
        for (int i = 0; i < 6; i++) {
            // Example: "1/2/3/4/5/6" gives depthsW {1,2,3} and depthsB {4,5,6}.
            if (i < 3) {
                depthsW[i] = depths[i];
            } else {
                depthsB[i - 3] = depths[i];
            }
        }

        // Without a fragment theBoard stays null, so any later method that reads it throws
        // NullPointerException.
        if (chessFragment != null)
            convertFENToBoardArray(Fen);

    }

    /**
     * Because of the short-circuit, Move_Board runs only while ChessFragment.isGameStill is true,
     * and it changes theBoard before MakeChangesOnBoard receives the change map. The turn, status,
     * ply and server steps follow only when MakeChangesOnBoard returns true. The piece standing at
     * index to ends on index from. updateGameStatus runs in every case, including a rejected move.
     */
    public void MakeMove(int to, int from, boolean game_model) {

        if (ChessFragment.isGameStill && chessFragment.chessDrawBoard.MakeChangesOnBoard(Move_Board(to, from))) {

            // Flipped before anyMove so the engine judges the position for the side now to move.
            isWhiteTurn = !isWhiteTurn;
            // Change the turn
            if (++who_turn > 5) {
                who_turn = 0;
            }

            // Codes 1, 4 and 5 are draws and 2 ends the game; any other value keeps it going.
            // Example: after Black moves, isWhiteTurn is true, and code 2 records "p2win".
            int gameStatus = anyMove();
            // Update game status based on the result of anyMove()
            if (gameStatus == 1 || gameStatus == 4 || gameStatus == 5) {

                // One of the draw conditions is met
                ChessFragment.gamestauts = gameStatus == 1 ? "draw_s" : (gameStatus == 4 ? "draw_m" : "draw_50");

            } else if (gameStatus == 2) {
                // Opponent wins
                ChessFragment.gamestauts = isWhiteTurn ? "p2win" : "p1win";
            } else {
                // Still playing
                ChessFragment.gamestauts = "still";
            }

            // Next move the key of MAP
            next_move++;

            // Update
            chessFragment.setTargetId();

            // isWhiteTurn has already flipped, so its true branch means Black just moved. The move
            // is sent only when asPlayer is set and game_model is false. Beyond that, either Black
            // just moved and the local side is not White or mPlayBlack is set, or White just moved
            // and the local side is White or mPlayWhite is set.
            if (chessFragment.chessDrawBoard.asPlayer &&
                    !game_model &&
                    (isWhiteTurn && (!chessFragment.chessDrawBoard.asWhite || mPlayBlack) ||
                            !isWhiteTurn && (chessFragment.chessDrawBoard.asWhite || mPlayWhite))) {

                // Sends the already-increased ply and the promotion letter before whatpromot is
                // reset below.
                chessFragment.handleMovesServer.sendMove(to, from, chessFragment.mContext, whatpromot, next_move);
            }

            whatpromot = '0';
        }
        chessFragment.updateGameStatus();
    }

    /**
     * The engine is asked on a board copy with the current castling flags and en passant index,
     * and its codes 1 and 2 take priority over the draw rules. After that, 100 half-moves give 5
     * and insufficient material gives 4. Otherwise the engine's value is returned unchanged.
     */
    public int anyMove() {
        Object contain_moveOrlist_m = handlesEngine.isKingSafe.ThereMoveOrlistMove(false, Get_CopyBoard(),
                moving_Pwan, Get_Castle(), isWhiteTurn, handlesEngine);

        if ((int) contain_moveOrlist_m == 1)
            return 1;
        else if ((int) contain_moveOrlist_m == 2) {
            return 2;
        } else if (this.halfMove >= 100)
            return 5;
        else if(isThereDraw())
            return 4;

        return (int) contain_moveOrlist_m;
    }

    /**
     * The first call stores key "m" and any later call writes "m2", so castling records the king
     * under "m" and the rook under "m2". Example: add_moves(map, 4, 2) then add_moves(map, 0, 3)
     * gives m="4/2" and m2="0/3".
     */
    private void add_moves(Map<String, String> list_map_moves, int to, int from) {
        // me
        if (!list_map_moves.containsKey("m"))
            list_map_moves.put("m", to + "/" + from);
        else  // op
            list_map_moves.put("m2", to + "/" + from);

    }

    /**
     * Stores, under "r", the index of the square whose piece disappears; a second call would
     * replace it.
     */
    private void add_remove(Map<String, String> list_map_moves, int index) {
        list_map_moves.put("r", "" + index);
    }

    private void add_promote(Map<String, String> list_map_moves, int index) {
        list_map_moves.put("p", "" + index);
    }

    /**
     * Moves the piece standing at index to onto index from, so from_value holds the moving piece
     * and to_value whatever sits on the landing square. Branches are tried in order: king shift by
     * two (castling), pawn diagonal step of 7 or 9 onto an empty square (en passant), occupied
     * landing square (capture), else a quiet move. Each branch records notation on a copy taken
     * before any change, then fills the map and edits the array.
     */
    public Map<String, String> Move_Board(int to, int from) {
        /*
         * Map providing details of a move
         *
         * items:
         *
         * m - a passive move from a - b
         * m2 - a second move
         * r - the index of a removed piece
         * p - the index of a promoted square
         * */

        Map<String, String> list_map_moves = new HashMap<>();

        // Saved because the end of this method clears or replaces moving_Pwan.
        int pwan_moved_twice = moving_Pwan;
        char to_value = theBoard[from],
                from_value = theBoard[to];

        // King moving two indices down: rook 0 goes to 3. Example: to=4 puts the king on 2 and
        // records m="4/2", m2="0/3".
        if (from_value == 'K' && to - from == 2) { //white
            chessFragment.chessNotation.generatePGNMove('K',
                    to, from,
                    false, false, true, Get_CopyBoard(),whatpromot);
            add_moves(list_map_moves, to, to - 2);
            add_moves(list_map_moves, 0, to - 1);
            theBoard[3] = 'R';
            theBoard[0] = '*';
            theBoard[from] = 'K';
            theBoard[to] = '*';
        } else if (from_value == 'K' && to - from == -2) {
            chessFragment.chessNotation.generatePGNMove('K',
                    to, from,
                    false, true, false, Get_CopyBoard(),whatpromot);
            add_moves(list_map_moves, to, to + 2);
            add_moves(list_map_moves, 7, to + 1);
            theBoard[5] = 'R';
            theBoard[7] = '*';
            theBoard[from] = 'K';
            theBoard[to] = '*';
        } else if (from_value == 'k' && to - from == 2) { //black
            chessFragment.chessNotation.generatePGNMove('k',
                    to, from,
                    false, false, true, Get_CopyBoard(),whatpromot);
            add_moves(list_map_moves, to, to - 2);
            add_moves(list_map_moves, 56, to - 1);
            theBoard[59] = 'r';
            theBoard[56] = '*';
            theBoard[from] = 'k';
            theBoard[to] = '*';
        } else if (from_value == 'k' && to - from == -2) {
            chessFragment.chessNotation.generatePGNMove('k',
                    to, from,
                    false, true, false, Get_CopyBoard(),whatpromot);
            add_moves(list_map_moves, to, to + 2);
            add_moves(list_map_moves, 63, to + 1);
            theBoard[61] = 'r';
            theBoard[63] = '*';
            theBoard[from] = 'k';
            theBoard[to] = '*';
        } else if (from_value == 'P' && Math.abs(to - from) == 7 && to_value == '*') {
            chessFragment.chessNotation.generatePGNMove('P',
                    to, from,
                    true, false, false, Get_CopyBoard(),whatpromot);
            add_remove(list_map_moves, moving_Pwan);
            add_moves(list_map_moves, to, from);
            theBoard[pwan_moved_twice] = '*';
            theBoard[from] = theBoard[to];
            theBoard[to] = '*';
        } else if (from_value == 'P' && Math.abs(to - from) == 9 && to_value == '*') {
            chessFragment.chessNotation.generatePGNMove('P',
                    to, from,
                    true, false, false, Get_CopyBoard(),whatpromot);
            add_remove(list_map_moves, moving_Pwan);
            add_moves(list_map_moves, to, from);
            theBoard[pwan_moved_twice] = '*';
            theBoard[from] = theBoard[to];
            theBoard[to] = '*';
        } else if (from_value == 'p' && Math.abs(to - from) == 7 && to_value == '*') {
            chessFragment.chessNotation.generatePGNMove('p',
                    to, from,
                    true, false, false, Get_CopyBoard(),whatpromot);
            add_remove(list_map_moves, moving_Pwan);
            add_moves(list_map_moves, to, from);
            theBoard[pwan_moved_twice] = '*';
            theBoard[from] = theBoard[to];
            theBoard[to] = '*';
        } else if (from_value == 'p' && Math.abs(to - from) == 9 && to_value == '*') {
            chessFragment.chessNotation.generatePGNMove('p',
                    to, from,
                    true, false, false, Get_CopyBoard(),whatpromot);
            add_remove(list_map_moves, moving_Pwan);
            add_moves(list_map_moves, to, from);
            theBoard[pwan_moved_twice] = '*';
            theBoard[from] = theBoard[to];
            theBoard[to] = '*';
        }else if (to_value != '*') {
            chessFragment.chessNotation.generatePGNMove(from_value,
                    to, from,
                    false, false, false, Get_CopyBoard(),whatpromot);
            add_remove(list_map_moves, from);
            add_moves(list_map_moves, to, from);
            theBoard[from] = theBoard[to];
            theBoard[to] = '*';
        }  else {
            chessFragment.chessNotation.generatePGNMove(from_value,
                    to, from,
                    false, false, false, Get_CopyBoard(),whatpromot);
            add_moves(list_map_moves, to, from);
            theBoard[from] = theBoard[to];
            theBoard[to] = '*';
        }

        // promote mackes
        if ((from_value == 'p' && from < 8) || (from_value == 'P' && from > 55)) {
            if (whatpromot == '0')
                whatpromot = 'q';
            while (from_value != '*') {
                if (from_value == 'p')
                    whatpromot = Character.toLowerCase(whatpromot);
                else
                    whatpromot = Character.toUpperCase(whatpromot);

                break;
            }
            theBoard[from] = whatpromot;
            add_promote(list_map_moves, from);
        }

        // castle mackes
        if (!Black_Rock_Queen_Moved && (from == 56 || to == 56)) {
            Black_Rock_Queen_Moved = true;
        }
        if (!Black_Rock_King_Moved && (from == 63 || to == 63)) {
            Black_Rock_King_Moved = true;
        }
        if (!Black_King_Moved && from_value == 'k') {
            Black_King_Moved = true;
        }
        if (!White_Rock_Queen_Moved && (from == 0 || to == 0)) {
            White_Rock_Queen_Moved = true;
        }
        if (!White_Rock_King_Moved && (from == 7 || to == 7)) {
            White_Rock_King_Moved = true;
        }
        if (!White_King_Moved && from_value == 'K') {
            White_King_Moved = true;
        }

        // Check Pwan double move
        if ((from_value == 'P' || from_value == 'p') && Math.abs(to - from) == 16) {
            moving_Pwan = from;
        } else {
            moving_Pwan = 0;
        }

        // Check if it reaches 50
        if (from_value == 'p' || from_value == 'P' || to_value != '*') {
            halfMove = 0;
        } else
            halfMove++;

        return list_map_moves;
    }

    /**
     * The list always starts with from_index itself, followed by what the engine's generator for
     * that letter returns; a letter outside QKRBNP in either case leaves only from_index. Each
     * generator gets a fresh board copy. The pawn call takes moving_Pwan before the castling flags
     * and also receives whatpromot.
     */
    public List<Integer> get_AvailableMoves(char from_word, int from_index) {
        /*Get available moves all the Board list moves Available
         * to draw them*/

        List<Integer> list_all_moves = new ArrayList<>();
        list_all_moves.add(from_index);

        switch ("" + from_word) {
            case "Q":
            case "q":
                list_all_moves.addAll(availableMoves.queen_Moves(from_index, Get_CopyBoard(),
                        Get_Castle(), moving_Pwan, isWhiteTurn, handlesEngine));
                break;
            case "K":
            case "k":
                list_all_moves.addAll(availableMoves.king_Moves(from_index, Get_CopyBoard(),
                        Get_Castle(), moving_Pwan, isWhiteTurn, handlesEngine));
                break;
            case "R":
            case "r":
                list_all_moves.addAll(availableMoves.rock_Moves(from_index, Get_CopyBoard(),
                        Get_Castle(), moving_Pwan, isWhiteTurn, handlesEngine));
                break;
            case "B":
            case "b":
                list_all_moves.addAll(availableMoves.bishop_Moves(from_index, Get_CopyBoard(),
                        Get_Castle(), moving_Pwan, isWhiteTurn, handlesEngine));
                break;
            case "N":
            case "n":
                list_all_moves.addAll(availableMoves.knight_Moves(from_index, Get_CopyBoard(),
                        Get_Castle(), moving_Pwan, isWhiteTurn, handlesEngine));
                break;
            case "P":
            case "p":
                list_all_moves.addAll(availableMoves.pwan_Moves(from_index, Get_CopyBoard(), moving_Pwan,
                        Get_Castle(), whatpromot, isWhiteTurn, handlesEngine));
                break;
        }
        return list_all_moves;
    }

    /**
     * Builds the FEN castling field: a moved king removes both letters of its side, a moved rook
     * only its own, and "-" means none. Example: only White_Rock_Queen_Moved set gives "Kkq".
     */
    private String getCastlingRights() {
        StringBuilder c = new StringBuilder();
        if (!White_King_Moved) {
            if (!White_Rock_King_Moved) {
                c.append("K");
            }
            if (!White_Rock_Queen_Moved) {
                c.append("Q");
            }
        }
        if (!Black_King_Moved) {
            if (!Black_Rock_King_Moved) {
                c.append("k");
            }
            if (!Black_Rock_Queen_Moved) {
                c.append("q");
            }
        }
        return (c.length() > 0) ? c.toString() : "-";
    }

    /**
     * Flag order for the engine: White king, White rook on 0, White rook on 7, Black king, Black
     * rook on 56, Black rook on 63; a new array is built on each call.
     */
    public boolean[] Get_Castle() {
        boolean[] get = {White_King_Moved, White_Rock_Queen_Moved, White_Rock_King_Moved,
                Black_King_Moved, Black_Rock_Queen_Moved, Black_Rock_King_Moved};
        return get;
    }

    /**
     * Engine and notation calls take this snapshot, so nothing they do to it reaches theBoard.
     */
    public char[] Get_CopyBoard() {
        return Arrays.copyOf(theBoard, theBoard.length);
    }

    /**
     * Ranks are appended in the order written, so the first rank of the string fills indices 0 to
     * 7. Any exception is swallowed and theBoard still receives whatever was built. With fewer
     * than eight ranks it ends up shorter than 64, and fields set before the failure keep their
     * new values.
     */
    public void convertFENToBoardArray(String fen) {
        StringBuilder piecePlacement = new StringBuilder();
        try {
            // Split the FEN string into its components
            String[] fenParts = fen.split(" ");

            // Get the piece placement part (the first part of the FEN)
            String piecePlacementString = fenParts[0];

            // Split it into rows at the slashes
            String[] rows = piecePlacementString.split("/");

            // The board should have 8 rows and 8 columns
            for (int row = 0; row <= 7; row++) {
                for (char c : rows[row].toCharArray()) {
                    if (Character.isDigit(c)) {
                        // If the character is a digit, add that many '*' characters
                        int numEmptySquares = Character.getNumericValue(c);
                        for (int i = 0; i < numEmptySquares; i++) {
                            piecePlacement.append('*');
                        }
                    } else {
                        // Otherwise, add the piece character to the StringBuilder
                        piecePlacement.append(c);
                    }
                }
            }

            // The remainder after the first space, e.g. "w KQkq - 0 1". A FEN without a space
            // makes substring throw, which the catch absorbs.
            String extraItems = fen.substring(fen.indexOf(" ")).trim();

            // Fields are found by letter presence anywhere in the remainder; the other fields hold
            // only digits, files and '-', so "w" and the castling letters are not confused. Only
            // the rook flags come from the FEN; the king flags keep their current values.
            isWhiteTurn = extraItems.contains("w");
            White_Rock_King_Moved = !extraItems.contains("K");
            White_Rock_Queen_Moved = !extraItems.contains("Q");
            Black_Rock_King_Moved = !extraItems.contains("k");
            Black_Rock_Queen_Moved = !extraItems.contains("q");

            // Loop through the array and check if any letter is contained in the string
            String enPassantSquare = "";
            char[] letters = "abcdefgh".toCharArray();

            for (char letter : letters) {
                // Searching from index 1 skips the side-to-move letter, so a "b" there is not
                // taken as a file. Example: "w KQkq e3 0 1" finds 'e' at 7, sees a space at 9, and
                // takes "e3".
                int index = extraItems.indexOf(letter, 1);
                if (index != -1) {
                    String substring = extraItems.substring(index, index + (extraItems.charAt(index + 2) == ' ' ? 2 : 3));
                    enPassantSquare = substring;
                    break;
                }
            }

            // Only a two-character match counts; a three-character substring sets moving_Pwan to
            // 0.
            if (enPassantSquare.length() == 2) {
                moving_Pwan = chessFragment.chessNotation.convertToSquare(enPassantSquare);
            }else
                moving_Pwan=0;

            // The regex keeps the last digit run, the full-move number. A remainder not ending in
            // digits is returned unchanged by replaceAll, so parseInt throws into the catch.
            int next_m = Integer.parseInt(extraItems.replaceAll(".*[^0-9]([0-9]+)$", "$1"));
            if(isWhiteTurn)
                next_move=(next_m*2)-1;
            else
                next_move=(next_m*2);

            // The number before the full-move count is the half-move clock.
            halfMove = Integer.parseInt(extraItems.replaceAll(".*[^0-9]([0-9]+)\\s+[0-9]+$", "$1"));

        } catch (Exception ignored) {
        }

        theBoard = piecePlacement.toString().toCharArray();
    }

    /**
     * Swaps from both ends toward the middle on a copy, leaving input unchanged; the middle
     * element of an odd length stays put.
     */
    public char[] reverseCharArray(char[] input) {
        // Create a new array to hold the reversed elements
        char[] reversed = Arrays.copyOf(input, input.length);

        int start = 0;
        int end = reversed.length - 1;

        while (start < end) {
            // Swap elements at start and end indices
            char temp = reversed[start];
            reversed[start] = reversed[end];
            reversed[end] = temp;

            // Move indices towards the center
            start++;
            end--;
        }

        return reversed;
    }

    /**
     * Writes indices 0 to 63 in order, the same rank order convertFENToBoardArray reads. A run of
     * '*' becomes one digit, flushed before the next piece or at the rank's end. The full-move
     * number is ceil(next_move / 2): next_move 1 or 2 gives 1, 3 gives 2.
     */
    public String convertBoardToFEN() {

        if (theBoard.length != 64) {
            throw new IllegalArgumentException("Board must have 64 squares");
        }

        StringBuilder fenBuilder = new StringBuilder();
        int emptyCount = 0;

        for (int i = 0; i < 64; i++) {
            char currentChar = theBoard[i];

            if (currentChar == '*') {
                emptyCount++;
            } else {
                // If there were empty squares before this piece, add them as a count and reset
                if (emptyCount > 0) {
                    fenBuilder.append(emptyCount);
                    emptyCount = 0;
                }
                fenBuilder.append(currentChar);
            }

            // Check for end of rank
            if ((i + 1) % 8 == 0) {
                // If at the end of a rank, handle empty squares count
                if (emptyCount > 0) {
                    fenBuilder.append(emptyCount);
                    emptyCount = 0;
                }

                // Append the slash to separate ranks, except for the last one
                if (i < 63) {
                    fenBuilder.append("/");
                }
            }
        }

        // Active color
        fenBuilder.append(" ").append(isWhiteTurn ? "w" : "b");

        // Castling rights
        fenBuilder.append(" ").append(getCastlingRights());

        // En passant
        String enPassant = moving_Pwan > 0 ? convertToAlgebraic(moving_Pwan) : "-";
        fenBuilder.append(" ").append(enPassant);

        // Half-move clock and full-move number
        fenBuilder.append(" ").append(halfMove).append(" ");

        int move=(int) Math.ceil((double) next_move / 2.0);

        fenBuilder.append(move);

        return fenBuilder.toString();
    }

    /**
     * Unlike convertBoardToFEN, writes the rank of indices 56 to 63 first and 0 to 7 last, each
     * from lower to higher index. This works because every empty-run digit is a single character,
     * so reversing a finished rank string still gives valid run-length text. Example: indices 56
     * to 63 holding "r***k**r" are read as r,*,*,k,*,*,*,r, written "r2k3r" and reversed to
     * "r3k2r".
     */
    public String convertBoardToFENPublic() {
        char[] reversedBoard = reverseCharArray(theBoard);

        StringBuilder fenBuilder = new StringBuilder();
        StringBuilder RankBuilder = new StringBuilder();

        if (reversedBoard.length != 64) {
            throw new IllegalArgumentException("Board must have 64 squares");
        }

        int emptyCount = 0;

        for (int i = 0; i < 64; i++) {
            char currentChar = reversedBoard[i];

            if (currentChar == '*') {
                emptyCount++;
            } else {
                // If there were empty squares before this piece, add them as a count and reset
                if (emptyCount > 0) {
                    RankBuilder.append(emptyCount);
                    emptyCount = 0;
                }
                RankBuilder.append(currentChar);
            }

            // Check for end of rank
            if ((i + 1) % 8 == 0) {
                // If at the end of a rank, handle empty squares count
                if (emptyCount > 0) {
                    RankBuilder.append(emptyCount);
                    emptyCount = 0;
                }

                RankBuilder.reverse();
                // Append the slash to separate ranks, except for the last one
                if (i < 63) {
                    fenBuilder.append(RankBuilder);
                    fenBuilder.append("/");
                    // A fresh builder per rank, because reverse acts on the whole builder
                    // contents.
                    RankBuilder=new StringBuilder();
                }else {
                    fenBuilder.append(RankBuilder);
                    RankBuilder=new StringBuilder();
                }
            }
        }

        // Active color
        fenBuilder.append(" ").append(isWhiteTurn ? "w" : "b");

        // Castling rights
        fenBuilder.append(" ").append(getCastlingRights());

        // En passant
        String enPassant = moving_Pwan > 0 ? convertToAlgebraic(moving_Pwan) : "-";
        fenBuilder.append(" ").append(enPassant);

        // Half-move clock and full-move number
        fenBuilder.append(" ").append(halfMove).append(" ");

        int move=(int) Math.ceil((double) next_move / 2.0);

        fenBuilder.append(move);

        return fenBuilder.toString();
    }

    /**
     * File comes from square % 8 and rank from square / 8: 28 gives "e4", 0 gives "a1", 63 gives
     * "h8".
     */
    public String convertToAlgebraic(int square) {
        char column = (char) ('a' + (square % 8));
        char row = (char) ('1' + (square / 8));
        return "" + column + row;
    }

    /**
     * Example outcomes: bare kings, a single minor piece, or a White knight against a Black bishop
     * give true. Two bishops of any colours or two knights give false. The capped counts from
     * countOccurrences are enough for the three-or-more test.
     */
    private boolean isThereDraw() {
        /*
         * Insufficient material: no pawns, rooks or queens on the board,
         * at most two minor pieces in total, and not two knights
         * or two bishops, nor a knight and bishop of one side.
         * */
        if(containsCharacter('P') ||
                containsCharacter('p') ||

                containsCharacter('R') ||
                containsCharacter('r') ||

                containsCharacter('Q') ||
                containsCharacter('q'))
            return false;
        else {
            int count_white_knight=countOccurrences('N');
            int count_black_knight=countOccurrences('n');
            int count_black_bishop=countOccurrences('b');
            int count_white_bishop=countOccurrences('B');

            if(count_white_knight+count_black_knight+count_black_bishop+count_white_bishop>=3)
                return false;
            else if(count_white_knight+count_black_knight==2)
                return false;
            else if((count_white_knight>0 && count_white_bishop>0) || (count_black_knight>0 && count_black_bishop>0))
                return false;
            else return count_black_bishop + count_white_bishop != 2;
        }
    }

    /**
     * Stops scanning once the count passes 2, so any result above 2 is reported as 3.
     */
    public int countOccurrences(char target) {

        int count = 0;
        for (char ch : theBoard) {
            if (ch == target) {
                count++;
                if(count>2)
                    return count;
            }
        }
        return count;
    }

    /**
     * Returns at the first match and gives false for an empty array.
     */
    public boolean containsCharacter(char target) {
        for (char ch : theBoard) {
            if (ch == target) {
                return true;
            }
        }
        return false;
    }


}
