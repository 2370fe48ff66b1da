package com.telnenex.ourchess;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import androidx.appcompat.widget.AppCompatTextView;

import com.telnenex.ourchess.engine.StockFishPuzzle;
import com.telnenex.ourchess.fragments.ChessFragment;
import com.telnenex.ourchess.get.Handel;
import com.telnenex.ourchess.handle.games.chess.Board;

/**
 * Writes each move into ChessFragment's notation row, two text views a half-move, the pair that
 * removeLastMove takes away: white's move number ("1.") and move, or a "-" and black's move.
 * Moves are written from square to square ("e2e4", "Ng1f3", "e4xd5", "e7e8=Q", "O-O", "O-O-O"),
 * the form savePGN stores and GetMsgChessPuzzle replays, so no check mark is added.
 */
public class ChessNotation {
    private final Context context;
    private final ChessFragment chessFragment;

    public ChessNotation(Context context) {
        this.context = context;
        chessFragment = ((MainActivity) context).get_fragments.get_ChessFragment();
    }

    /**
     * src and dst are board indexes (a1 = 0). boardBefore is the position before the move, and
     * promo the chosen promotion piece ('0' when none was chosen, which promotes to a queen). On
     * the UI thread the views are added at once, so removeLastMove finds them when the server
     * refuses the move; off it (the engine's reader) they are added on the fragment's handler.
     */
    public void generatePGNMove(char piece, int src, int dst, boolean enPassant, boolean castleK,
                                boolean castleQ, char[] boardBefore, char promo) {
        if (chessFragment == null || chessFragment.boardClass == null)
            return;
        Board board = chessFragment.boardClass;
        boolean white = Character.isUpperCase(piece);
        String move;
        if (castleK) {
            move = "O-O";
        } else if (castleQ) {
            move = "O-O-O";
        } else {
            char p = Character.toUpperCase(piece);
            StringBuilder m = new StringBuilder();
            if (p != 'P')
                m.append(p);
            m.append(board.convertToAlgebraic(src));
            if (enPassant || boardBefore[dst] != '*')
                m.append('x');
            m.append(board.convertToAlgebraic(dst));
            if (p == 'P' && (dst < 8 || dst > 55))
                m.append('=').append(Character.toUpperCase(promo == '0' ? 'q' : promo));
            move = m.toString();
        }
        // next_move still numbers the half-move being made: 1 and 2 are move 1.
        String first = white ? (int) Math.ceil(board.next_move / 2.0) + "." : "-";
        Runnable add = () -> {
            if (!chessFragment.handllerBooleon || chessFragment.LinearNation == null)
                return;
            try {
                chessFragment.LinearNation.addView(textView(first));
                chessFragment.LinearNation.addView(textView(move));
                chessFragment.scrollNation(true);
            } catch (Exception e) {
                Log.e("error", "generatePGNMove", e);
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) add.run();
        else chessFragment.handler.post(add);
    }

    private AppCompatTextView textView(String text) {
        AppCompatTextView textView = new AppCompatTextView(context);
        int pad = (int) Handel.dpToPx(4, context);
        textView.setPadding(pad, 0, pad, 0);
        textView.setText(text);
        return textView;
    }

    /**
     * "a1" gives 0 and "h8" 63; any other length gives -1.
     */
    public int convertToSquare(String algebraic) {
        return StockFishPuzzle.convertToSquare(algebraic);
    }
}
