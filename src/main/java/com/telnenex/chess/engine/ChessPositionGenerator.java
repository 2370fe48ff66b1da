/*
 * Produces random 64-character board strings, with '*' for empty squares and upper- or lowercase
 * letters for the two sides, and can turn such a string into the piece-placement field of FEN.
 * generateRandomChessPosition places both kings first, then 1–15 pieces per side, each on a random
 * empty square via placePiece. main prints the raw string, not FEN.
 */
package com.telnenex.chess.engine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class ChessPositionGenerator {
    public static void main(String[] args) {
        String pos = generateRandomChessPosition();
        System.out.println(pos);
    }

    public static String convertBoardToFENSt(String pos) {
        char[] board = pos.toCharArray();
        StringBuilder line = new StringBuilder();
        StringBuilder FEN = new StringBuilder();
        int countEmpty = 0;
        if (board.length != 64) throw new IllegalArgumentException("Board must have 64 squares");
        for (int i = 0; i < 64; i++) {
            char square = board[i];
            if (square == '*')
                countEmpty++;
            else {
                if (countEmpty > 0) {
                    line.append(countEmpty);
                    countEmpty = 0;
                }
                line.append(square);
            }
            if ((i + 1) % 8 == 0) {
                if (countEmpty > 0) {
                    line.append(countEmpty);
                    countEmpty = 0;
                }
                // Each row is built from its eight squares and then reversed, so R******K becomes
                // R6K and then K6R. A run of empty squares never exceeds 8, so it is always one
                // digit and survives the reversal.
                line.reverse();
                FEN.append(line);
                line = new StringBuilder();
                if (i < 63) FEN.append("/");
            }
        }
        return FEN.toString();
    }

    public static String generateRandomChessPosition() {
        List<Character> board = new ArrayList<>(Collections.nCopies(64, '*'));
        Random random = new Random();

        // Place one black king and one white king
        placePiece(board, 'K', random);
        placePiece(board, 'k', random);

        // Add upper case pieces

        final char[] upperPieces = {'Q', 'R', 'N', 'B', 'P', 'R', 'P', 'P', 'P', 'N', 'B', 'P'};
        // Pieces are drawn with replacement, and P fills 5 of the 12 slots, so a pawn is the
        // likeliest pick; the lowercase array uses the same weighting.
        int upperCount = 1 + random.nextInt(15);
        for (int i = 0; i < upperCount; i++) {
            char piece = upperPieces[random.nextInt(12)];
            placePiece(board, piece, random);
        }

        // Add lower case pieces

        final char[] lowerPieces = {'q', 'r', 'n', 'b', 'p', 'p', 'n', 'p', 'r', 'p', 'b', 'p'};
        int lowerCount = 1 + random.nextInt(15);
        for (int i = 0; i < lowerCount; i++) {
            char piece = lowerPieces[random.nextInt(12)];
            placePiece(board, piece, random);
        }

        StringBuilder sb = new StringBuilder();
        for (char c : board) {
            sb.append(c);
        }
        return sb.toString();
    }

    private static boolean placePiece(List<Character> board, char piece, Random random) {
        int index;
        // Pawns may not be placed on the first or last rank
        do {
            index = random.nextInt(64);
        } while ((piece == 'P' || piece == 'p') && (index < 8 || index >= 56) || board.get(index) != '*');

        if (board.get(index) == '*') {
            board.set(index, piece);
            return true;
        }

        return false;
    }
}
