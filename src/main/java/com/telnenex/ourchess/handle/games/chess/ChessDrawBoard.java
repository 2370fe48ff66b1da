/*
 * Draws an 8×8 chess board inside a CardView and turns taps and drags on it into moves on the
 * shared Board model. The constructor finds the eight row layouts and calls PrepareBoard, which
 * sizes each square, records its position in listsequer, colours it and places an image view on
 * the board for each piece. Square backgrounds carry Integer tags 0–63 and piece views carry
 * String tags such as "12p", and later lookups, highlights and animations find views through these
 * tags. Taps on squares go through Click and drags through the shared touch listener, and both
 * reach handleSecondClick, which asks Board to make the move or starts a promotion.
 * MakeChangesOnBoard animates a map of captures and moves onto the piece views, and most view
 * changes are posted to the handler, running only while hBoolean is true.
 */
package com.telnenex.ourchess.handle.games.chess;

import android.content.Context;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import com.telnenex.ourchess.MainActivity;
import com.telnenex.ourchess.R;
import com.telnenex.ourchess.engine.Settings;
import com.telnenex.ourchess.fragments.ChessFragment;
import com.telnenex.ourchess.get.Handel;
import com.telnenex.ourchess.handle.statices;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class ChessDrawBoard {
    private final Context context;
    public CardView board;
    public boolean asWhite, asPlayer;
    public RelativeLayout[] linearLayoutCompats;
    public RelativeLayout line1, line2, line3, line4, line5, line6, line7, line8;
    /**
     * Width and height of one square in pixels, one eighth of the board's layout size; set in
     * PrepareBoard.
     */
    public double hP, wP;
    /**
     * Maps each square index to the {x, y} of its top-left corner in board coordinates; x is
     * column × (int)hP and y is the row layout's Y. Drops, snap-backs and move animations all read
     * positions from here.
     */
    public Map<Integer, float[]> listsequer = new HashMap<>();
    /**
     * moveDim is the drag threshold in pixels, clickFrom the selected origin square or -1, and
     * closestSquare the square under the dragged piece at the last move event, or -1.
     */
    private int moveDim, clickFrom = -1, closestSquare = -1;
    private View.OnTouchListener onTouchListener;
    /**
     * Milliseconds: a snap-back waits this long and then animates for this long, while piece moves
     * animate for twice this.
     */
    private final int DELAY_DURATION = 25;
    /**
     * Tag of the translucent drop marker; as an Integer it cannot match the square tags 0–63 or
     * the String piece tags.
     */
    private final int SELECT_TAG = 100;
    /**
     * Means no selection in clickFrom and, as Click's square argument, that the square index comes
     * from the toSquare string.
     */
    private final int RESET_Sequer = -1;
    /**
     * Value of closestSquare when no square lies under the dragged piece, the same -1 that
     * findClosestSquare returns.
     */
    private final int INVALID_PIECE = -1;
    /**
     * Set once a drag passes the threshold, so later move events keep dragging even if the finger
     * comes back; cleared on release or cancel.
     */
    boolean moving = false;
    public ChessFragment chessFragment;
    /**
     * Squares from the last Show_HighLight: the origin first, then its targets; removeHighLight
     * clears it.
     */
    private List<Integer> listMoves = new ArrayList<>();
    public View viewFragment;
    /**
     * Fixed at construction; PrepareBoard and the posted view updates do nothing when it is false.
     */
    private final boolean hBoolean;
    private final Handler handler;
    /**
     * Captured at construction; the click and touch logic read it, while the drawing code reads
     * chessFragment.boardClass each time.
     */
    private final Board classBoard;
    public MainActivity mainActivity;

    public ChessDrawBoard(Context context, View view, boolean asWhite, boolean asPlayer, Handler handler, boolean hBoolean) {
        this.context = context;
        // The context must be a MainActivity, since the fragment, sounds and promotion dialog are
        // reached through it; any other Context type throws ClassCastException here.
        MainActivity mainActivity = (MainActivity) context;
        this.mainActivity = mainActivity;
        this.chessFragment = mainActivity.get_fragments.get_ChessFragment();
        this.classBoard = chessFragment.boardClass;
        this.asWhite = asWhite;
        this.asPlayer = asPlayer;
        viewFragment = view;
        this.handler = handler;
        this.hBoolean = hBoolean;

        this.board = viewFragment.findViewById(R.id.board);
        this.line1 = board.findViewById(R.id.line_1);
        this.line2 = board.findViewById(R.id.line_2);
        this.line3 = board.findViewById(R.id.line_3);
        this.line4 = board.findViewById(R.id.line_4);
        this.line5 = board.findViewById(R.id.line_5);
        this.line6 = board.findViewById(R.id.line_6);
        this.line7 = board.findViewById(R.id.line_7);
        this.line8 = board.findViewById(R.id.line_8);


        // PrepareBoard runs on the handler, so square sizes, positions and piece views exist only
        // after that posted task has run.
        PrepareBoard(false);
    }

    /**
     * removeHighLight always returns true, so this always clears both the highlights and the
     * selection.
     */
    public void resetSelection() {
        if (removeHighLight()) clickFrom = -1;
    }


    /**
     * With redraw true, SetBackground first removes any existing piece views for a square before
     * adding a new one, so the board can be rebuilt in place.
     */
    public void PrepareBoard(boolean redraw) {
        handler.post(() -> {
            if (hBoolean) {
                double boardHeight = board.getLayoutParams().height;
                double boardWidth = board.getLayoutParams().width;

                hP = boardHeight / 8;
                wP = boardWidth / 8;
                // The drag threshold is four sevenths of a square, truncated first: wP = 100 gives
                // (int)14.28 = 14, times 4 = 56 px.
                moveDim = (int) (wP / 7) * 4;
                new statices().get_BoardPiecesFaces(context);
                if (asWhite) {
                    // White's view puts square 0 as the first child of line1 and runs forward, so
                    // index i lands in row i / 8 at column i % 8.
                    linearLayoutCompats = new RelativeLayout[]{line1, line2, line3, line4, line5, line6, line7, line8};
                    boolean dark = false;
                    int num = 0;
                    for (int i = 0; i < 64; i++) {
                        RelativeLayout currentLinear = linearLayoutCompats[i / 8];
                        // dark flips at each row start and after every square, so colours
                        // alternate along a row and each row starts opposite to the one before;
                        // square 0 comes out dark.
                        if (i % 8 == 0) {
                            dark = !dark;
                            num = 0;
                        }
                        SetBackground(i, num, dark, currentLinear, redraw);
                        num++;
                        dark = !dark;
                    }
                } else {
                    // Black's view walks the indices downward with the rows reversed, so square 63
                    // is the first child of line1 and square 0 the last child of line8; the column
                    // restarts when (i + 1) % 8 == 0, at 63, 55 and so on.
                    linearLayoutCompats = new RelativeLayout[]{line8, line7, line6, line5, line4, line3, line2, line1};
                    boolean dark = false;
                    int num = 0;
                    for (int i = 63; i >= 0; i--) {
                        RelativeLayout currentLinear = linearLayoutCompats[i / 8];
                        if ((i + 1) % 8 == 0) {
                            dark = !dark;
                            num = 0;
                        }
                        SetBackground(i, num, dark, currentLinear, redraw);
                        num++;
                        dark = !dark;
                    }
                }
                // Relabels the file letters and rank numbers for the current orientation.
                ChangeNumber_latters();
            }
        });

    }

    /**
     * Repaints square colours and piece images in place without rebuilding views, with the same
     * parity as PrepareBoard so square 0 stays dark. It stops at the first index that has no
     * square view, and only squares that already have a piece view get their image refreshed from
     * theBoard.
     */
    public void reDrawBoard() {
        boolean dark = false;
        for (int i = 0; i < 64; i++) {
            AppCompatImageView imageView = board.findViewWithTag(i);
            if (imageView == null) break;
            if (i % 8 == 0) dark = !dark;
            if (dark) {
                if (statices.fram_dark != null && statices.fram_Light != null)
                    imageView.setBackground(statices.fram_dark);
                else imageView.setBackgroundResource(statices.fram_darkP);
            } else {
                if (statices.fram_dark != null && statices.fram_Light != null)
                    imageView.setBackground(statices.fram_Light);
                else imageView.setBackgroundResource(statices.fram_LightP);
            }
            dark = !dark;
            imageView.setImageResource(R.drawable.empty);
            AppCompatImageView image = board.findViewWithTag(i + "p");
            if (image != null)
                PutPhoto(i, image, chessFragment.boardClass.theBoard, false, context);
        }
    }

    private void ChangeNumber_latters() {
        AppCompatTextView[] list = new AppCompatTextView[16];
        int[] listId = {R.id.l1, R.id.l2, R.id.l3, R.id.l4, R.id.l5, R.id.l6, R.id.l7, R.id.l8, R.id.n1, R.id.n2, R.id.n3, R.id.n4, R.id.n5, R.id.n6, R.id.n7, R.id.n8};
        int i = 0;
        // The loop uses list only as a count of 16 steps; each slot is filled from the matching
        // id, letters l1–l8 then numbers n1–n8.
        for (AppCompatTextView l : list) {
            list[i] = board.findViewById(listId[i]);
            i++;
        }
        statices.setLetters(list, asWhite, false, context);
    }

    /**
     * Sets up square i: tags its background view with the Integer i, sizes it, stores its
     * position, colours it, wires the tap and, if theBoard holds a piece there, adds a piece view
     * on top.
     */
    private void SetBackground(int i, int num, boolean dark, RelativeLayout currentLinear, boolean redraw) {
        if (redraw)
            for (int j = 0; j < 61; j++) {
                View imageView = board.findViewWithTag(i + "p");
                if (imageView != null) board.removeView(imageView);
            }

        AppCompatImageView appCompatImageView = (AppCompatImageView) currentLinear.getChildAt(num);

        appCompatImageView.setTag(i);
        // Both sides use hP, so each square stays square even if the board's width and height
        // differ.
        appCompatImageView.getLayoutParams().height = (int) hP;
        appCompatImageView.getLayoutParams().width = (int) hP;

        // Positions are in board coordinates: column 3 with hP = 100 gives x = 300, and y is the
        // row layout's top.
        float x = num * (int) hP;
        float x2 = currentLinear.getY();

        listsequer.put(i, new float[]{x, x2});

        if (dark) {
            // The loaded drawables are used only when both are present; otherwise both colours
            // come from the resource ids.
            if (statices.fram_dark != null && statices.fram_Light != null)
                appCompatImageView.setBackground(statices.fram_dark);
            else appCompatImageView.setBackgroundResource(statices.fram_darkP);

        } else {
            if (statices.fram_dark != null && statices.fram_Light != null)
                appCompatImageView.setBackground(statices.fram_Light);
            else appCompatImageView.setBackgroundResource(statices.fram_LightP);
        }
        // Taps on the background pass -1 so Click reads the square index from the string.
        appCompatImageView.setOnClickListener(v -> Click(RESET_Sequer, i + "", true, null));

        char c = chessFragment.boardClass.theBoard[i];
        // '*' marks an empty square.
        if (c != '*') {
            AppCompatImageView photo;
            // Only the player's own pieces, uppercase for white and lowercase for black, get the
            // drag listener; all others are plain images.
            if (asPlayer && (asWhite && Character.isUpperCase(c) || !asWhite && Character.isLowerCase(c))) {
                photo = imageTouch();
            } else photo = new AppCompatImageView(context);

            photo.setTag(i + "p");
            board.addView(photo);

            photo.setX(x);
            photo.setY(x2);
            // Piece views are added to the board itself rather than to a row, so they are placed
            // by x and y and can move across rows.
            photo.bringToFront();
            photo.getLayoutParams().height = board.getLayoutParams().height / 8;
            photo.getLayoutParams().width = board.getLayoutParams().width / 8;
            handler.post(() -> {
                if (hBoolean)
                    PutPhoto(i, photo, chessFragment.boardClass.theBoard, false, context);
            });
        }

        // The square's own image slot is kept empty; highlight borders and move previews are drawn
        // into it later.
        appCompatImageView.setImageResource(R.drawable.empty);
    }


    /**
     * Draws the piece at theBoard[i] into imageView, with padding chosen by piece type, and does
     * nothing when Settings.animate is set. pre picks the _pop padding set and face "4" the _2d
     * set; any character other than the twelve piece letters, such as '*', leaves the view
     * unchanged.
     */
    public static void PutPhoto(int i, AppCompatImageView imageView, char[] theBoard, boolean pre, Context context) {
        if (!Settings.animate) {
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);

            int lr = !pre ? !statices.piecesFace.equals("4") ? statices.lr : statices.lr_2d : !statices.piecesFace.equals("4") ? statices.lr_pop : statices.lr_2d_pop;
            int pw_up = !pre ? !statices.piecesFace.equals("4") ? statices.pw_up : statices.pw_up_2d : !statices.piecesFace.equals("4") ? statices.pw_up_pop : statices.pw_up_2d_pop;
            int rk_up = !pre ? !statices.piecesFace.equals("4") ? statices.rk_up : statices.rk_up_2d : !statices.piecesFace.equals("4") ? statices.rk_up_pop : statices.rk_up_2d_pop;
            int nk_up = !pre ? !statices.piecesFace.equals("4") ? statices.nk_up : statices.nk_up_2d : !statices.piecesFace.equals("4") ? statices.nk_up_pop : statices.nk_up_2d_pop;
            int bs_up = !pre ? !statices.piecesFace.equals("4") ? statices.bs_up : statices.bs_up_2d : !statices.piecesFace.equals("4") ? statices.bs_up_pop : statices.bs_up_2d_pop;
            int qu_up = !pre ? !statices.piecesFace.equals("4") ? statices.qu_up : statices.qu_up_2d : !statices.piecesFace.equals("4") ? statices.qu_up_pop : statices.qu_up_2d_pop;
            int kg_up = !pre ? !statices.piecesFace.equals("4") ? statices.kg_up : statices.kg_up_2d : !statices.piecesFace.equals("4") ? statices.kg_up_pop : statices.kg_up_2d_pop;

            // Bottom padding is 1 dp for every piece.
            int h = (int) Handel.dpToPx(1, context);
            // Uppercase letters draw white pieces and lowercase letters black ones.
            switch (theBoard[i]) {
                case 'P':
                    imageView.setPadding(lr, pw_up, lr, h);
                    setPieceResource(imageView, R.drawable.wp, R.drawable.wps, R.drawable.wpt, R.drawable.wpf, R.drawable.wpfi);
                    break;
                case 'R':
                    imageView.setPadding(lr, rk_up, lr, h);
                    setPieceResource(imageView, R.drawable.wr, R.drawable.wrs, R.drawable.wrt, R.drawable.wrf, R.drawable.wrfi);
                    break;
                case 'N':
                    imageView.setPadding(lr, nk_up, lr, h);
                    setPieceResource(imageView, R.drawable.wn, R.drawable.wns, R.drawable.wnt, R.drawable.wnf, R.drawable.wnfi);
                    break;
                case 'B':
                    imageView.setPadding(lr, bs_up, lr, h);
                    setPieceResource(imageView, R.drawable.wb, R.drawable.wbs, R.drawable.wbt, R.drawable.wbf, R.drawable.wbfi);
                    break;
                case 'Q':
                    imageView.setPadding(lr, qu_up, lr, h);
                    setPieceResource(imageView, R.drawable.wq, R.drawable.wqs, R.drawable.wqt, R.drawable.wqf, R.drawable.wqfi);
                    break;
                case 'K':
                    imageView.setPadding(lr, kg_up, lr, h);
                    setPieceResource(imageView, R.drawable.wk, R.drawable.wks, R.drawable.wkt, R.drawable.wkf, R.drawable.wkfi);
                    break;
                case 'p':
                    imageView.setPadding(lr, pw_up, lr, h);
                    setPieceResource(imageView, R.drawable.bp, R.drawable.bps, R.drawable.bpt, R.drawable.bpf, R.drawable.bpfi);
                    break;
                case 'r':
                    imageView.setPadding(lr, rk_up, lr, h);
                    setPieceResource(imageView, R.drawable.br, R.drawable.brs, R.drawable.brt, R.drawable.brf, R.drawable.brfi);
                    break;
                case 'n':
                    imageView.setPadding(lr, nk_up, lr, h);
                    setPieceResource(imageView, R.drawable.bn, R.drawable.bns, R.drawable.bnt, R.drawable.bnf, R.drawable.bnfi);
                    break;
                case 'b':
                    imageView.setPadding(lr, bs_up, lr, h);
                    setPieceResource(imageView, R.drawable.bb, R.drawable.bbs, R.drawable.bbt, R.drawable.bbf, R.drawable.bbfi);
                    break;
                case 'q':
                    imageView.setPadding(lr, qu_up, lr, h);
                    setPieceResource(imageView, R.drawable.bq, R.drawable.bqs, R.drawable.bqt, R.drawable.bqf, R.drawable.bqfi);
                    break;
                case 'k':
                    imageView.setPadding(lr, kg_up, lr, h);
                    setPieceResource(imageView, R.drawable.bk, R.drawable.bks, R.drawable.bkt, R.drawable.bkf, R.drawable.bkfi);
                    break;
            }
        }
    }

    /**
     * Chooses the image for the current piece face: "2" to "5" pick their own variants, and any
     * other value, including "1", gives the default.
     */
    private static void setPieceResource(AppCompatImageView imageView, int defaultResource, int sResource, int sTResource, int fResource, int fInvertedResource) {
        switch (statices.piecesFace) {
            default:
                imageView.setImageResource(defaultResource);
                break;
            case "2":
                imageView.setImageResource(sResource);
                break;
            case "3":
                imageView.setImageResource(sTResource);
                break;
            case "4":
                imageView.setImageResource(fResource);
                break;
            case "5":
                imageView.setImageResource(fInvertedResource);
                break;
        }
    }

    /**
     * Fetches the moves of piece p from clickFrom and marks them: the list's first entry is the
     * origin and gets a blue border, occupied targets get a red border, and empty targets get a
     * faint copy of the moving piece at alpha 75. With highlighting off only the origin border is
     * shown, and nothing is fetched when no square is selected.
     */
    public void Show_HighLight(char p) {
        listMoves.clear();
        if (clickFrom != RESET_Sequer) {

            List<Integer> listPlaces = chessFragment.boardClass.get_AvailableMoves(p, clickFrom);
            // listMoves becomes the same list object, so clearing listMoves later also empties
            // listPlaces.
            listMoves = listPlaces;

            if (statices.want_HighLight && !listPlaces.isEmpty()) {

                // The piece view on the origin square, raised after the loop so it stays above the
                // highlight images.
                AppCompatImageView antherPhoto = board.findViewWithTag(listPlaces.get(0) + "p");
                for (int i : listPlaces) {
                    AppCompatImageView imageView = board.findViewWithTag(i);
                    if (imageView != null) {
                        if (i == listPlaces.get(0)) {
                            handler.post(() -> {
                                if (hBoolean) {
                                    imageView.setImageAlpha(255);
                                    imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                                    imageView.setPadding(0, 0, 0, 0);
                                    imageView.setImageResource(R.drawable.border_blue);
                                }
                            });

                        } else if (chessFragment.boardClass.theBoard[i] != '*') {
                            handler.post(() -> {
                                if (hBoolean) {
                                    imageView.setImageAlpha(255);
                                    imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                                    imageView.setPadding(0, 0, 0, 0);
                                    imageView.setImageResource(R.drawable.border_red);
                                }
                            });

                        } else {
                            handler.post(() -> {
                                // listPlaces is listMoves, so a removeHighLight that runs before
                                // this posted task has emptied it; the check keeps get(0) from
                                // throwing.
                                if (hBoolean && !listPlaces.isEmpty()) {
                                    // Draws the piece from the origin square into this target
                                    // square's image slot as a preview.
                                    PutPhoto(listPlaces.get(0), imageView, chessFragment.boardClass.theBoard, false, context);
                                    imageView.setImageAlpha(75);
                                }
                            });
                        }
                    }
                }
                if (antherPhoto != null) {
                    antherPhoto.bringToFront();
                    antherPhoto.requestLayout();
                }
            } else if (!listPlaces.isEmpty()) {
                AppCompatImageView imageView = board.findViewWithTag(listPlaces.get(0));
                if (imageView != null)
                    handler.post(() -> {
                        if (hBoolean) {
                            imageView.setImageAlpha(255);
                            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                            imageView.setPadding(0, 0, 0, 0);
                            imageView.setImageResource(R.drawable.border_blue);
                        }
                    });
            }
        }
    }

    /**
     * Each highlighted square is looked up now and its reset is posted, so clearing listMoves
     * straight away does not affect the posted tasks. Always returns true.
     */
    public boolean removeHighLight() {
        for (int i : listMoves) {
            AppCompatImageView imageView = board.findViewWithTag(i);
            if (imageView != null)
                handler.post(() -> {
                    if (hBoolean) imageView.setImageResource(R.drawable.empty);
                });
        }
        listMoves.clear();
        return true;
    }

    /**
     * Applies a change map to the piece views: "r" is a square whose piece is removed, "m" and
     * "m2" are "from/to" moves, and a "p" key redraws the moved piece from theBoard at its
     * destination before it slides there. A capture plays sound 9 in place of move sound 1, and
     * "m2" moves silently. Returns removeHighLight(), so it always clears the highlights and
     * returns true.
     */
    public boolean MakeChangesOnBoard(Map<String, String> changesMap) {
        // An empty face string falls back to "1", which setPieceResource treats as the default
        // set.
        if (statices.piecesFace.isEmpty()) statices.piecesFace = "1";

        if (!changesMap.isEmpty()) {
            boolean moveSound = true;
            if (changesMap.containsKey("r")) {
                String del = changesMap.get("r");
                // Views are looked up now while the retagging happens in posted tasks, so every
                // key in this call finds views by the tags they had before it.
                AppCompatImageView imageView = board.findViewWithTag(del + "p");
                if (imageView != null) {
                    moveSound = false;
                    ((MainActivity) context).handelSounds.playSound(9);
                    handler.post(() -> {
                        if (hBoolean) {
                            imageView.animate().x(2000).y(2000).setDuration(DELAY_DURATION * 2).start();
                            board.removeView(imageView);
                            imageView.requestLayout();
                        }
                    });
                }
            }

            if (changesMap.containsKey("m")) {
                // For example "12/28" moves the view tagged "12p" to square 28; a value that does
                // not split into exactly two parts, or whose source has no view, is ignored.
                String[] moveList = Objects.requireNonNull(changesMap.get("m")).split("/");
                AppCompatImageView imageView = board.findViewWithTag(moveList[0] + "p");
                if (imageView != null && moveList.length == 2) {
                    if (moveSound)
                        ((MainActivity) context).handelSounds.playSound(1);

                    handler.post(() -> {
                        if (hBoolean) {
                            // theBoard is read when the task runs, so this draws whatever piece
                            // the model holds at the destination at that moment.
                            if (changesMap.containsKey("p"))
                                PutPhoto(Integer.parseInt(moveList[1]), imageView, chessFragment.boardClass.theBoard, false, context);
                            imageView.animate().x(Objects.requireNonNull(listsequer.get(Integer.parseInt(moveList[1])))[0]).y(Objects.requireNonNull(listsequer.get(Integer.parseInt(moveList[1])))[1]).setDuration(DELAY_DURATION * 2).start();

                            // Retagging keeps the "<square>p" lookup valid for the next move and
                            // for the touch listener.
                            imageView.setTag(moveList[1] + "p");
                            imageView.requestLayout();
                        }
                    });
                }
            }

            // A second piece moved along with the first, in the same "from/to" format, with no
            // sound and no image change.
            if (changesMap.containsKey("m2")) {
                String[] moveList = Objects.requireNonNull(changesMap.get("m2")).split("/");
                AppCompatImageView imageView = board.findViewWithTag(moveList[0] + "p");
                if (imageView != null && moveList.length == 2) {
                    handler.post(() -> {
                        if (hBoolean) {
                            imageView.animate().x(Objects.requireNonNull(listsequer.get(Integer.parseInt(moveList[1])))[0]).y(Objects.requireNonNull(listsequer.get(Integer.parseInt(moveList[1])))[1]).setDuration(DELAY_DURATION * 2).start();
                            imageView.setTag(moveList[1] + "p");
                            imageView.requestLayout();
                        }
                    });
                }
            }
        }
        return removeHighLight();
    }

    // Returns the square whose area overlaps the dragged piece the most, or -1 if none does.
    public Integer findClosestSquare(Map<Integer, float[]> listSequer, float[] moveBox) {
        // The piece and each square are treated as wP × hP rectangles. With 100 px squares and the
        // piece at (130, 20), the square at (100, 0) overlaps 70 × 80 = 5600 and the one at (200,
        // 0) 30 × 80 = 2400, so the first wins. Only a strictly larger overlap replaces the best,
        // so on a tie the entry met first in the HashMap's order is kept.
        Integer closestSquare = -1;
        double maxOverlap = 0;

        double moveLeft = moveBox[0];
        double moveRight = moveLeft + wP;
        double moveTop = moveBox[1];
        double moveBottom = moveTop + hP;

        for (Map.Entry<Integer, float[]> entry : listSequer.entrySet()) {
            double squareLeft = entry.getValue()[0];
            double squareRight = squareLeft + wP;
            double squareTop = entry.getValue()[1];
            double squareBottom = squareTop + hP;

            double xOverlap = Math.max(0, Math.min(moveRight, squareRight) - Math.max(moveLeft, squareLeft));
            double yOverlap = Math.max(0, Math.min(moveBottom, squareBottom) - Math.max(moveTop, squareTop));
            double overlap = xOverlap * yOverlap;

            if (overlap > maxOverlap) {
                maxOverlap = overlap;
                closestSquare = entry.getKey();
            }
        }

        return closestSquare;
    }

    /**
     * The listener has already set clickFrom, so resetSelection clears it first and Click then
     * takes the first-click path, selecting this piece and showing its moves. The raw touch point
     * and the view's start position go into dXY for the move events.
     */
    private void handleActionDown(View view, MotionEvent motionEvent, float[] dXY, int originalSquare) {
        resetSelection();

        Click(originalSquare, "", false, view);

        dXY[0] = motionEvent.getRawX();
        dXY[1] = motionEvent.getRawY();
        dXY[2] = view.getX();
        dXY[3] = view.getY();
    }

    /**
     * The offset is measured from the touch-down point, with the piece raised half a square above
     * the finger. With hP = 100 and moveDim = 56, newY = dy − 50, so dragging starts once the
     * finger rises more than 6 px, falls more than 106 px or moves more than 56 px sideways.
     */
    private void handleActionMove(View view, MotionEvent motionEvent, Context context, float[] dXY) {
        float newX = motionEvent.getRawX() - dXY[0];
        float newY = (float) (motionEvent.getRawY() - hP / 2 - dXY[1]);

        if (Math.abs(newX) > moveDim || Math.abs(newY) > moveDim || moving) {
            moving = true;
            ImageView moveSquare = board.findViewWithTag(SELECT_TAG);
            // The drop marker is created on the first move event of a drag and reused on later
            // ones.
            if (moveSquare == null) {
                moveSquare = new ImageView(context);
                moveSquare.setTag(SELECT_TAG);
                board.addView(moveSquare);
                moveSquare.setImageResource(R.drawable.g_dot);
                moveSquare.setAlpha(0.2f);
            }
            view.animate().x(dXY[2] + newX).y(dXY[3] + newY).setDuration(0).start();
            // The piece's new top-left corner is matched against all squares; the result stays in
            // the field for handleActionUp.
            closestSquare = findClosestSquare(listsequer, new float[]{view.getX(), view.getY()});
            if (closestSquare != INVALID_PIECE) {
                // The marker is 1.5 squares wide and shifted a quarter square up and left, so it
                // is centred on the square: with wP = 100 it spans x − 25 to x + 125.
                moveSquare.setX((float) (Objects.requireNonNull(listsequer.get(closestSquare))[0] - (wP / 4)));
                moveSquare.setY((float) (Objects.requireNonNull(listsequer.get(closestSquare))[1] - hP / 4));
                moveSquare.getLayoutParams().width = (int) ((wP / 1) + (wP / 2));
                moveSquare.getLayoutParams().height = (int) ((hP / 1) + (hP / 2));
            } else {
                // No square overlaps the piece, so the marker is removed.
                board.removeView(board.findViewWithTag(SELECT_TAG));
            }
        }
    }

    /**
     * A drop counts only if the drag ended over a square and the selected piece has a target
     * beyond its origin; otherwise the piece slides back. A tap without movement keeps
     * closestSquare at -1 from ACTION_DOWN, so the piece just snaps back and its highlights stay
     * shown.
     */
    private void handleActionUp(View view) {
        if (board.findViewWithTag(SELECT_TAG) != null) {
            board.removeView(board.findViewWithTag(SELECT_TAG));
        }

        if (closestSquare != INVALID_PIECE && listMoves.size() > 1) {
            handleSecondClick(closestSquare, false, view);
        } else {
            resetImageViewPosition(view, clickFrom);
        }
    }

    /**
     * Waits DELAY_DURATION, then slides the view to the stored position of originalSquare over the
     * same time.
     */
    private void resetImageViewPosition(View view, int originalSquare) {
        view.postDelayed(() -> {
            view.animate().x(Objects.requireNonNull(listsequer.get(originalSquare))[0]).y(Objects.requireNonNull(listsequer.get(originalSquare))[1]).setDuration(DELAY_DURATION).start();
            view.requestLayout();
        }, DELAY_DURATION);
    }

    /**
     * The listener is built once and shared by every touchable piece, so the dXY array from the
     * first call is the one all pieces use; arrays passed on later calls are ignored.
     */
    private View.OnTouchListener get_listener(float[] dXY) {
        if (onTouchListener == null) {
            onTouchListener = (view, motionEvent) -> {
                // Piece tags end in 'p', so "12p" gives square 12; the tag is read on each event
                // because MakeChangesOnBoard retags moved pieces.
                int originalSquare = Integer.parseInt(view.getTag().toString().substring(0, view.getTag().toString().length() - 1));
                // Events on pieces that may not move now return false and are left unhandled.
                if (isPiecePlayable(classBoard.theBoard[originalSquare])) {
                    clickFrom = originalSquare;
                    switch (motionEvent.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            if (chessFragment.floatingBar != null)
                                chessFragment.floatingBar.hide_ChildFloating();

                            // Cleared on each press so a tap without movement is not taken as a
                            // drop on the square from an earlier drag.
                            closestSquare = INVALID_PIECE;

                            handleActionDown(view, motionEvent, dXY, originalSquare);
                            break;

                        case MotionEvent.ACTION_MOVE:
                            handleActionMove(view, motionEvent, context, dXY);
                            break;

                        case MotionEvent.ACTION_UP:
                            handleActionUp(view);
                            moving = false;
                            view.performClick();
                            break;

                        // Any other action, such as a cancel, sends the piece back to its square.
                        default:
                            resetImageViewPosition(view, originalSquare);
                            moving = false;
                            break;
                    }

                    return true;
                }

                return false;
            };
        }

        return onTouchListener;
    }

    /**
     * Each call makes a new view; the float[4] passed here is used only if the shared listener
     * does not exist yet.
     */
    public AppCompatImageView imageTouch() {
        AppCompatImageView imageView = new AppCompatImageView(context);
        imageView.setOnTouchListener(get_listener(new float[4]));
        return imageView;
    }

    /**
     * Acts only when it is this player's turn in a running game and their colour is to move. With
     * nothing selected an occupied square is a first click, with a selection any square goes to
     * handleSecondClick, and an empty square with nothing selected just clears the highlights.
     */
    public void Click(int square, String toSquare, boolean secondClick, View view) {
        if (classBoard.targetPlayerId == MainActivity.MYid && asPlayer && ChessFragment.isGameStill && (asWhite && classBoard.isWhiteTurn || !asWhite && !classBoard.isWhiteTurn)) {
            // A square of -1 means a tap on a square background, whose index arrives as text in
            // toSquare.
            if (square == RESET_Sequer) square = Integer.parseInt(toSquare);
            char c = classBoard.theBoard[square];
            if (clickFrom == RESET_Sequer && c != '*')
                handleFirstClick(c, square);
             else if (clickFrom != RESET_Sequer)
                handleSecondClick(square, secondClick, view);
             else
                resetSelection();

        }
    }

    /**
     * Selects the square and shows its moves only when the piece belongs to the side the player
     * controls; tapping an opponent's piece leaves nothing selected.
     */
    private void handleFirstClick(char c, int square) {
        if (isPiecePlayable(c)) {
            clickFrom = square;
            Show_HighLight(c);
        } else clickFrom = RESET_Sequer;
    }

    /**
     * secondClick is true for taps and false for drops, where view is the dragged piece. Landing
     * on another own piece switches the selection on a tap but sends a dragged piece back, and a
     * move is made only when listMoves starts with the selected square and contains the target.
     */
    private void handleSecondClick(int square, boolean secondClick, View view) {
        if (clickFrom != RESET_Sequer) {
            char clickFromPiece = classBoard.theBoard[clickFrom];
            char squarePiece = classBoard.theBoard[square];
            // '*' is neither uppercase nor lowercase, so an empty target never counts as the same
            // colour.
            if ((areSameColorPieces(clickFromPiece, squarePiece))) {
                if (secondClick) {
                    resetSelection();
                    clickFrom = square;
                    Show_HighLight(squarePiece);
                } else if (view != null) {
                    resetImageViewPosition(view, clickFrom);
                }
            } else if (listMoves.size() > 1 && listMoves.get(0) == clickFrom && listMoves.contains(square) && clickFrom != square) {

                // A white pawn reaching an index above 55, the last eight squares 56–63, needs a
                // promotion piece: a queen straight away if autoQueen is set, otherwise the choice
                // dialog.
                if (asWhite && classBoard.isWhiteTurn && asPlayer && chessFragment.boardClass.theBoard[clickFrom] == 'P' && square > 55) {
                    if (statices.autoQueen) {
                        if (listMoves.get(0) == clickFrom && listMoves.contains(square)) {
                            chessFragment.OnPromoteDismiss(clickFrom, square, 'Q');
                        }
                    } else {
                        if (listMoves.get(0) == clickFrom && listMoves.contains(square)) {
                            mainActivity.drawViews.show_Promote("w", clickFrom, square, chessFragment);
                        }
                    }
                } else if (!asWhite && !classBoard.isWhiteTurn && asPlayer && chessFragment.boardClass.theBoard[clickFrom] == 'p' && square < 8) {
                    if (statices.autoQueen) {
                        if (listMoves.get(0) == clickFrom && listMoves.contains(square)) {
                            chessFragment.OnPromoteDismiss(clickFrom, square, 'q');
                        }
                    } else {
                        if (listMoves.get(0) == clickFrom && listMoves.contains(square)) {
                            mainActivity.drawViews.show_Promote("b", clickFrom, square, chessFragment);
                        }
                    }
                } else {
                    // A plain move goes straight to the model and the selection is cleared.
                    classBoard.MakeMove(clickFrom, square, false);
                    clickFrom = RESET_Sequer;
                }

            } else {
                // Target not allowed: a tap clears the selection, a drop sends the piece back.
                if (secondClick) {
                    resetSelection();
                } else if (view != null) {
                    resetImageViewPosition(view, clickFrom);
                }
            }
        } else {
            if (secondClick) {
                resetSelection();
            } else if (view != null) {
                resetImageViewPosition(view, clickFrom);
            }
        }
    }

    /**
     * Playable only on this player's turn in a running game, when the piece's case matches both
     * the side to move and the player's colour: uppercase for white, lowercase for black. '*'
     * never qualifies.
     */
    private boolean isPiecePlayable(char piece) {
        return classBoard.targetPlayerId == MainActivity.MYid && ((Character.isUpperCase(piece) && classBoard.isWhiteTurn && asWhite && ChessFragment.isGameStill) || (Character.isLowerCase(piece) && !classBoard.isWhiteTurn && !asWhite && ChessFragment.isGameStill));
    }

    /**
     * True when both are uppercase or both lowercase.
     */
    private boolean areSameColorPieces(char piece1, char piece2) {
        return (Character.isUpperCase(piece1) && Character.isUpperCase(piece2)) || (Character.isLowerCase(piece1) && Character.isLowerCase(piece2));
    }
}
