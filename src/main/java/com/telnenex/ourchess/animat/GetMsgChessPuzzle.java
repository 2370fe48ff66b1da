/*
 * Builds two kinds of chess board views inside popups: an interactive puzzle board where the user
 * must play one expected move, and a replay board that animates a list of recorded moves.
 * getBoardPuzzle lays out 64 tagged image squares, wires tap listeners that select a piece, ask
 * getMoves for its reachable squares, then check a second tap against the expected from/to pair
 * and report a correct answer over the activity's websocket. prepareBoard parses moves with
 * gteMove into square lists, and the play button starts makeMove, which reschedules itself on the
 * shared handler once per move. The static move index and delay are shared by every instance, and
 * hBoolean gates every delayed redraw.
 */
package com.telnenex.ourchess.animat;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.telnenex.chess.engine.AvailableMoves;
import com.telnenex.chess.engine.HandlesEngine;
import com.telnenex.ourchess.MainActivity;
import com.telnenex.ourchess.R;
import com.telnenex.ourchess.engine.StockFishPuzzle;
import com.telnenex.ourchess.get.GetUri;
import com.telnenex.ourchess.handle.DataVaild;
import com.telnenex.ourchess.handle.games.chess.ChessDrawBoard;
import com.telnenex.ourchess.handle.statices;
import com.telnenex.ourchess.modeles.Listchat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class GetMsgChessPuzzle {

    /**
     * Delay in milliseconds between replayed moves; static, so every instance shares it.
     * prepareBoard resets it to 2000 and the fast/slow buttons keep it within 500..5000.
     */
    private static long durtion  = 2000;

    /**
     * Gate checked by every delayed task before it touches the board; the stop button clears it,
     * so tasks that are already queued then do nothing.
     */
    private boolean hBoolean ;
    /**
     * Handler used for all delayed redraws and replay steps; pause and stop clear every pending
     * callback and message on it, not only those posted here.
     */
    private final Handler handler;


    /**
     * Index of the next move makeMove will play; static, so it is shared across instances, and
     * prepareBoard sets it back to 0.
     */
    private static int moveNumber ;
    private final Context context;

    /**
     * The boolean argument seeds hBoolean, so passing false makes every delayed redraw from this
     * instance a no-op.
     */
    public GetMsgChessPuzzle(Context context, Handler handler, boolean statices) {
        this.context = context;
        this.handler = handler;
        this.hBoolean = statices;

    }

    /**
     * Reports whether the value has a fractional part: 1.5f gives true and 2.0f gives false.
     * gteMove uses it to tell which colour a half-move key belongs to.
     */
    public static boolean hasDecimalPlace(float number) {
        double d = (double) number;
        return d != Math.floor(d);
    }

    /**
     * Returns the inflated board, or null when the layout, the board string or the from/to squares
     * can't be resolved. The puzzle counts as already answered when either rating string is not
     * "0"; that flag blocks all taps and makes the expected move and an arrow appear on their own.
     * Taps are limited to fewer than two wrong tries as counted on listchat.
     */
    public View getBoardPuzzle(String fenInput, int fromSquare, int toSquare, char turn, String puzzleRate, String userRate, String msgId, String puzzleId, Listchat listchat){
        FrameLayout frameLayout = new FrameLayout(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        AppCompatImageView[] icons = {null, null};
        RelativeLayout[] iconRows = {null, null};

        // Inflating with a non-null root attaches the layout to frameLayout and returns that root,
        // so view is frameLayout itself; the arrow added later therefore lands in the same
        // container as the board.
        View view = inflater.inflate(R.layout.pop_board_layout, frameLayout);

        // متغير للتتبع إذا تم حل الأحجية

        boolean[] again = {!userRate.equals("0")||!puzzleRate.equals("0")};

        // One-slot holder for the squares the selected piece may move to; a list inside a final
        // local lets the click lambdas replace it.
        List<List<Integer>> arrayLists = new ArrayList<>();
        arrayLists.add(new ArrayList<>());

        // متغيرات للنقر الأول والثاني
        AtomicInteger secondClick = new AtomicInteger(-1);
        // Selected square and chosen target, with -1 meaning nothing is chosen; the atomics serve
        // as mutable cells shared by all 64 listeners.
        AtomicInteger firstClick = new AtomicInteger(-1);

        // The null check only guards the inflate result; any missing row container below also ends
        // the build with null.
        if (view == null) {
            return null;
        }

        RelativeLayout line_1 = view.findViewById(R.id.line_1);
        RelativeLayout line_2 = view.findViewById(R.id.line_2);
        RelativeLayout line_3 = view.findViewById(R.id.line_3);
        RelativeLayout line_4 = view.findViewById(R.id.line_4);
        RelativeLayout line_5 = view.findViewById(R.id.line_5);
        RelativeLayout line_6 = view.findViewById(R.id.line_6);
        RelativeLayout line_7 = view.findViewById(R.id.line_7);
        RelativeLayout line_8 = view.findViewById(R.id.line_8);

        if (line_1 == null || line_2 == null || line_3 == null || line_4 == null || line_5 == null || line_6 == null || line_7 == null || line_8 == null) {
            return null;
        }

        // The board is 250dp wide; if that converts to 500 px, squareSize is 500 / 8 = 62 and each
        // row is set 500 px wide.
        int dimension = statices.convertDpToPixel(250, context);
        int squareSize = dimension / 8;
        RelativeLayout[] rows = {line_1, line_2, line_3, line_4, line_5, line_6, line_7, line_8};
        List<RelativeLayout> lines = Arrays.asList(rows);
        // Only the side-to-move field of the FEN decides orientation and which case of letters the
        // user may pick up.
        boolean turnIsWhite = fenInput.contains(" w ");
        // The FEN is expanded to one character per square; the board is rejected unless exactly 64
        // result.
        String fen = statices.convertFENToBoardArrayShot(fenInput);

        // التحقق من أن الطول صحيح
        if (fen.length() != 64) {
            Log.e("Error", "Invalid board length: " + fen.length());
            return null;
        }

        // Mutable copy of the board that the tap listeners update when the correct move is played,
        // so later redraws read the moved piece.
        char[] fenChars = fen.toCharArray();

        // الحصول على مراجع لمربعات النص
        AppCompatTextView[] tv_number = new AppCompatTextView[16];
        AtomicInteger count = new AtomicInteger(0);
        // Slots 0..7 take the l1..l8 labels and 8..15 the n1..n8 labels; count starts at 0 and
        // each incrementAndGet advances the index by one.
        tv_number[count.get()] = view.findViewById(R.id.l1);
        tv_number[count.incrementAndGet()] = view.findViewById(R.id.l2);
        tv_number[count.incrementAndGet()] = view.findViewById(R.id.l3);
        tv_number[count.incrementAndGet()] = view.findViewById(R.id.l4);
        tv_number[count.incrementAndGet()] = view.findViewById(R.id.l5);
        tv_number[count.incrementAndGet()] = view.findViewById(R.id.l6);
        tv_number[count.incrementAndGet()] = view.findViewById(R.id.l7);
        tv_number[count.incrementAndGet()] = view.findViewById(R.id.l8);
        tv_number[count.incrementAndGet()] = view.findViewById(R.id.n1);
        tv_number[count.incrementAndGet()] = view.findViewById(R.id.n2);
        tv_number[count.incrementAndGet()] = view.findViewById(R.id.n3);
        tv_number[count.incrementAndGet()] = view.findViewById(R.id.n4);
        tv_number[count.incrementAndGet()] = view.findViewById(R.id.n5);
        tv_number[count.incrementAndGet()] = view.findViewById(R.id.n6);
        tv_number[count.incrementAndGet()] = view.findViewById(R.id.n7);
        tv_number[count.incrementAndGet()] = view.findViewById(R.id.n8);
        statices.setLetters(tv_number, turnIsWhite, true,context);
        // تعيين إعدادات الصفوف
        if (turnIsWhite) {
            // White to move: square 0 goes into line_1 and squares are laid out in index order,
            // eight per row.
            int square = 0;

            int countin = 0;
            int i = 0;
            for (square = 0; square < 64; square++) {
                // Row index is square / 8, e.g. square 19 lands in line_3 at child 19 % 8 = 3 via
                // countin.
                RelativeLayout line = lines.get(square/8);

                // تعيين ارتفاع العرض لكل سطر
                ViewGroup.LayoutParams layoutParams = line.getLayoutParams();
                layoutParams.height = squareSize;
                layoutParams.width = dimension;
                // i flips at each row start and again after each square, so square 0 is dark,
                // square 1 light, and square 8 starts light, giving the checker pattern row by
                // row.
                if(square%8 == 0){
                    countin = 0;
                    i = i==1?0:1;
                }
                AppCompatImageView imageView = (AppCompatImageView) line.getChildAt(countin);
                if (imageView != null ) {
                    // The square index is stored as the tag so listeners and later redraws can
                    // find this square with findViewWithTag.
                    imageView.setTag(square);
                    ViewGroup.LayoutParams imgParams = imageView.getLayoutParams();
                    imgParams.height = squareSize;
                    imgParams.width = squareSize;

                    if (i != 0) {
                        if(statices.fram_dark_pop != null&& statices.fram_Light_pop != null)
                            imageView.setBackground(statices.fram_dark_pop);
                        else
                            imageView.setBackgroundResource(statices.fram_darkP); // Dark square pattern
                    } else {
                        if(statices.fram_dark_pop != null&& statices.fram_Light_pop != null)
                            imageView.setBackground(statices.fram_Light_pop);
                        else
                            imageView.setBackgroundResource(statices.fram_LightP); // Light square pattern
                    }
                    // remember the squares of the expected move
                    if (fromSquare == square){
                        // Keeps the views and rows of the expected move's squares for the redraw
                        // after a correct answer and for placing the arrow.
                        icons[0] = imageView;
                        iconRows[0] = line;
                    }
                    if (toSquare == square){
                        icons[1] = imageView;
                        iconRows[1] = line ;
                    }
                    // Effectively-final copy of the loop index so the lambdas can capture it.
                    int finalSquare = square;
                    // Only squares that start with an uppercase piece get a selection listener;
                    // every other square, empty or holding a lowercase piece, becomes a move
                    // target.
                    if (Character.isUpperCase(fenChars[square])) {
                        AtomicInteger finalFirstClick = firstClick;
                        AtomicInteger finalSecondClick = secondClick;
                        imageView.setOnClickListener(v -> {
                        // Taps count only while the puzzle is unanswered and fewer than two wrong
                        // tries are recorded; otherwise a hint explains why.
                        if(!again[0]&&listchat.getTrying()<2 ) {
                            // Tapping the already selected piece restores its opacity and clears
                            // the selection; the candidate list is refilled but stays unused
                            // because firstClick is -1 again.
                            if (finalFirstClick.get() == finalSquare) {
                                if(finalFirstClick.get() > -1){

                                    // إعادة الشفافية فقط للمربع المسجل
                                    AppCompatImageView imageView1 = view.findViewWithTag(finalFirstClick.get());
                                    if(imageView1 != null)
                                        imageView1.setImageAlpha(255);  // شفافية كاملة
                                }
                                arrayLists.set(0, getMoves(finalSquare, fenChars, true));
                                // إلغاء تحديد القطعة الحالية إذا تم النقر عليها مرة أخرى
                                finalFirstClick.set(-1);
                                finalSecondClick.set(-1);
                            } else {

                                if(finalFirstClick.get() > -1){
                                    // إعادة الشفافية فقط للمربع المسجل

                                    AppCompatImageView imageView1 = view.findViewWithTag(finalFirstClick.get());
                                    if(imageView1 != null)
                                        imageView1.setImageAlpha(255);  // شفافية كاملة

                                }
                                // Selecting a new piece first restores the previous one's opacity,
                                // then marks this square as the selection.
                                finalFirstClick.set(finalSquare);
                                finalSecondClick.set(-1);

                                // The selected piece is dimmed to half opacity (125 of 255) to
                                // show it is picked up.
                                if (finalFirstClick.get() > -1){
                                    AppCompatImageView imageView1 = view.findViewWithTag(finalFirstClick.get());
                                    if(imageView1 != null)
                                        imageView1.setImageAlpha(125);  // شفافية أقل
                                }
                                // getMoves returns this square first, followed by the squares its
                                // piece can reach on the current board.
                                arrayLists.set(0, getMoves(finalSquare, fenChars, true));
                            }
                        }else {
                            // With the flag set the hint names the user who solved it; otherwise
                            // it says the try limit is reached.
                            tryingFiled( again[0], view, listchat.getS_user_name());
                        }
                        });

                    }else {
                        // move
                        imageView.setOnClickListener(v -> {
                            System.out.println("click1");
                            // Same guard as for selection; blocked taps fall through to the
                            // explanatory hint.
                            if (!again[0]&&listchat.getTrying()<2) {
                                System.out.println("click2");
                                // A target tap needs a selection and a different square; taps on
                                // squares outside the candidate list are ignored and keep the
                                // selection.
                                if ( firstClick.get() > -1&&finalSquare != firstClick.get() ) {

                                    // حفظ العنصر الثاني (الهدف)

                                    if(arrayLists.get(0).contains(finalSquare)) {
                                        System.out.println("click3");
                                        secondClick.set(finalSquare);

                                        // The answer is right only when both the selected square
                                        // and the target equal the expected fromSquare and
                                        // toSquare.
                                        if (firstClick.get() == fromSquare && secondClick.get() == toSquare) {
                                            System.out.println("click4");
                                            // The board copy is updated at once, while the images
                                            // are swapped 250 ms later if the gate is still open.
                                            fenChars[toSquare] = fenChars[fromSquare];
                                            fenChars[fromSquare] = '*';
                                            handler.postDelayed(() -> {
                                                if (hBoolean) {
                                                    icons[0].setImageResource(R.drawable.empty);
                                                    ChessDrawBoard.PutPhoto(toSquare, icons[1], fenChars, true,context);
                                                }

                                            }, 250);
                                            // Guards against sending twice; the flag is set before
                                            // sending so further taps are blocked.
                                            if (!again[0]) {
                                                System.out.println("click5");
                                                again[0] = true;
                                                int messageId = DataVaild.stToint(msgId);
                                                int puzzlId = DataVaild.stToint(puzzleId.trim());
                                                sendAnswer(messageId, puzzlId);

                                            }
                                        } else {
                                            System.out.println("click6");
                                            // A wrong but legal-looking move adds a try: after the
                                            // first, the hint shows 2 - 1 = 1 try left; after the
                                            // second, the bad-luck hint shows and later taps go to
                                            // tryingFiled.
                                            listchat.addTrying();
                                            if(listchat.getTrying()<2)
                                                ((MainActivity) context).drawViews.showHint( view, context.getString(R.string.tryAgain,"" +(2-listchat.getTrying())));
                                            else
                                                ((MainActivity) context).drawViews.showHint( view, context.getString(R.string.bad_luck));
                                        }

                                        // Right or wrong, the selection is undone: opacity
                                        // restored, candidates cleared and both clicks reset to
                                        // -1.
                                        if (firstClick.get() > -1){
                                            AppCompatImageView imageView1 = view.findViewWithTag(firstClick.get());
                                            if(imageView1 != null)
                                                imageView1.setImageAlpha(255);  // شفافية كاملة
                                        }
                                        arrayLists.set(0, new ArrayList<>());
                                        // إعادة تعيين الحالة
                                        firstClick.set(-1);
                                        secondClick.set(-1);

                                    }
                                }
                            }else {
                                tryingFiled(again[0],view, listchat.getS_user_name());
                            }
                        });
                    }
                    // Empty squares are marked '*' and keep no piece image.
                    if(fenChars[square] != '*'){
                        ChessDrawBoard.PutPhoto(square,imageView, fenChars, true,context);
                    }

                    // countin is the child index within the current row and restarts at 0 on every
                    // row.
                    countin ++;
                    i= i==1?0:1;
                }
            }
        } else {
            // black's view: the board is walked from the last square to the first
            RelativeLayout[] reversedRows = {line_8, line_7, line_6, line_5, line_4, line_3, line_2, line_1};

            // Black to move: squares are walked from 63 down, so the board appears turned half a
            // turn.
            int countin = 0;
            int i = 0;
            for (int square = 63; square >= 0; square--) {
                // Square 63 gives 63 / 8 = 7 and reversedRows[7] is line_1, so 63..56 fill the
                // first row left to right, then 55..48 fill line_2.
                RelativeLayout line = reversedRows[square/8];
                // A row starts when square + 1 is a multiple of 8, i.e. at 63, 55, ... 7; square
                // 63 is dark and 55 starts light, as in the white layout.
                if((square+1)%8 == 0){
                    countin = 0;
                    i = i==1?0:1;
                }
                AppCompatImageView imageView = (AppCompatImageView) line.getChildAt(countin);
                if (imageView != null) {
                    imageView.setTag(square);
                    ViewGroup.LayoutParams imgParams = imageView.getLayoutParams();
                    imgParams.height = squareSize;
                    imgParams.width = squareSize;

                    if (i != 0) {
                        if(statices.fram_dark_pop != null&& statices.fram_Light_pop != null)
                            imageView.setBackground(statices.fram_dark_pop);
                        else
                            imageView.setBackgroundResource(statices.fram_darkP); // Dark square pattern
                    } else {
                        if(statices.fram_dark_pop != null&& statices.fram_Light_pop != null)
                            imageView.setBackground(statices.fram_Light_pop);
                        else
                            imageView.setBackgroundResource(statices.fram_LightP); // Light square pattern
                    }
                    if (fromSquare == square){
                        icons[0] = imageView;
                        iconRows[0] = line;
                    }
                    if (toSquare == square){
                        icons[1] = imageView;
                        iconRows[1] = line ;
                    }
                    int finalSquare = square;
                    // For black, only lowercase pieces can be picked up, and getMoves is asked for
                    // black's moves.
                    if (Character.isLowerCase(fenChars[square])) {
                        imageView.setOnClickListener(v -> {
                            if(!again[0]&&listchat.getTrying()<2 ) {
                                if (firstClick.get() == finalSquare) {
                                    if(firstClick.get() > -1){
                                        AppCompatImageView imageView1 = view.findViewWithTag(firstClick.get());
                                        if(imageView1 != null)
                                            imageView1.setImageAlpha(255);
                                    }
                                    arrayLists.set(0, getMoves(finalSquare, fenChars, false));
                                    firstClick.set(-1);
                                    secondClick.set(-1);
                                } else {
                                    if(firstClick.get() > -1){
                                        AppCompatImageView imageView1 = view.findViewWithTag(firstClick.get());
                                        if(imageView1 != null)
                                            imageView1.setImageAlpha(255);
                                    }
                                    firstClick.set(finalSquare);
                                    secondClick.set(-1);

                                    if (firstClick.get() > -1){
                                        AppCompatImageView imageView1 = view.findViewWithTag(firstClick.get());
                                        if(imageView1 != null)
                                            imageView1.setImageAlpha(125);
                                    }
                                    arrayLists.set(0, getMoves(finalSquare, fenChars, false));
                                }
                            }else {
                                tryingFiled( again[0], view, listchat.getS_user_name());
                            }
                        });
                    }else {
                        // move
                        imageView.setOnClickListener(v -> {
                            if (!again[0]&&listchat.getTrying()<2) {
                                // Unlike the white branch, the candidate check is folded into the
                                // same condition, so an unreachable target is ignored the same
                                // way.
                                if ( firstClick.get() > -1&&finalSquare != firstClick.get() && arrayLists.get(0).contains(finalSquare)) {
                                    secondClick.set(finalSquare);

                                    // Matching the expected move updates the board copy, queues
                                    // the redraw and sends the answer once, as for white.
                                    if (firstClick.get() == fromSquare && secondClick.get() == toSquare) {
                                        fenChars[toSquare] = fenChars[fromSquare];
                                        fenChars[fromSquare] = '*';
                                        handler.postDelayed(() -> {
                                            if (hBoolean) {
                                                icons[0].setImageResource(R.drawable.empty);
                                                ChessDrawBoard.PutPhoto(toSquare, icons[1], fenChars, true,context);
                                            }
                                        }, 250);
                                        if (!again[0]) {
                                            again[0] = true;
                                            sendAnswer(DataVaild.stToint(msgId), DataVaild.stToint(puzzleId));
                                        }
                                    } else {
                                        // A wrong move adds a try and shows the remaining count or
                                        // the bad-luck hint, then the selection is reset below.
                                        listchat.addTrying();
                                        if(listchat.getTrying()<2)
                                            ((MainActivity) context).drawViews.showHint( view, context.getString(R.string.tryAgain,"" +(2-listchat.getTrying())));
                                        else
                                            ((MainActivity) context).drawViews.showHint( view, context.getString(R.string.bad_luck));
                                    }

                                    if (firstClick.get() > -1){
                                        AppCompatImageView imageView1 = view.findViewWithTag(firstClick.get());
                                        if(imageView1 != null)
                                            imageView1.setImageAlpha(255);
                                    }
                                    arrayLists.set(0, new ArrayList<>());
                                    firstClick.set(-1);
                                    secondClick.set(-1);
                                }
                            }else {
                                tryingFiled(again[0],view, listchat.getS_user_name());
                            }
                        });
                    }
                    if(fenChars[square] != '*'){
                        ChessDrawBoard.PutPhoto(square,imageView, fenChars, true,context);
                    }

                    countin ++;
                    i= i==1?0:1;
                }
            }
        }

        // The board is returned only if both expected squares were laid out; otherwise the method
        // yields null.
        if(icons[0]!=null &&icons[1] !=null&&fromSquare>=0&&toSquare>=0) {
                // An already answered puzzle shows its solution: the piece is moved in the board
                // copy, and after 500 ms the images are swapped and an arrow is drawn.
                if(again[0]) {
                    fenChars[toSquare] = fenChars[fromSquare];
                    fenChars[fromSquare] = '*';
                    handler.postDelayed(() -> {
                        if (hBoolean) {
                            try {
                                icons[0].setImageResource(R.drawable.empty);
                                ChessDrawBoard.PutPhoto(toSquare, icons[1], fenChars, true,context);

                                // Positions are read inside the delayed task, after layout has had
                                // time to give the views their sizes and coordinates.
                                int padding = statices.convertDpToPixel(8, context);
                                ArrowView arrowView = new ArrowView(context);

                                // Add the ArrowView to the FrameLayout
                                FrameLayout.LayoutParams arrowParams = new FrameLayout.LayoutParams(
                                        FrameLayout.LayoutParams.WRAP_CONTENT,
                                        FrameLayout.LayoutParams.WRAP_CONTENT);
                                arrowView.setElevation(50.0f);
                                arrowView.setAlpha(0.7f);
                                // The arrow is added on top of the board in frameLayout, raised
                                // and 70% opaque so the pieces stay visible.
                                frameLayout.addView(arrowView, arrowParams);
                                // Set the arrow position if data is available
                                AppCompatImageView temp = icons[0];
                                if (temp != null && icons[1] != null && iconRows[0] != null && iconRows[1] != null) {
                                    // Arrow ends are the square's x and its row's y plus half a
                                    // square and 8dp; with 62 px squares and 16 px padding, offset
                                    // is 31 + 16 = 47.
                                    float offset = temp.getWidth() / 2 + padding;
                                    float startX = icons[0].getX() + offset;
                                    float endX = icons[1].getX() + offset;
                                    arrowView.setArrowPosition(startX, iconRows[0].getY() + offset, endX, iconRows[1].getY() + offset);
                                }
                            } catch (Exception e) {
                                // Any failure while drawing the arrow is logged and the board
                                // stays without it.
                                Log.e("Error", "Error setting arrow position", e);
                            }
                        }

                    }, 500);
                }

        }else {
            return null;
        }

        return view;
    }

    /**
     * Shows why a tap was refused: solved (naming the user passed in) when the flag is set,
     * otherwise the try limit.
     */
    private void tryingFiled(boolean flag, View view, String s_user_name) {
        if(flag)
            ((MainActivity) context).drawViews.showHint(view, context.getString(R.string.solved_user, s_user_name));
        else
            ((MainActivity) context).drawViews.showHint(view, context.getString(R.string.try_limets));
    }

    /**
     * The result always begins with the tapped square itself; reachable squares are added only if
     * the piece matches the side asked for (uppercase for true, lowercase for false).
     */
    private List<Integer> getMoves(int solution, char[] fieldToSquare, boolean mover) {
        List<Integer> availableMoves = new ArrayList<>();
        availableMoves.add(solution);

        if(mover&&Character.isUpperCase(fieldToSquare[solution]) || !mover&&Character.isLowerCase(fieldToSquare[solution])){
            return get_AvailableMoves(solution, fieldToSquare, mover, availableMoves);
        }

        return availableMoves;
    }

    /**
     * Dispatches on the piece letter to the engine's move generator and appends its result to the
     * given list; letters other than the six piece kinds add nothing.
     */
    public List<Integer> get_AvailableMoves(int solution, char[] fieldToSquare, boolean mover, List<Integer> availableMoves) {
        String s = fieldToSquare[solution] + "";
        // All six castling flags are set true, and the fixed numeric arguments are passed
        // unchanged to each generator.
        boolean[] castlingRights = new boolean[6];
        Arrays.fill(castlingRights, true);
        switch (s){
            case "K", "k" :{
                availableMoves.addAll(new AvailableMoves().king_Moves(solution,fieldToSquare,castlingRights,48,mover,new HandlesEngine()));
                break;
            }
            case "P","p":{
                availableMoves.addAll(new AvailableMoves().pwan_Moves(solution,fieldToSquare,0,castlingRights,'0',mover,new HandlesEngine()));
                break;
            }
            case "R","r":{
                availableMoves.addAll(new AvailableMoves().rock_Moves(solution,fieldToSquare,castlingRights,48,mover,new HandlesEngine()));
                break;
            }
            case "N","n":{
                availableMoves.addAll(new AvailableMoves().knight_Moves(solution,fieldToSquare,castlingRights,0,mover,new HandlesEngine()));
                break;
            }
            case "Q","q":{
                availableMoves.addAll(new AvailableMoves().queen_Moves(solution,fieldToSquare,castlingRights,48,mover,new HandlesEngine()));
                break;
            }
            case "B","b":{
                availableMoves.addAll(new AvailableMoves().bishop_Moves(solution,fieldToSquare,castlingRights,48,mover,new HandlesEngine()));
                break;
            }
        }

        return availableMoves;
    }

    /**
     * Sends nothing unless both ids are positive, so ids that did not convert to a positive number
     * are never reported.
     */
    private void sendAnswer(int msgId, int id) {
        if(msgId>0&&id>0) {
            JSONObject jsonObject = new JSONObject();

            try {
                // The solve message carries the room, the current user, the puzzle and the chat
                // message ids, and is sent as JSON text through the activity's websocket handler.
                jsonObject.put("whatType", "send");
                jsonObject.put("uri", GetUri.getUri("solve_puzzle", null));
                jsonObject.put("room_id", MainActivity.room_Id);
                jsonObject.put("user_id", MainActivity.MYid);
                jsonObject.put("puzzle_id", id);
                jsonObject.put("msg_id", msgId);
                ((MainActivity) context).handleWebSocket.handleSend(jsonObject.toString());
            }catch (Exception e){
                Log.e("Error", "Error sending answer", e);
            }
        }
    }

    /**
     * Sets up the replay board: fenInput must already be a 64-character board string, and moves
     * maps half-move keys to move text. It resets the shared move index and delay, wires the
     * playback buttons, draws the starting position from white's side and parses every move into
     * the list that makeMove plays.
     */
    public void prepareBoard(String fenInput, Map<String, String> moves, View view){
        moveNumber = 0;
         durtion = 2000;
        RelativeLayout line_1 = view.findViewById(R.id.line_1);
        RelativeLayout line_2 = view.findViewById(R.id.line_2);
        RelativeLayout line_3 = view.findViewById(R.id.line_3);
        RelativeLayout line_4 = view.findViewById(R.id.line_4);
        RelativeLayout line_5 = view.findViewById(R.id.line_5);
        RelativeLayout line_6 = view.findViewById(R.id.line_6);
        RelativeLayout line_7 = view.findViewById(R.id.line_7);
        RelativeLayout line_8 = view.findViewById(R.id.line_8);

        AppCompatImageButton play  = view.findViewById(R.id.view_play);
        AppCompatImageButton pause = view.findViewById(R.id.view_pause);
        AppCompatImageButton stop = view.findViewById(R.id.view_stop);
        AppCompatImageButton fast = view.findViewById(R.id.view_fast);
        AppCompatImageButton slow = view.findViewById(R.id.view_slow);


        // Any missing row or button ends setup silently, leaving the view unwired.
        if (line_1 == null || line_2 == null || line_3 == null || line_4 == null || line_5 == null || line_6 == null || line_7 == null || line_8 == null || pause == null|| play == null || stop == null || slow== null || fast== null ) {
            return;
        }

        // The replay board is 300dp wide, split into eight squares per row by integer division.
        int dimension = statices.convertDpToPixel(300, context);
        int squareSize = dimension / 8;

        // التحقق من أن الطول صحيح
        if (fenInput.length() != 64) {
           ((MainActivity)context).drawViews.dismissPopYoutube();
            return;
        }

        // Unlike the puzzle board, the input is used as is, one character per square, with no FEN
        // conversion.
        char[] fenChars = fenInput.toCharArray();

        // One entry per half-move, each filled by gteMove before play can be tapped.
        List<List<String>> arrayLists = new ArrayList<>();


        // الحصول على مراجع لمربعات النص
        AppCompatTextView[] tv_number = new AppCompatTextView[16];
        AtomicInteger count = new AtomicInteger(0);
        tv_number[count.get()] = view.findViewById(R.id.l1);
        tv_number[count.incrementAndGet()] = view.findViewById(R.id.l2);
        tv_number[count.incrementAndGet()] = view.findViewById(R.id.l3);
        tv_number[count.incrementAndGet()] = view.findViewById(R.id.l4);
        tv_number[count.incrementAndGet()] = view.findViewById(R.id.l5);
        tv_number[count.incrementAndGet()] = view.findViewById(R.id.l6);
        tv_number[count.incrementAndGet()] = view.findViewById(R.id.l7);
        tv_number[count.incrementAndGet()] = view.findViewById(R.id.l8);
        tv_number[count.incrementAndGet()] = view.findViewById(R.id.n1);
        tv_number[count.incrementAndGet()] = view.findViewById(R.id.n2);
        tv_number[count.incrementAndGet()] = view.findViewById(R.id.n3);
        tv_number[count.incrementAndGet()] = view.findViewById(R.id.n4);
        tv_number[count.incrementAndGet()] = view.findViewById(R.id.n5);
        tv_number[count.incrementAndGet()] = view.findViewById(R.id.n6);
        tv_number[count.incrementAndGet()] = view.findViewById(R.id.n7);
        tv_number[count.incrementAndGet()] = view.findViewById(R.id.n8);

        // Play disables itself and enables pause, then starts the chain; makeMove continues from
        // the shared moveNumber, so resuming after pause picks up where it stopped.
        play.setOnClickListener(view1 -> {
            play.setEnabled(false);
            play.setAlpha(0.5f);
            pause.setEnabled(true);
            pause.setAlpha(1.0f);
            makeMove( arrayLists,fenChars, view, play, pause);

        });

        // Pause drops every pending task on the handler, which ends the scheduled chain; the next
        // play restarts it.
        pause.setOnClickListener(view1 -> {
            handler.removeCallbacksAndMessages(null);
            pause.setEnabled(false);
            pause.setAlpha(0.5f);
            play.setEnabled(true);
            play.setAlpha(1.0f);
        });
        // Speeds up by 400 ms per tap, never below 500: 2000 becomes 1600, 1200, 800, then 500.
        // The new delay applies from the next scheduled move.
        fast.setOnClickListener(view2 ->{
            durtion = Math.max(500,durtion-400);
        });
        // Slows down by 400 ms per tap, capped at 5000.
        slow.setOnClickListener(view2 ->{
            durtion = Math.min(5000,durtion+400);
        });
        // Stop closes the gate so queued tasks do nothing, clears the handler and closes the
        // popup.
        stop.setOnClickListener(view1 -> {
            hBoolean = false;
            handler.removeCallbacksAndMessages(null);
           ((MainActivity) context).drawViews.dismissPopupWindowViewGame();
        });
        RelativeLayout[] rows = {line_1, line_2, line_3, line_4, line_5, line_6, line_7, line_8};
        List<RelativeLayout> lines = Arrays.asList(rows);


        // تعيين إعدادات الصفوف

            int square = 0;

            int countin = 0;
            int i =0;
            // Same layout and colour alternation as the white puzzle board, with square 0 in
            // line_1.
            for (square = 0; square < 64; square++) {
                RelativeLayout line = lines.get(square/8);

                // تعيين ارتفاع العرض لكل سطر
                ViewGroup.LayoutParams layoutParams = line.getLayoutParams();
                layoutParams.height = squareSize;
                layoutParams.width = dimension;
                if(square%8 == 0){
                    countin = 0;
                    i = i==1?0:1;
                }
                AppCompatImageView imageView = (AppCompatImageView) line.getChildAt(countin);
                if (imageView != null) {
                    imageView.setTag(square);

                    if (i != 0) {
                        ViewGroup.LayoutParams imgParams = imageView.getLayoutParams();
                        imgParams.height = squareSize;
                        imgParams.width = squareSize;
                        if(statices.fram_dark_pop != null&& statices.fram_Light_pop != null)
                            imageView.setBackground(statices.fram_dark_pop);
                        else
                        imageView.setBackgroundResource(statices.fram_darkP); // Dark square pattern
                    } else {
                        ViewGroup.LayoutParams imgParams = imageView.getLayoutParams();
                        imgParams.height = squareSize;
                        imgParams.width = squareSize;
                        if(statices.fram_dark_pop != null&& statices.fram_Light_pop != null)
                            imageView.setBackground(statices.fram_Light_pop);
                         else
                        imageView.setBackgroundResource(statices.fram_LightP); // Light square pattern
                    }

                    if(fenChars[square] != '*'){
                        ChessDrawBoard.PutPhoto(square,imageView, fenChars, true,context);
                    }

                    countin ++;
                    i= i==1?0:1;
                }

            }
            // Coordinate labels are always set for white's orientation on the replay board.
            statices.setLetters(tv_number, true, true,context);

        // moves are keyed by half-move number: "0.5", "1.0", "1.5", ...
        int moveIndex = 0;
        // Keys are built as Float strings: 0.5f, 1.0f and 1.5f become "0.5", "1.0" and "1.5".
        // Steps of 0.5 are exact in float, so the keys never drift. The loop stops at the first
        // missing key, and after at most moves.size() entries.
        for (float key = 0.5f; moveIndex < moves.size()&& moves.containsKey(key+""); key+=0.5f) {
            // Keys are looked up as "0.5", "1.0", "1.5", ... and each found move is parsed and
            // appended in that order.
            gteMove(moves.get(key+""),key, arrayLists);
            moveIndex++;
        }

    }

    /**
     * Plays one move after the current delay, then schedules the next until the list is used up,
     * and finally greys out both buttons.
     */
    private void makeMove(List<List<String>> fen, char[] fenChars, View view, AppCompatImageButton play, AppCompatImageButton pause) {
        handler.postDelayed(() -> {

            // A closed gate ends the chain without advancing the index.
            if(hBoolean){
                if(fen.size() > moveNumber) {
                    List<String> s =  fen.get(moveNumber);
                    // Each entry is [from, to, rookFrom, rookTo, promotion, ""]; only entries
                    // whose two main squares are two characters long are drawn, the rest are
                    // skipped but still counted.
                    if(s.get(0).length() ==2&& s.get(1).length() ==2){
                        int p1 = StockFishPuzzle.convertToSquare(s.get(0));
                        int p2 = StockFishPuzzle.convertToSquare(s.get(1));
                        // gteMove always stores a one-character promotion, a space meaning none.
                        char promotion = s.get(4).charAt(0);
                        int r1 =-1;
                        int r2 = -1;
                        int ep = -1 ;
                        // Rook squares are used only for castling entries, where both are set.
                        if(s.get(2).length()==2&&s.get(3).length() ==2 ){
                            r1 = StockFishPuzzle.convertToSquare(s.get(2));
                            r2 = StockFishPuzzle.convertToSquare(s.get(3));
                        }
                        if(p1> -1 && p2 >-1){

                            // a pawn moving diagonally onto an empty square captures en passant
                            if(fenChars[p1] =='P' || fenChars[p1] =='p' ){
                                // A pawn landing on an empty square diagonally is taken as
                                // capturing en passant: p1 = 28 and p2 = 21 give p1 - p2 = 7, so
                                // ep = 21 + 8 = 29.
                                if(fenChars[p2] == '*'&& ((p2 -p1 == 7 || p2-p1 ==9)|| p1-p2 == 7 || p1-p2 ==9)){
                                    int diff = p2-p1;
                                    if(diff == 7|| diff ==9){
                                        ep = p2-8;
                                    }else{
                                        diff = p1-p2;
                                        if(diff == 7|| diff ==9)
                                        ep = p2+8;
                                    }
                                }
                            }

                            // The piece moves from p1 to p2, leaving '*' behind, and a promotion
                            // letter other than a space replaces it on p2.
                            if( fenChars[p1] >65    ){
                                fenChars[p2] = fenChars[p1];
                                fenChars[p1] = '*';
                                if(promotion != ' ')
                                    fenChars[p2] = promotion;

                            }else{
                                fenChars[p2] = fenChars[p1];
                                fenChars[p1] = '*';
                                if(promotion != ' ')
                                    fenChars[p2] = promotion;
                            }
                        }
                        // For castling the rook is moved in the board copy as well.
                        if(r1 >-1&&r2 >-1){
                            fenChars[r2] = fenChars[r1];
                            fenChars[r1] = '*';
                        }
                        // Only the touched squares are redrawn: the from square and rook origin
                        // are cleared, the targets repainted from the updated board copy.
                        if(p1>-1 ){
                            AppCompatImageView t = view.findViewWithTag(p1);
                            if(t != null)
                                t.setImageResource(R.drawable.empty);
                        }
                        if(p2>-1){
                            AppCompatImageView t = view.findViewWithTag(p2);
                            if(t != null)
                                ChessDrawBoard.PutPhoto(p2, t, fenChars, true,context);

                        }
                        if(r1>-1 ){
                            AppCompatImageView t = view.findViewWithTag(r1);
                            if(t != null)
                                t.setImageResource(R.drawable.empty);
                        }
                        if(r2>-1){
                            AppCompatImageView t = view.findViewWithTag(r2);
                            if(t != null)
                                ChessDrawBoard.PutPhoto(r2, t, fenChars, true,context);
                        }
                        // The square of a pawn taken en passant is cleared on screen.
                        if(ep >-1){
                            AppCompatImageView t = view.findViewWithTag(ep);
                            if(t != null)
                                t.setImageResource(R.drawable.empty);
                        }

                    }
                    // The index advances even for skipped entries, so a malformed move never
                    // stalls the replay.
                    moveNumber++;
                    if(fen.size() > moveNumber) {
                        makeMove(fen, fenChars, view,play,pause);
                    }else{
                        // At the end both buttons are disabled and dimmed; stop and the speed
                        // buttons stay usable.
                        handler.post(()->{
                            play.setEnabled(false);
                            pause.setEnabled(false);
                            pause.setAlpha(0.5f);
                            play.setAlpha(0.5f);
                        });
                    }
                }
            }
        }, durtion);
    }

    /**
     * Parses one move text into from and to squares, castling rook squares and a promotion letter,
     * then appends the six-entry list to strings. For "Ng1f3" the leading piece letter is skipped,
     * giving g1 and f3; "e5xd6" gives e5 and d6 after skipping 'x'. Null text adds nothing.
     */
    private void gteMove(String s, float fromGote,List<List<String>> strings) {
        if(s != null){
            int end = 0 ;
            char f = s.charAt(0);
            // A leading piece letter is dropped; pawn moves start directly with the file.
            if(f =='Q' || f=='R' || f == 'N' || f=='B'|| f=='K'){
                end = 1;
            }
            StringBuilder po1 = new StringBuilder();
            StringBuilder po2 = new StringBuilder();
            // Each square is read as letters followed by digits, so "e2e4" yields "e2", then "e4"
            // below.
            while (end<s.length()&& !Character.isDigit(s.charAt(end))){
                po1.append(s.charAt(end));
                end++;
            }
            while (end<s.length()&& Character.isDigit(s.charAt(end))){
                po1.append(s.charAt(end));
                end++;
            }
            // An 'x' between the squares marks a capture and is skipped.
            if(end<s.length()&& s.charAt(end) == 'x'){
                end++;
            }
            while (end<s.length()&& !Character.isDigit(s.charAt(end))){
                po2.append(s.charAt(end));
                end++;
            }
            while (end<s.length()&& Character.isDigit(s.charAt(end))){
                po2.append(s.charAt(end));
                end++;
            }
            StringBuilder castlin1 = new StringBuilder();
            char promotion = ' ';
            StringBuilder castlin2 = new StringBuilder();

            // half-move keys with a fraction are white's moves
            if(end<s.length()&& s.charAt(end) == '='){
                // The promotion letter's case follows the mover: "e7e8=q" at key 0.5 gives 'Q', at
                // key 1.0 it gives 'q'.
                boolean flag1 = hasDecimalPlace(fromGote);
                if(flag1){
                    promotion = Character.toUpperCase(s.charAt(end+1));
                }else{
                    promotion = Character.toLowerCase(s.charAt(end+1));
                }
            }


            // Castling text is replaced by explicit king and rook squares: "O-O" at key 0.5 gives
            // e1 to g1 with the rook h1 to f1; at key 1.0 it gives e8 to g8 and h8 to f8.
            if(s.equals ("O-O-O") || s.equals("O-O")){
                boolean flag = hasDecimalPlace(fromGote);
                if(flag){
                    if(s.equals("O-O")) {
                        po1 = new StringBuilder("e1");
                        po2 = new StringBuilder("g1");
                        castlin1.append("h1");
                        castlin2.append("f1");
                    }else {
                        po1 = new StringBuilder("e1");
                        po2 = new StringBuilder("c1");
                        castlin1.append("a1");
                        castlin2.append("d1");
                    }


                }else {
                    if(s.equals("O-O")) {
                        po1 = new StringBuilder("e8");
                        po2 = new StringBuilder("g8");
                        castlin1.append("h8");
                        castlin2.append("f8");
                    }else {
                        po1 = new StringBuilder("e8");
                        po2 = new StringBuilder("c8");
                        castlin1.append("a8");
                        castlin2.append("d8");
                    }
                }
            }

            // Entry order matters: makeMove reads index 0 and 1 as king or piece squares, 2 and 3
            // as rook squares and 4 as promotion.
            List<String> st = new ArrayList<>();
            st.add(po1.toString());
            st.add(po2.toString());
            st.add(castlin1.toString());
            st.add(castlin2.toString());
            st.add(promotion+"");
            st.add("");

            // Entries are appended in call order, which is the key order of prepareBoard's loop.
            strings.add(st);


        }

    }


}
