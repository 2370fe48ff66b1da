/*
 * Shows one chess game from a string map of game data, with up to three players per side: slots
 * p1, p11 and p111 play white and p2, p22 and p222 play black. onViewCreated sizes the board and
 * calls start, which retries each second until installViewsGameShow has read the map and bound the
 * views. It then builds the drawing and move-handling objects, starts the clock ticker and asks
 * the activity's websocket for new moves. Every callback posted on the main handler checks
 * handllerBooleon, which onDestroy clears before dropping pending engine work and callbacks.
 * setTargetId picks which team member is to move and changePlayer redraws that side's header.
 * updateGameStatus ends the game and unlocks copying or saving the move list.
 */
package com.telnenex.ourchess.fragments;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.airbnb.lottie.LottieAnimationView;
import com.telnenex.ourchess.ChessNotation;
import com.telnenex.ourchess.MainActivity;
import com.telnenex.ourchess.R;
import com.telnenex.ourchess.animat.FloatingBar;
import com.telnenex.ourchess.animat.PaintText;
import com.telnenex.ourchess.engine.StockFish;
import com.telnenex.ourchess.get.Handel;
import com.telnenex.ourchess.handle.DataVaild;
import com.telnenex.ourchess.handle.games.chess.Board;
import com.telnenex.ourchess.handle.games.chess.ChessDrawBoard;
import com.telnenex.ourchess.handle.games.chess.HandleMovesServer;
import com.telnenex.ourchess.handle.statices;
import com.telnenex.ourchess.pgn.GreatPGNTxt;
import com.telnenex.ourchess.pgn.PGNFileWriter;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TimeZone;

public class ChessFragment extends Fragment {

    private static final String ARG_DATA = "data";

    public HandleMovesServer handleMovesServer;
    public Board boardClass;
    public StockFish stockFish;
    public Context mContext;
    public Map<String, String> data;
    public Handler handler;
    /**
     * Set true in onViewCreated and false in onDestroy. Posted lambdas test it before touching
     * views or the engine, so work queued before teardown does nothing.
     */
    public boolean handllerBooleon;
    public ChessDrawBoard chessDrawBoard;
    public float boardWidth;
    public FloatingBar floatingBar;
    /**
     * True unless the local user sits in a black slot. Spectators and white players therefore get
     * it too, and it decides which layout positions each side's views are taken from.
     */
    public boolean isP1EqileP1;
    public ChessNotation chessNotation;
    public LottieAnimationView p1_think, p2_think;
    private LottieAnimationView instan_emoji;
    public CircleImageView p1_image, p2_image;
    public AppCompatTextView p1_name, p2_name, p1_time, p2_time, p1_Rating, p2_Rating;
    public LinearLayoutCompat LinearNation;
    private HorizontalScrollView scrollViewNation;
    /**
     * p1/p11/p111 are white slots and p2/p22/p222 are black slots. An id of 0 marks an empty slot,
     * which the counts skip, and an id of 1 is treated as the engine by isThereHumanW/B, runAi and
     * the machine flags.
     */
    public int p1_id, p11_id, p111_id, p2_id, p22_id, p222_id;
    public String p1_n, p11_n, p111_n, p2_n, p22_n, p222_n;
    public String p1_im, p11_im, p111_im, p2_im, p22_im, p222_im;
    public String p1_r, p11_r, p111_r, p2_r, p22_r, p222_r;
    public String p1_c, p11_c, p111_c, p2_c, p22_c, p222_c;
    public String p1_s, p11_s, p111_s, p2_s, p22_s, p222_s;
    /**
     * These are static, so every instance of this fragment shares them. isGameStill gates the
     * clock ticker, the engine requests and the end-of-game handling.
     */
    public static boolean resign_draw_sent = false, isGameStill = true;
    /**
     * Raw status from the server, such as "still", "draw_50" or "p1win_t". updateGameStatus and
     * savePGN switch on it.
     */
    public static String gamestauts;
    /**
     * The clock ticker. It is created once in InstallTimer and removed or re-posted by
     * updateGameStatus and handlePlayerTimeFinished.
     */
    public Runnable runnable;
    /**
     * Index 0 is true when the raw "p1_id" value is "1", and index 1 when "p2_id" is "1". It is
     * handed to Board at construction.
     */
    private final boolean[] machine = new boolean[2];
    private AppCompatImageButton instant_allow;
    /**
     * Remaining clock time in milliseconds, 1 for white and 2 for black. The defaults are replaced
     * from the map in installViewsGameShow.
     */
    public long elapsedTime1 = 10000, elapsedTime2 = 10000;
    private AppCompatImageButton copyPNG, savePGNB;
    /**
     * Slot ids in team order: index 0, 1 and 2 are p1, p11 and p111, or p2, p22 and p222. countW
     * and countB hold how many of them are non-zero.
     */
    public List<Integer> listW = new ArrayList<>();
    public List<Integer> listB = new ArrayList<>();
    public int countW, countB;
    /**
     * Latched true in setTargetId once that side turns out to have a single player. After that the
     * side's first slot is used without counting again.
     */
    public boolean alwaysfirstW, alwaysfirstB;
    /**
     * Wall-clock time of the previous clock tick, so each tick subtracts the real time that has
     * passed.
     */
    private long lastCurrent;
    private View mView;
    /**
     * Time of the last timeout check. It limits handlePlayerTimeFinished to one check per 4000 ms.
     */
    private long lastHandleTime = 0;
    private long timePerMove = 0;
    /**
     * True only when the map's "TimePerMove" parses to a value above 0. It is passed through to
     * the engine request.
     */
    private boolean isPerMoveGame = false;
    /**
     * Holds every live engine subscription so onDestroy can dispose them together.
     */
    private final CompositeDisposable engineRequests = new CompositeDisposable();


    /**
     * Context, data and width are stored straight into fields, not into fragment arguments. If the
     * fragment is built again through its no-arg constructor, onViewCreated takes the context from
     * requireContext and skips start because data is null.
     */
    public static ChessFragment newInstance(Map<String, String> data,
                                            Context mContext, float boardWidth)
    {
        ChessFragment fragment = new ChessFragment();
        fragment.mContext = mContext;
        fragment.data = data;
        fragment.boardWidth = boardWidth;
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The observer is attached to the fragment's own lifecycle, so its onResume and onDestroy
        // follow this fragment and not the activity.
        FragmentLifecycleObserver obs = new FragmentLifecycleObserver();
        getLifecycle().addObserver(obs);
    }

    /**
     * onResume asks the host activity to set its header mode; a host that is not a MainActivity
     * only gets the exception logged. onDestroy tears down engine and handler work.
     */
    private class FragmentLifecycleObserver implements DefaultLifecycleObserver {
        @Override
        public void onResume(@NonNull LifecycleOwner owner) {
            try {
                ((MainActivity) mContext).set_AlphaHead(2);
            } catch (Exception ex) {
                Log.e("error", "onResume", ex);
            }
        }

        @Override
        public void onDestroy(@NonNull LifecycleOwner owner) {
            try {
                // The flag is cleared first, so lambdas already running or queued that check it
                // become no-ops. Then the engine ends and the pending callbacks are dropped.
                handllerBooleon = false;
                engineRequests.clear();
                if (stockFish != null)
                    stockFish.stop();
                if (handler != null) {
                    try {
                        // Passing null removes every pending runnable and message on this handler,
                        // including the clock ticker, start retries and delayed engine retries.
                        handler.removeCallbacksAndMessages(null);
                    } catch (Exception ex) {
                        Log.e("error", "onDestroy", ex);
                    }
                }
            } catch (Exception ex) {
                Log.e("error", "onDestroy", ex);
            }
        }
    }

    /**
     * FOCUS_RIGHT brings the newest moves into view and FOCUS_LEFT the start of the row. The
     * scroll is posted on the view, so it runs from the view's queue and not inline.
     */
    public void scrollNation(boolean toTheEnd) {
        scrollViewNation.post(() -> {
                    try {
                        scrollViewNation.fullScroll(toTheEnd ? View.FOCUS_RIGHT : View.FOCUS_LEFT);
                    } catch (Exception ex) {
                        Log.e("error", "scrollNation", ex);
                    }
                }
        );
    }


    /**
     * A playerId found in any white slot maps to the white image; every other id, unknown ones
     * included, maps to the black image. It returns null when that side's instant flag is off,
     * unless ignoreInstant is set.
     */
    public View getPlayerImageView(int playerId, boolean ignoreInstant) {
        return (playerId == p1_id || playerId == p11_id || playerId == p111_id)
                ? (p1_instant || ignoreInstant ? p1_image : null)
                : (p2_instant || ignoreInstant ? p2_image : null);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_chess, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            // A fragment made by newInstance already has a context; otherwise the attached one is
            // used.
            if (mContext == null) mContext = requireContext();
            if (data != null && data.containsKey("TimePerMove")) {
                // A per-move time above zero turns on per-move mode for the engine; zero or a
                // negative value leaves it off.
                timePerMove = DataVaild.stToint(data.get("TimePerMove"));
                isPerMoveGame = timePerMove > 0;
            }
            // This replaces the default time zone for the whole process, not just this screen.
            TimeZone.setDefault(TimeZone.getTimeZone("GMT"));
            // The handler must exist before start, because installViewsGameShow posts on it and
            // every later callback runs through it.
            handler = new Handler(Looper.getMainLooper());
            handllerBooleon = true;
            CardView cardView = view.findViewById(R.id.board);
            float dimini = mContext.getResources().getDimension(R.dimen.board);
            // The board card is a square. Its side is the available width minus the board
            // dimension, so a width of 1080 px and a dimension of 40 px give a 1040 × 1040 card.
            cardView.getLayoutParams().width = (int) (boardWidth - dimini);
            cardView.getLayoutParams().height = (int) (boardWidth - dimini);
            mView = view;
            if (mContext != null && data != null) start();

        } catch (Exception e) {
            Log.e("error", "onViewCreated", e);
        }
    }

    /**
     * When the views cannot be bound yet, start posts itself again after 1000 ms and keeps
     * retrying until installViewsGameShow returns true or onDestroy clears the handler.
     */
    private void start() {
        if (installViewsGameShow(mView))
            handler.post(() -> {
                if (handllerBooleon) {
                    try {
                        // The board is drawn from white's side unless the local user holds a black
                        // slot. The next argument marks the user as a player if their id is in any
                        // of the six slots.
                        boolean asWhite = p2_id != MainActivity.MYid && p22_id != MainActivity.MYid && p222_id != MainActivity.MYid;
                        chessDrawBoard = new ChessDrawBoard(mContext, mView, asWhite, p1_id == MainActivity.MYid || p2_id == MainActivity.MYid || p11_id == MainActivity.MYid || p22_id == MainActivity.MYid || p111_id == MainActivity.MYid || p222_id == MainActivity.MYid, handler, handllerBooleon);
                        handleMovesServer = new HandleMovesServer(this, mContext, handler, handllerBooleon);
                        // The instant emoji control only appears for a player whose opponents
                        // include at least one human; spectators and players facing only the
                        // engine have it hidden.
                        if (chessDrawBoard.asPlayer && ((chessDrawBoard.asWhite && isThereHumanB) || (!chessDrawBoard.asWhite && isThereHumanW)))
                            statices.handleInstantButton(MainActivity.MYid, instan_emoji, mContext, 8000, p1_id, p11_id, p111_id, p2_id, p22_id, p222_id);
                        else instan_emoji.setVisibility(View.GONE);
                        gamestauts = data.get("status");
                        // Any status other than "still", null included, makes the game be treated
                        // as finished from the start.
                        isGameStill = gamestauts != null && gamestauts.equals("still");
                        // The floating bar is built only for a first-slot player (p1 or p2) in a
                        // live game. Team members in other slots and spectators do not get it.
                        if (isGameStill && chessDrawBoard.asPlayer && (p1_id == MainActivity.MYid || p2_id == MainActivity.MYid))
                            floatingBar = new FloatingBar(mContext, this, mView, handler, handllerBooleon);
                        // The ticker is installed even for a finished game, but its run returns at
                        // once while isGameStill is false.
                        InstallTimer();
                        if (isGameStill)
                            handler.postDelayed(() -> {
                                // The short delay lets this posted setup finish before the
                                // activity's websocket is asked for the latest move.
                                if (handllerBooleon) ((MainActivity) mContext).handleWebSocket.getNewMove(null, true);
                            }, 10);
                        // Spectators pass -1. A player passes the opponent side's first-slot id:
                        // p2 for white and p1 for black.
                        statices.handleInstantButtonAllow(!chessDrawBoard.asPlayer ? -1 : (chessDrawBoard.asWhite ? p2_id : p1_id), instant_allow, mContext);
                    } catch (Exception ex) {
                        Log.e("error", "start", ex);
                    }
                }
            });
        else handler.postDelayed(this::start, 1000);
    }

    /**
     * Whether each side's player image may be returned by getPlayerImageView. allow_instant
     * updates them from the id that sent the change.
     */
    public boolean p1_instant = true, p2_instant = true;

    /**
     * Reads all ids, names, ratings, pictures, colors, sexes and clock values from the map and
     * binds the header views. It returns true on success and false on any exception, such as a
     * missing clock key hitting requireNonNull or a number failing to parse, which makes start
     * retry.
     */
    public boolean installViewsGameShow(View mView) {
        try {

            LinearNation = mView.findViewById(R.id.line_nation);
            scrollViewNation = mView.findViewById(R.id.nation_scroll);
            instant_allow = mView.findViewById(R.id.allow_emoji_chess);

            p1_id = DataVaild.stToint(data.get("p1_id"));
            p2_id = DataVaild.stToint(data.get("p2_id"));
            p11_id = DataVaild.stToint(data.get("p11_id"));
            p22_id = DataVaild.stToint(data.get("p22_id"));
            p111_id = DataVaild.stToint(data.get("p111_id"));
            p222_id = DataVaild.stToint(data.get("p222_id"));
            // The lists and counts are rebuilt on each attempt, so retries after a failure never
            // add duplicate ids.
            listW.clear();
            listB.clear();
            countW = 0;
            countB = 0;
            listW.add(p1_id);
            listW.add(p11_id);
            listW.add(p111_id);
            listB.add(p2_id);
            listB.add(p22_id);
            listB.add(p222_id);
            for (int ii : listW) {
                // Only non-zero ids are counted: a map with p1 and p11 set and p111 at 0 gives
                // countW = 2.
                if (ii != 0) countW++;
            }
            for (int ii : listB) {
                if (ii != 0) countB++;
            }

            isP1EqileP1 = !Objects.equals(p2_id, MainActivity.MYid) && !Objects.equals(p22_id, MainActivity.MYid) && !Objects.equals(p222_id, MainActivity.MYid);

            // Each pair swaps layout positions on isP1EqileP1. A black-side user gets black's
            // widgets in the layout's p1 positions, white players and spectators get white's
            // there, so the local player's side always occupies the p1 positions.
            p1_image = isP1EqileP1 ? mView.findViewById(R.id.p1_image_game_show) : mView.findViewById(R.id.p2_image_game_show);
            p2_image = !isP1EqileP1 ? mView.findViewById(R.id.p1_image_game_show) : mView.findViewById(R.id.p2_image_game_show);
            p1_name = isP1EqileP1 ? mView.findViewById(R.id.p1_name_game_show) : mView.findViewById(R.id.p2_name_game_show);
            p2_name = !isP1EqileP1 ? mView.findViewById(R.id.p1_name_game_show) : mView.findViewById(R.id.p2_name_game_show);
            p1_time = isP1EqileP1 ? mView.findViewById(R.id.p1_time_game_show) : mView.findViewById(R.id.p2_time_game_show);
            p2_time = !isP1EqileP1 ? mView.findViewById(R.id.p1_time_game_show) : mView.findViewById(R.id.p2_time_game_show);
            p1_Rating = isP1EqileP1 ? mView.findViewById(R.id.p1_rating_game) : mView.findViewById(R.id.p2_rating_game);
            p2_Rating = !isP1EqileP1 ? mView.findViewById(R.id.p1_rating_game) : mView.findViewById(R.id.p2_rating_game);
            p1_think = isP1EqileP1 ? mView.findViewById(R.id.p1_think) : mView.findViewById(R.id.p2_think);
            p2_think = !isP1EqileP1 ? mView.findViewById(R.id.p1_think) : mView.findViewById(R.id.p2_think);
            instan_emoji = mView.findViewById(R.id.instant_emoji_chess);
            if (p1_think != null && p2_think != null && mContext != null) {
                p1_think.setVisibility(View.INVISIBLE);
                p2_think.setVisibility(View.INVISIBLE);
            }
            copyPNG = LinearNation.findViewById(R.id.copy_png);
            savePGNB = LinearNation.findViewById(R.id.save_pgn);
            // Both buttons start hidden; ShowEndGame makes them visible once the game is over.
            handler.post(() -> {
                savePGNB.setVisibility(View.INVISIBLE);
                copyPNG.setVisibility(View.INVISIBLE);
            });
            if (copyPNG != null)
                copyPNG.setOnClickListener(view ->
                {
                    // The copy runs only when the notation row holds more than two children.
                    if (LinearNation.getChildCount() > 2)
                        copyAsPNG();
                });
            if (copyPNG != null)
                savePGNB.setOnClickListener(view ->
                {
                    if (LinearNation.getChildCount() > 2) {
                        savePGN();
                    }
                });
            statices.clickTextView(mContext, p1_name, p2_name);

            // Compares the raw strings, so only the exact text "1" marks an engine slot here.
            // White is tested first, so if both are "1" only machine[0] is set.
            if (Objects.equals(data.get("p1_id"), "1")) {
                machine[0] = true;
                machine[1] = false;
            } else if (Objects.equals(data.get("p2_id"), "1")) {
                machine[0] = false;
                machine[1] = true;
            } else {
                machine[0] = false;
                machine[1] = false;
            }
            String depth = data.get("depth");
            chessNotation = new ChessNotation(mContext);
            // A fresh Board is created on each attempt from this fixed starting FEN, together with
            // the machine flags and the map's depth value.
            boardClass = new Board("RNBQKBNR/PPPPPPPP/8/8/8/8/pppppppp/rnbqkbnr w KQkq - 0 1",
                    mContext, machine, depth);
            stockFish = new StockFish(mContext, handler, handllerBooleon);
            elapsedTime1 = Long.parseLong(Objects.requireNonNull(data.get("timeLeftP1")));
            elapsedTime2 = Long.parseLong(Objects.requireNonNull(data.get("timeLeftP2")));
            // Charges the side to move for the time since the last move, so the displayed clock
            // accounts for time that passed before this screen opened.
            handleTime(Long.parseLong(Objects.requireNonNull(data.get("time_now"))), Handel.TimeToLong(data.get("lastMoveTime")));
            p1_n = data.get("username1");
            p11_n = data.get("username11");
            p111_n = data.get("username111");
            p2_n = data.get("username2");
            p22_n = data.get("username22");
            p222_n = data.get("username222");

            p1_r = data.get("rating1");
            p11_r = data.get("rating11");
            p111_r = data.get("rating111");
            p2_r = data.get("rating2");
            p22_r = data.get("rating22");
            p222_r = data.get("rating222");

            p1_im = data.get("profile_picture1");
            p11_im = data.get("profile_picture11");
            p111_im = data.get("profile_picture111");
            p2_im = data.get("profile_picture2");
            p22_im = data.get("profile_picture22");
            p222_im = data.get("profile_picture222");

            p1_c = data.get("colorName1");
            p11_c = data.get("colorName11");
            p111_c = data.get("colorName111");
            p2_c = data.get("colorName2");
            p22_c = data.get("colorName22");
            p222_c = data.get("colorName222");

            p1_s = data.get("sex1");
            p11_s = data.get("sex11");
            p111_s = data.get("sex111");
            p2_s = data.get("sex2");
            p22_s = data.get("sex22");
            p222_s = data.get("sex222");

            p1_name.setText(data.get("username1"));
            p2_name.setText(data.get("username2"));
            // Ratings go through statices.getRating and the rating_placeholder format. Each rating
            // view's tag records which slot's id is currently shown, and changePlayer and the
            // update methods read that tag.
            p1_Rating.setText(getResources().getString(R.string.rating_placeholder, statices.getRating(data.get("rating1"))));
            p2_Rating.setText(getResources().getString(R.string.rating_placeholder, statices.getRating(data.get("rating2"))));
            p1_Rating.setTag(p1_id);
            p2_Rating.setTag(p2_id);
            statices.setBoarderImage(p1_image, data.get("sex1"), mContext);
            statices.setBoarderImage(p2_image, data.get("sex2"), mContext);

            // A side counts as having a human if its first slot is not the engine id 1, or if
            // either other slot is neither 1 nor empty. For example, p1 = 1, p11 = 0, p111 = 0
            // gives false, and p1 = 1, p11 = 57 gives true.
            isThereHumanW = p1_id != 1 || !(p11_id == 1 || p11_id == 0) || !(p111_id == 1 || p111_id == 0);
            isThereHumanB = p2_id != 1 || !(p22_id == 1 || p22_id == 0) || !(p222_id == 1 || p222_id == 0);

            // PaintText receives the name view and its color name; the locals are not read
            // afterwards.
            PaintText paintText1 = new PaintText(p1_name, p1_c);
            PaintText paintText2 = new PaintText(p2_name, p2_c);
            ((MainActivity) mContext).bind(Objects.requireNonNull(data.get("profile_picture1")), p1_image);
            ((MainActivity) mContext).bind(Objects.requireNonNull(data.get("profile_picture2")), p2_image);


            p1_time.setText(Handel.formatTimeWithSmallMillis(elapsedTime1));
            p2_time.setText(Handel.formatTimeWithSmallMillis(elapsedTime2));
            return true;
        } catch (Exception e) {
            Log.e("error", "installViewsGameShow", e);
        }
        return false;
    }

    /**
     * Computed in installViewsGameShow. start reads them for the emoji control and runAi for
     * choosing engine turns.
     */
    public boolean isThereHumanW, isThereHumanB;


    /**
     * Changes from the local user's own id, or while only spectating, are ignored. chessDrawBoard
     * must already exist, which start guarantees once setup has run.
     */
    public void allow_instant(int id, boolean value) {
        if (id == MainActivity.MYid) return;
        if (!chessDrawBoard.asPlayer) return;
        if (id == p1_id || id == p11_id || id == p111_id) p1_instant = value;
        else if (id == p2_id || id == p22_id || id == p222_id) p2_instant = value;
    }

    /**
     * Posted to the main thread. The side to move gets its thinking animation visible and playing,
     * and the other side's is hidden and paused. Any view error is swallowed.
     */
    public void show_hideThink(boolean show) {
        handler.post(() -> {
            if (handllerBooleon) {
                try {
                    if (!show) {
                        p1_think.setVisibility(View.INVISIBLE);
                        p2_think.setVisibility(View.INVISIBLE);
                    }
                    // isWhiteTurn picks the p1 animation for white and the p2 animation for black,
                    // whichever layout position those views were bound to.
                    if (boardClass.isWhiteTurn) {
                        p1_think.setVisibility(View.VISIBLE);
                        p2_think.setVisibility(View.INVISIBLE);
                        p1_think.playAnimation();
                        p2_think.pauseAnimation();
                    } else {
                        p2_think.setVisibility(View.VISIBLE);
                        p1_think.setVisibility(View.INVISIBLE);
                        p2_think.playAnimation();
                        p1_think.pauseAnimation();
                    }
                } catch (Exception ignored) {
                }
            }
        });
    }

    /**
     * Runs 150 ms later and only asks the engine when the game is live, the user is a player and
     * the side to move is the engine id 1. It then needs one of four cases: black to move with the
     * user as p1 and no black human, white to move with the user as p2 and no white human, or the
     * user's own first slot on move.
     */
    public void runAi() {
        handler.postDelayed(() -> {
            if (isGameStill && chessDrawBoard.asPlayer && boardClass.targetPlayerId == 1 && handllerBooleon) {
                if (!boardClass.isWhiteTurn && p1_id == MainActivity.MYid && !isThereHumanB)
                    getBestMove(boardClass.convertBoardToFENPublic(), stockFish, boardClass.next_move, boardClass.targetDepth, boardClass.isWhiteTurn, elapsedTime1, elapsedTime2, boardClass.next_move);
                else if ((boardClass.isWhiteTurn && p2_id == MainActivity.MYid && !isThereHumanW))
                    getBestMove(boardClass.convertBoardToFENPublic(), stockFish, boardClass.next_move, boardClass.targetDepth, boardClass.isWhiteTurn, elapsedTime1, elapsedTime2, boardClass.next_move);
                else if (boardClass.isWhiteTurn && p1_id == MainActivity.MYid)
                    getBestMove(boardClass.convertBoardToFENPublic(), stockFish, boardClass.next_move, boardClass.targetDepth, boardClass.isWhiteTurn, elapsedTime1, elapsedTime2, boardClass.next_move);
                else if (!boardClass.isWhiteTurn && p2_id == MainActivity.MYid)
                    getBestMove(boardClass.convertBoardToFENPublic(), stockFish, boardClass.next_move, boardClass.targetDepth, boardClass.isWhiteTurn, elapsedTime1, elapsedTime2, boardClass.next_move);
            }
        }, 150);
    }



    /**
     * The engine runs on an io thread and its result is observed on the main thread. On error the
     * same request is retried after 500 ms, with no limit. The retry is posted on handler, so
     * onDestroy cancels it along with the pending request.
     */
    public void getBestMove(String fen, StockFish stockFish, int lastMoveNumber, int depth, boolean isMachineTurn, long time1, long time2, int next_move) {
        // Added to engineRequests so that clear in onDestroy disposes the subscription together
        // with any result still in flight.
        engineRequests.add(stockFish.getBestMoveAsync(fen, depth, lastMoveNumber, isMachineTurn, time1, time2, next_move, isPerMoveGame)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        result -> {
                            // The success value is only printed here; this subscriber does not
                            // apply the move itself.
                            System.out.println("Success: " + result);
                        },
                        error -> {
                            System.out.println("Error: " + error);
                            if (handllerBooleon) handler.postDelayed(() -> {
                                if (handllerBooleon)
                                    getBestMove(fen, stockFish, lastMoveNumber, depth, isMachineTurn, time1, time2, next_move);
                            }, 500);
                        }
                ));
    }

    /**
     * Posts the header refresh to the main thread. The thinking animation is shown again only
     * while the game is live.
     */
    public void changePlayer() {
        handler.post(() -> {
            show_hideThink(isGameStill);
            int id = boardClass.targetPlayerId;
            // The white rating tag holds the id currently shown. A refresh is queued only when the
            // target differs, and only if the target is one of the white slots; otherwise the
            // white header stays as it is.
            if (!p1_Rating.getTag().toString().equals("" + id)) {
                if (id == p1_id)
                    handler.post(() -> {
                        try {
                            p1_name.setText(p1_n);
                            PaintText paintText1 = new PaintText(p1_name, p1_c);
                            ((MainActivity) mContext).bind(p1_im, p1_image);
                            p1_Rating.setText(getResources().getString(R.string.rating_placeholder, statices.getRating(p1_r)));
                            p1_Rating.setTag(p1_id);
                        } catch (Exception e) {
                            Log.e("error", "changePlayer", e);
                        }
                    });
                else if (id == p11_id)
                    handler.post(() -> {
                        try {
                            p1_name.setText(p11_n);
                            PaintText paintText1 = new PaintText(p1_name, p11_c);
                            ((MainActivity) mContext).bind(p11_im, p1_image);
                            p1_Rating.setText(getResources().getString(R.string.rating_placeholder, statices.getRating(p11_r)));
                            p1_Rating.setTag(p11_id);
                        } catch (Exception e) {
                            Log.e("error", "changePlayer", e);
                        }
                    });
                else if (id == p111_id)
                    handler.post(() -> {
                        try {

                            p1_name.setText(p111_n);
                            PaintText paintText1 = new PaintText(p1_name, p111_c);
                            ((MainActivity) mContext).bind(p111_im, p1_image);
                            p1_Rating.setText(getResources().getString(R.string.rating_placeholder, statices.getRating(p111_r)));
                            p1_Rating.setTag(p111_id);
                        } catch (Exception e) {
                            Log.e("error", "changePlayer", e);
                        }
                    });
            }
            // The black side is checked the same way, but the tag is parsed back to an int before
            // the comparison.
            if (DataVaild.stToint(p2_Rating.getTag().toString()) != id) {
                if (id == p2_id)
                    handler.post(() -> {
                        try {
                            p2_name.setText(p2_n);
                            PaintText paintText1 = new PaintText(p2_name, p2_c);
                            ((MainActivity) mContext).bind(p2_im, p2_image);
                            p2_Rating.setText(getResources().getString(R.string.rating_placeholder, statices.getRating(p2_r)));
                            p2_Rating.setTag(p2_id);
                        } catch (Exception e) {
                            Log.e("error", "changePlayer", e);
                        }
                    });
                else if (id == p22_id)
                    handler.post(() -> {
                        try {
                            p2_name.setText(p22_n);
                            PaintText paintText1 = new PaintText(p2_name, p22_c);
                            ((MainActivity) mContext).bind(p22_im, p2_image);
                            p2_Rating.setText(getResources().getString(R.string.rating_placeholder, statices.getRating(p22_r)));
                            p2_Rating.setTag(p22_id);
                        } catch (Exception e) {
                            Log.e("error", "changePlayer", e);
                        }
                    });
                else if (id == p222_id)
                    handler.post(() -> {
                        try {
                            p2_name.setText(p222_n);
                            PaintText paintText1 = new PaintText(p2_name, p222_c);
                            ((MainActivity) mContext).bind(p222_im, p2_image);
                            p2_Rating.setText(getResources().getString(R.string.rating_placeholder, statices.getRating(p222_r)));
                            p2_Rating.setTag(p222_id);
                        } catch (Exception e) {
                            Log.e("error", "changePlayer", e);
                        }
                    });
            }
        });
    }

    /**
     * Reads who_turn and next_move from the board and writes the member to move into
     * targetPlayerId and targetDepth, then refreshes the header through changePlayer.
     */
    public void setTargetId() {
        int id = boardClass.who_turn;
        int nextMove = boardClass.next_move;
        if (boardClass.isWhiteTurn) {
            if (!alwaysfirstW) {
                // A side with one player latches alwaysfirstW, so every later white turn takes
                // slot 0 without recounting.
                alwaysfirstW = countW == 1;
                if (alwaysfirstW) {
                    boardClass.targetPlayerId = listW.get(0);
                    boardClass.targetDepth = boardClass.depthsW[0];
                } else if (countW == 2) {
                    // Two players alternate each full move. next_move 1 gives (1 / 2) % 2 = 0, so
                    // p1 moves; 3 gives 1, so p11; 5 gives 0 again.
                    boardClass.targetPlayerId = listW.get((int) ((nextMove / 2) % 2));
                    boardClass.targetDepth = boardClass.depthsW[(int) ((nextMove / 2) % 2)];
                } else {
                    // For three players the board's who_turn decides: 0 picks slot 0, 2 picks slot
                    // 1 and any other value picks slot 2. The depth is taken from the same index.
                    boardClass.targetPlayerId = id == 0 ? listW.get(0) : id == 2 ? listW.get(1) : listW.get(2);
                    boardClass.targetDepth = id == 0 ? boardClass.depthsW[0] : id == 2 ? boardClass.depthsW[1] : boardClass.depthsW[2];
                }
            } else {
                boardClass.targetPlayerId = listW.get(0);
                boardClass.targetDepth = boardClass.depthsW[0];
            }
        } else {
            if (!alwaysfirstB) {
                alwaysfirstB = countB == 1;
                if (alwaysfirstB) {
                    boardClass.targetPlayerId = listB.get(0);
                    boardClass.targetDepth = boardClass.depthsB[0];
                } else if (countB == 2) {
                    // Black uses next_move - 1. next_move 2 gives 0, 4 gives 1 and 6 gives (5 / 2)
                    // % 2 = 0.
                    boardClass.targetPlayerId = listB.get((int) (((nextMove - 1) / 2) % 2));
                    boardClass.targetDepth = boardClass.depthsB[(int) (((nextMove - 1) / 2) % 2)];
                } else {
                    // who_turn 1 picks black slot 0, 3 picks slot 1 and any other value picks slot
                    // 2.
                    boardClass.targetPlayerId = id == 1 ? listB.get(0) : id == 3 ? listB.get(1) : listB.get(2);
                    boardClass.targetDepth = id == 1 ? boardClass.depthsB[0] : id == 3 ? boardClass.depthsB[1] : boardClass.depthsB[2];
                }
            } else {
                boardClass.targetPlayerId = listB.get(0);
                boardClass.targetDepth = boardClass.depthsB[0];
            }
        }
        changePlayer();
    }

    private void copyAsPNG() {
        // Build the text to copy
        StringBuilder textToCopy = new StringBuilder();
        // Index 0 is skipped. Every other text view's trimmed text is joined with single spaces,
        // and "-" placeholders are left out.
        for (int i = 1; i < LinearNation.getChildCount(); i++) {
            try {
                View view = LinearNation.getChildAt(i);
                if (view instanceof AppCompatTextView) {
                    AppCompatTextView textView = (AppCompatTextView) view;
                    String text = textView.getText().toString().trim();
                    if (!text.equals("-")) textToCopy.append(text).append(" ");
                }
            } catch (Exception ex) {
                Log.e("error", "copyAsPNG", ex);
            }
        }

        // Copy the text to the clipboard
        ClipboardManager clipboard = (ClipboardManager)
                mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copied as plain text under the msg_copy label, replacing the current clipboard content.
        ClipData clip = ClipData.newPlainText(mContext.getString(R.string.msg_copy),
                textToCopy.toString());
        clipboard.setPrimaryClip(clip);
    }

    public void removeLastMove() {
        // Nothing is removed unless the row has more than three children. The last two children
        // are read before posting, so those exact views are removed even if more are added before
        // the post runs.
        int count = LinearNation.getChildCount();
        if (count > 3) {
            View child1 = LinearNation.getChildAt(count - 1);
            View child2 = LinearNation.getChildAt(count - 2);
            handler.post(() -> {
                try {
                    LinearNation.removeView(child1);
                    LinearNation.removeView(child2);
                } catch (Exception ex) {
                    Log.e("error", "removeLastMove", ex);
                }
            });
        }
    }

    private void savePGN() {
        // Disable the save button
        handler.post(() -> savePGNB.setEnabled(false));

        StringBuilder pgnBuilder = new StringBuilder();

        for (int i = 1; i < LinearNation.getChildCount(); i++) {
            try {
                View view = LinearNation.getChildAt(i);
                if (view instanceof AppCompatTextView) {
                    String moveText = ((AppCompatTextView) view).getText().toString().trim();

                    if (!moveText.equals("-")) {

                        // Mark move numbers that end with a dot
                        if (moveText.charAt(moveText.length() - 1) == '.')
                            pgnBuilder.append("_");

                        pgnBuilder.append(moveText).append(" ");
                    }
                }
            } catch (Exception ex) {
                Log.e("error", "savePGN", ex);
            }
        }

        // Determine the final result text
        String resultText = "0 - 0";
        switch (gamestauts) {
            case "draw_m":
            case "draw_s":
            case "draw_50":
            case "draw":
                resultText = "1/2 - 1/2";
                break;

            case "p2win_r":
            case "p2win_t":
            case "p2win":
                resultText = "0 - 1";
                break;

            case "p1win":
            case "p1win_r":
            case "p1win_t":
                resultText = "1 - 0";
                break;
        }

        // Construct player names for solo or team games
        String whitePlayerName = (p11_id > 0)
                ? "Team " + p1_n + ", " + p11_n + (p111_id > 0 ? ", " + p111_n : "")
                : p1_n;

        String blackPlayerName = (p22_id > 0)
                ? "Team " + p2_n + ", " + p22_n + (p222_id > 0 ? ", " + p222_n : "")
                : p2_n;

        // Generate the PGN file
        String pgnContent = new GreatPGNTxt().getPGNTxt(
                pgnBuilder.toString(),
                whitePlayerName,
                blackPlayerName,
                PGNFileWriter.getCurrentTimeStamp(),
                resultText
        );

        // Build the file name
        String fileName = ((p11_id > 0) ? "Team_" + p1_n : p1_n)
                + "_VS_"
                + ((p22_id > 0) ? "Team_" + p2_n : p2_n)
                + "_" + MainActivity.game_id;

        System.out.println(fileName);

        // Write the PGN file
        handler.post(() -> {
            boolean didWriteFile = PGNFileWriter.writePGNFile(mContext, pgnContent, fileName.trim());
            // The button is enabled again only if writing failed, so a successful save cannot be
            // repeated from this screen.
            savePGNB.setEnabled(!didWriteFile);
        });
    }


    /**
     * An odd next_move charges white's clock and an even one charges black's. For example,
     * next_move 1 with time_now 60000 and timeOfLastMove 45000 subtracts 15000 ms from
     * elapsedTime1. Both clocks are then clamped at zero.
     */
    public void handleTime(long time_now, long timeOfLastMove) {
        if (boardClass.next_move % 2 != 1) {
            elapsedTime2 -= time_now - timeOfLastMove;

        } else {
            elapsedTime1 -= time_now - timeOfLastMove;
        }
        if (elapsedTime2 <= 0) elapsedTime2 = 0;
        if (elapsedTime1 <= 0) elapsedTime1 = 0;

    }

    /**
     * Runs on the main thread. A final status stops the ticker, sends the "ex_g" notification with
     * the game id, marks the game over and shows the end screen. "still" restarts the ticker only
     * if it is not already queued. Other values do nothing.
     */
    public void updateGameStatus() {
        handler.post(() -> {
            switch (gamestauts) {
                case "p2win":
                case "draw":
                case "draw_m":
                case "draw_50":
                case "draw_s":
                case "p1win":
                case "p2win_r":
                case "p1win_r":
                case "p2win_t":
                case "p1win_t":
                    if (runnable != null) handler.removeCallbacks(runnable);
                    ((MainActivity) mContext).ntfSystem.send_ntf("ex_g", MainActivity.game_id);
                    isGameStill = false;
                    ShowEndGame();
                    break;

                case "still":
                    isGameStill = true;
                    if (runnable != null && !handler.hasCallbacks(runnable))
                        handler.post(runnable);
            }
        });
    }

    /**
     * Replaces both clocks with server values. If time2 fails to parse, elapsedTime1 has already
     * changed but the labels are not refreshed.
     */
    public void updateMyTime(String time1, String time2) {
        try {
            elapsedTime1 = Long.parseLong(time1);
            elapsedTime2 = Long.parseLong(time2);

        } catch (Exception ex) {
            Log.e("error", "updateMyTime", ex);
            return;
        }

        handler.post(() -> {
            p1_time.setText(Handel.formatTimeWithSmallMillis(elapsedTime1));
            p2_time.setText(Handel.formatTimeWithSmallMillis(elapsedTime2));
        });
    }

    public void InstallTimer() {
        // Resetting the reference time here stops the first tick from charging time that passed
        // before installation.
        lastCurrent = System.currentTimeMillis();
        // The ticker is built and posted only once; later calls only reset lastCurrent.
        if (runnable == null) {
            runnable = new Runnable() {
                @Override
                public void run() {
                    // After the game ends the ticker returns before rescheduling, so it stops by
                    // itself. updateGameStatus posts it again if the game resumes.
                    if (!isGameStill) return;
                    // The next tick is scheduled first, so an exception further down does not stop
                    // the clock.
                    handler.postDelayed(this, 100);
                    long current = System.currentTimeMillis();

                    // The real gap is charged, not a fixed 100 ms. Ticks at 1000 and 1107 ms
                    // subtract 107 ms.
                    long timeDiff = current - lastCurrent;
                    lastCurrent = current;
                    // Only the side to move loses time, and only while its clock is above zero. On
                    // a turn change the waiting side is dimmed to 0.4 alpha and its label is
                    // written once more.
                    if (boardClass.isWhiteTurn && elapsedTime1 > 0) {
                        elapsedTime1 -= timeDiff;
                        if (elapsedTime1 <= 0) elapsedTime1 = 0;
                        if (p2_time.getAlpha() != 0.4f) {
                            p2_time.setAlpha(0.4f);
                            p2_time.setText(Handel.formatTimeWithSmallMillis(elapsedTime2));
                        }
                        if (p1_time.getAlpha() != 1f) {
                            p1_time.setAlpha(1f);
                        }
                        p1_time.setText(Handel.formatTimeWithSmallMillis(elapsedTime1));
                    } else if (!boardClass.isWhiteTurn && elapsedTime2 > 0) {
                        elapsedTime2 -= timeDiff;
                        if (elapsedTime2 <= 0) elapsedTime2 = 0;
                        if (p1_time.getAlpha() != 0.4f) {
                            p1_time.setAlpha(0.4f);
                            p1_time.setText(Handel.formatTimeWithSmallMillis(elapsedTime1));
                        }
                        if (p2_time.getAlpha() != 1f) {
                            p2_time.setAlpha(1f);
                        }
                        p2_time.setText(Handel.formatTimeWithSmallMillis(elapsedTime2));
                    }

                    // Below 10000 ms a clock turns red, otherwise gold; both labels are recolored
                    // on every tick.
                    if (elapsedTime1 < 10000) p1_time.setTextColor(mContext.getColor(R.color.red));
                    else p1_time.setTextColor(mContext.getColor(R.color.gold));
                    if (elapsedTime2 < 10000) p2_time.setTextColor(mContext.getColor(R.color.red));
                    else p2_time.setTextColor(mContext.getColor(R.color.gold));
                    if (isGameStill)
                        handlePlayerTimeFinished();

                }
            };
            handler.post(runnable);
        }
    }

    /**
     * Checks at most once per 4000 ms. lastHandleTime starts at 0, so the first call checks at
     * once.
     */
    private void handlePlayerTimeFinished() {
        long currentTime = System.currentTimeMillis();
        if ((currentTime - lastHandleTime) >= 4000) {
            if (elapsedTime2 <= 0 || elapsedTime1 <= 0) {
                // The tick calling this has already posted its successor, so removing the
                // callbacks here cancels that next tick and stops the clock when either side
                // reaches zero.
                handler.removeCallbacks(runnable);
                handler.post(() -> {
                });
            }
            lastHandleTime = currentTime;
        }
    }

    /**
     * The character '0' means the promotion dialog was dismissed without a choice: the selection
     * is cleared and no move is made. Any other piece character is stored on the board before
     * MakeMove runs.
     */
    public void OnPromoteDismiss(int currentTile, int nextMove, Character whatpromot) {
        boardClass.whatpromot = whatpromot;
        if (whatpromot != '0') {
            boardClass.MakeMove(currentTile, nextMove, false);
        } else {
            chessDrawBoard.resetSelection();
            boardClass.whatpromot = '0';
        }
    }

    /**
     * Map.replace changes only keys that already exist. The image is rebound only when that id is
     * the one currently shown on a side, as recorded in the rating tag. Errors are ignored.
     */
    public void updatePhoto(int id, String imageUrl) {
        try {
            if (id == p1_id)
                data.replace("profile_picture1", imageUrl);
            else if (id == p11_id)
                data.replace("profile_picture11", imageUrl);
            else if (id == p111_id)
                data.replace("profile_picture111", imageUrl);
            else if (id == p2_id)
                data.replace("profile_picture2", imageUrl);
            else if (id == p22_id)
                data.replace("profile_picture22", imageUrl);
            else if (id == p222_id)
                data.replace("profile_picture222", imageUrl);

            if (DataVaild.stToint(p1_Rating.getTag().toString()) == id)
                ((MainActivity) mContext).bind(imageUrl, p1_image);
            else if (DataVaild.stToint(p2_Rating.getTag().toString()) == id)
                ((MainActivity) mContext).bind(imageUrl, p2_image);
        } catch (Exception ignored) {
        }
    }


    public void updateName(int id, String newName) {
        // Splits on '/', so "red/x" becomes ["red", "x"]. The update runs only when the part count
        // equals the settings_l resource, and only the first part is used, as the color name.
        String[] name = newName.split("\\/");
        if (name.length != mContext.getResources().getInteger(R.integer.settings_l))
            return;
        if (id == p1_id)
            data.replace("colorName1", name[0]);
        else if (id == p11_id)
            data.replace("colorName11", name[0]);
        else if (id == p111_id)
            data.replace("colorName111", name[0]);
        else if (id == p2_id)
            data.replace("colorName2", name[0]);
        else if (id == p22_id)
            data.replace("colorName22", name[0]);
        else if (id == p222_id)
            data.replace("colorName222", name[0]);

        // The name is repainted only if this id is the member currently shown on that side.
        if (DataVaild.stToint(p1_Rating.getTag().toString()) == id)
            new PaintText(p1_name, name[0]);
        else if (DataVaild.stToint(p2_Rating.getTag().toString()) == id)
            new PaintText(p2_name, name[0]);
    }

    /**
     * Hides the floating bar, then shows the end-of-game dialog with the map and side flag and
     * plays sound 2.
     */
    public void ShowEndGame() {
        if (floatingBar != null)
            floatingBar.hidALl();
        ((MainActivity) mContext).drawViews.showAlertDialog_EndGame(data, isP1EqileP1, true);
        ((MainActivity) mContext).handelSounds.playSound(2);
        handler.post(() -> {
            try {
                // The copy button and the scroll back to the first move need a board and more than
                // two children in the notation row. The save button also needs the user to be a
                // player.
                if (chessDrawBoard != null && LinearNation.getChildCount() > 2 && handllerBooleon) {
                    copyPNG.setVisibility(View.VISIBLE);
                    scrollNation(false);
                    if (chessDrawBoard.asPlayer && LinearNation.getChildCount() > 2)
                        savePGNB.setVisibility(View.VISIBLE);
                }
            } catch (Exception ignored) {
            }
        });
    }
}
