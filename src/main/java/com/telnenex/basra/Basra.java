/*
 * Runs one two-player Basra card game inside a fragment: it draws both hands and the table, lets
 * the local player drag a card upward to play it, and auto-plays the first card of whoever is on
 * turn when a per-turn timer runs out. Turn order comes from hand sizes: seat p1 plays while both
 * hands are equal, and seat p2 plays while p1 holds one card fewer. moveCard runs a play in two
 * modes. With iscurrent false it simulates the play on the N-suffixed shadow copies and hands it
 * to handleBasraMoves.sendMove. With iscurrent true it changes the shown state, animates the take
 * and rearms the timer. distributionCards deals four-card hands from the piles, or calls
 * handleFinshGame, which scores takes plus ten per basra and reports through dataReceiver; all
 * timers share one main-looper Handler.
 */
package com.telnenex.basra;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.core.util.TypedValueCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.telnenex.basra.animat.LibraryManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONObject;

public class Basra extends Fragment {
    /**
     * Pending ResetViewRunnable per dragged card view, kept so a reset can be cancelled before the
     * card is played or replaced by a newer one; onDestroy removes every entry from the handler.
     */
    private final Map<View, ResetViewRunnable> runnableMap;
    /**
     * Delay in milliseconds before dealing, drawing new hands and the take animations, so earlier
     * animations can finish first.
     */
    private final long waitProccese;
    @SuppressLint("StaticFieldLeak")
    private RelativeLayout p1_rel, p2_rel, relMain, rel_table;
    /**
     * CardHand lists are the hands in play, p1Card/p2Card are the piles new hands are drawn from,
     * and the N-suffixed lists are shadow copies that moveCard changes when iscurrent is false.
     */
    List<String> p1CardHand, p2CardHand, p1CardHandN, p2CardHandN, p1Card, p2Card, p1CardN, p2CardN;
    List<String> tableCard, tableCardN;
    @SuppressLint("StaticFieldLeak")
    private GridLayout gridLayoutTable;
    @SuppressLint("StaticFieldLeak")
    private AppCompatTextView p1_basra_text, p2_basra_text, p1_score_text, p2_score_text;
    public HandleBasraMoves handleBasraMoves;
    private Runnable timeRunnable;
    @SuppressLint("StaticFieldLeak")
    private View p1_view, p2_view;
    private Drawable tableBackground, mainBackgroud;
    /**
     * Counts applied moves; sendCard uses its parity to decide whether the local player may drop a
     * card, and move_numberN counts the simulated moves sent through handleBasraMoves.
     */
    public int move_number, move_numberN;
    /**
     * Height of a hand card in pixels; handleActionUp plays a card only once it has been dragged
     * upward further than this.
     */
    private float hCard;
    private int width, height;
    /**
     * as1stPlayer is true for seat p1 and also for spectators, so a spectator sees the board laid
     * out as seat p1 would.
     */
    boolean isAip1, isAip2, asPlayer, as1stPlayer;
    private int AI_id;
    /**
     * last_take_id records the seat that made the latest take; handleFinshGame gives the leftover
     * table cards and the missing part of the 52 to that seat.
     */
    int myID, p1_id, p2_id, last_take_id, last_take_idN;
    int p1Take = 0, p2Take = 0, p1Basra = 0, p2Basra = 0;
    int gameid = 0, roomid = 0, p1TakeN = 0, p2TakeN = 0;
    int p1BasraN = 0, p2BasraN = 0, p1Score, p2Score, p1ScoreN, p2ScoreN;
    @SuppressLint("StaticFieldLeak")
    private View faceView;
    private Handler handler;
    /**
     * Turn time limits in milliseconds: MyTime when the local player is on turn, AITime when the
     * AI seat is on turn, otherTime for a remote opponent.
     */
    private final long MyTime, AITime, otherTime;
    private CardView mainCardView;
    /**
     * canRun gates posted UI work and is cleared in onDestroy; the instant flags decide whether
     * getPlayerImageView returns a seat's view without forcing.
     */
    private boolean canRun, p1_instant = true, p2_instant = true;

    private Context context;
    String[] extra;
    /**
     * "still" marks a game in progress; handleFinshGame replaces it with a win or draw result, and
     * makeMove only auto-plays while it is "still".
     */
    String stauts, stautsN;
    public int round;
    private LibraryManager libaryManagerP1, libaryManagerP2;
    @SuppressLint("StaticFieldLeak")
    private View.OnTouchListener onTouchListener;
    /**
     * Touch handling works only while this equals myID; newInstance sets it to myID.
     */
    int targetId;

    private DataReceiver dataReceiver;

    /**
     * Sets the fixed timings; every other field is filled by newInstance, which is the only shown
     * way to create a playable instance.
     */
    public Basra() {
        this.MyTime = 8000;
        this.AITime = 1500;
        this.waitProccese = 750;
        this.otherTime = 11000;
        runnableMap = new HashMap<>();
    }

    /**
     * Copies every argument straight into fields rather than into a Bundle, creates the
     * main-looper Handler and the HandleBasraMoves helper, and wraps each seat's library object in
     * its own LibraryManager so each seat's turn animation can be run separately.
     */
    public static Basra newInstance(Context context, String[] extra, List<String> p1CardHand, List<String> p2CardHand, List<String> p1Card, List<String> p2Card,
                                    List<String> tableCard, int p1_id, int p2_id, int myID, int last_take_id, View p1_view, View p2_view, DataReceiver dataReceiver,
                                    int round, int move_number, String stauts, boolean canRun, int p1Take, int p2Take, int p1Basra, int p2Basra, int gameid,
                                    int roomid, int AI_id, View faceView, Drawable tableBackground, Drawable mainBackgroud, Object p1Libary, Object p2Libary) {
        Basra basra = new Basra();
        basra.context = context;
        basra.dataReceiver = dataReceiver;
        basra.extra = extra;
        basra.p1CardHand = p1CardHand;
        basra.p2CardHand = p2CardHand;
        basra.p1Card = p1Card;
        basra.p2Card = p2Card;
        basra.tableCard = tableCard;
        basra.p1_id = p1_id;
        basra.p2_id = p2_id;
        basra.myID = myID;
        basra.handler = new Handler(Looper.getMainLooper());
        basra.canRun = canRun;
        basra.targetId = myID;
        // hCard is read from the same dimension that onViewCreated later uses as the table card
        // height.
        basra.hCard = context.getResources().getDimension(R.dimen.h_player_card_tarn);
        basra.handleBasraMoves = new HandleBasraMoves(basra, basra.dataReceiver);
        basra.last_take_id = last_take_id;
        basra.p1_view = p1_view;
        basra.p2_view = p2_view;
        basra.round = round;
        basra.move_number = move_number;
        basra.stauts = stauts;
        basra.p1Take = p1Take;
        basra.p2Take = p2Take;
        basra.p1Basra = p1Basra;
        basra.p2Basra = p2Basra;
        basra.gameid = gameid;
        basra.roomid = roomid;
        basra.AI_id = AI_id;
        basra.faceView = faceView;
        basra.tableBackground = tableBackground;
        basra.mainBackgroud = mainBackgroud;

        basra.libaryManagerP1 = new LibraryManager();
        basra.libaryManagerP2 = new LibraryManager();
        basra.libaryManagerP1.setCustomObject(p1Libary);
        basra.libaryManagerP2.setCustomObject(p2Libary);
        return basra;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers the observer that reacts to resume and destroy for this fragment.
        FragmentLifecycleObserver observer = new FragmentLifecycleObserver();
        getLifecycle().addObserver(observer);
    }

    private class FragmentLifecycleObserver implements DefaultLifecycleObserver {
        @Override
        public void onResume(@NonNull LifecycleOwner owner) {
            // Sends "setAlpha" to the receiver each time the fragment resumes.
            if (dataReceiver != null) {
                dataReceiver.onDataReceive("setAlpha", null);
            }
        }

        @Override
        public void onDestroy(@NonNull LifecycleOwner owner) {
            // Clears canRun first so that callbacks already running skip their UI work, then
            // removes the pending card resets and every callback on both handlers, so no timer or
            // animation fires after destruction.
            try {
                canRun = false;
                for (ResetViewRunnable runnable : runnableMap.values()) {
                    handler.removeCallbacks(runnable);
                }
                runnableMap.clear();
                handler.removeCallbacksAndMessages(null);
                handleBasraMoves.handler.removeCallbacksAndMessages(null);
            } catch (Exception y) {
                Log.e("error", "onDestroy", y);
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        try {
            // The local user is a player only if myID matches one of the two seats; otherwise the
            // board is shown read-only.
            asPlayer = myID == p1_id || myID == p2_id;
            as1stPlayer = asPlayer && p1_id == myID || !asPlayer;
            width = (int) context.getResources().getDimension(R.dimen.w_player_cards_tarn);
            height = (int) context.getResources().getDimension(R.dimen.h_player_card_tarn);
            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams((int) TypedValueCompat.dpToPx((35), context.getResources().getDisplayMetrics()), (int) TypedValueCompat.dpToPx((35), context.getResources().getDisplayMetrics()));
            params1.addRule(RelativeLayout.CENTER_IN_PARENT);
            faceView.setLayoutParams(params1);
            faceView.setElevation(TypedValueCompat.dpToPx((5), context.getResources().getDisplayMetrics()));
            gridLayoutTable = view.findViewById(R.id.grid_layout_table);
            relMain = view.findViewById(R.id.basramain_rel);
            if (mainBackgroud != null) {
                relMain.setBackground(mainBackgroud);
            }
            relMain.addView(faceView);
            mainCardView = view.findViewById(R.id.main_basra_cardView);
            rel_table = view.findViewById(R.id.basra_rel_table);
            rel_table.setBackground(tableBackground);
            // The container and text ids are swapped for a second-seat player, so the local
            // player's seat always fills the layout's p1 views and carries tag "d"; the tags are
            // later compared with "d" to pick the animation side.
            p1_rel = view.findViewById(as1stPlayer ? R.id.p1_basra_rel : R.id.p2_basra_rel);
            p2_rel = view.findViewById(!as1stPlayer ? R.id.p1_basra_rel : R.id.p2_basra_rel);
            p1_rel.setTag(as1stPlayer ? "d" : "u");
            p2_rel.setTag(as1stPlayer ? "u" : "d");
            p1_score_text = view.findViewById(as1stPlayer ? R.id.p1_score : R.id.p2_score);
            p2_score_text = view.findViewById(!as1stPlayer ? R.id.p1_score : R.id.p2_score);
            p1_basra_text = view.findViewById(as1stPlayer ? R.id.p1_basra_text : R.id.p2_basra_text);
            p2_basra_text = view.findViewById(!as1stPlayer ? R.id.p1_basra_text : R.id.p2_basra_text);
            p1_rel.addView(p1_view);
            p2_rel.addView(p2_view);
            p1_score_text.setText(String.valueOf(p1Take));
            p2_score_text.setText(String.valueOf(p2Take));
            p1_basra_text.setText(String.valueOf(p1Basra));
            p2_basra_text.setText(String.valueOf(p2Basra));
            // Draws the table first and then both hands; Playerid 0 forces the hand branch, so
            // hands restored from arguments are drawn even when they are not empty.
            distributionCards(false, 0, true);
            distributionCards(true, 0, true);
            // isAip1 and isAip2 are only true when the AI sits opposite the local player, which is
            // what getTime needs to choose AITime.
            isAip1 = p1_id == AI_id && p2_id == myID;
            isAip2 = p2_id == AI_id && p1_id == myID;
            // The shadow state starts as a copy of the real state, so the first simulated move
            // works on the same cards.
            p1CardN = new ArrayList<>(p1Card);
            p2CardN = new ArrayList<>(p2Card);
            p1CardHandN = new ArrayList<>(p1CardHand);
            p2CardHandN = new ArrayList<>(p2CardHand);
            changeAlpha();
            // The timer action auto-plays the first card of the player on turn when the turn time
            // runs out.
            timeRunnable = this::makeMove;
            makeTime();
        } catch (Exception e) {
            Log.e("error", Objects.requireNonNullElse(e.getMessage(), "onViewCreated"));
        }
    }

    /**
     * Arms the turn timer only for seated players, after removing any earlier timeRunnable. The
     * outer 150 ms post delays reading the hand sizes until work already queued has run. For
     * example, as the first seat with hands of 4 and 4, the auto-play fires 150 ms plus 8000 ms
     * later; with 3 and 4 and the AI in seat p2, it fires 150 ms plus 1500 ms later.
     */
    private void makeTime() {
        if (asPlayer) {
            handler.removeCallbacks(timeRunnable);
            handler.postDelayed(() -> handler.postDelayed(timeRunnable, as1stPlayer ? p1CardHand.size() == p2CardHand.size() ? MyTime : isAip2 ? AITime : otherTime : p1CardHand.size() + 1 == p2CardHand.size() ? MyTime : isAip1 ? AITime : otherTime), 150L);
        }
    }


    /**
     * Same choice as in makeTime: MyTime when the local player is on turn. Otherwise AITime if the
     * other seat (p2 for p1, p1 for p2) is the AI, else otherTime.
     */
    private Long getTime() {
        // For example, a second-seat player sees hands of 3 and 4, which matches p1 size plus one,
        // so the result is MyTime (8000); with 4 and 4 it is p1's turn, so the result is AITime if
        // p1 is the AI and otherTime otherwise.
        return as1stPlayer ? p1CardHand.size() == p2CardHand.size() ? MyTime : isAip2 ? AITime : otherTime : p1CardHand.size() + 1 == p2CardHand.size() ? MyTime : isAip1 ? AITime : otherTime;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_basra, container, false);
    }

    private void changeAlpha() {
        // Runs on the main looper, so callers on any thread can refresh the turn display.
        handler.post(() -> {
            if (canRun) {
                try {
                    // Equal hand sizes mean seat p1 is on turn, as in isPlayerTurn.
                    boolean CurrentP = p1CardHand.size() == p2CardHand.size();
                    Main.showFace((CurrentP ? p1_rel.getTag().toString() : p2_rel.getTag().toString()), faceView, mainCardView);
                    p1_score_text.setText(String.valueOf(p1Take));
                    p2_score_text.setText(String.valueOf(p2Take));
                    p1_basra_text.setText(String.valueOf(p1Basra));
                    p2_basra_text.setText(String.valueOf(p2Basra));
                    // Restarts the countdown animation of the player on turn with the same
                    // duration as the turn timer, and resets the other seat's animation so only
                    // one runs.
                    if (CurrentP) {
                        libaryManagerP1.resetAnimation();
                        libaryManagerP1.setAnimationDuration(getTime());
                        libaryManagerP1.startAnimation();
                        libaryManagerP2.resetAnimation();
                    } else {
                        libaryManagerP2.resetAnimation();
                        libaryManagerP2.setAnimationDuration(getTime());
                        libaryManagerP2.startAnimation();
                        libaryManagerP1.resetAnimation();
                    }
                } catch (Exception e) {
                    Log.e("error", Objects.requireNonNullElse(e.getMessage(), "changeAlpha"));
                }
            }
        });
    }

    /**
     * A null drawable is ignored, and the background change is posted to rel_table so it runs on
     * its UI thread.
     */
    public void updatTableBackground(Drawable tableBackground) {
        if (tableBackground != null) {
            this.tableBackground = tableBackground;
            rel_table.post(() -> rel_table.setBackground(tableBackground));
        }
    }

    /**
     * Called when the turn time runs out. It plays the first card of the player on turn, so a
     * player who does not act loses the turn with that card, and then rearms the timer for the
     * next turn.
     */
    private void makeMove() {
        try {
            handler.removeCallbacks(timeRunnable);
            if (asPlayer && stauts.equals("still")) {
                // Uses the simulated path (iscurrent false), the same path as a card dragged by
                // hand, so the move is sent rather than applied directly.
                moveCard(getTargerId(), getTargerList().get(0), false);
                makeTime();
            }
        } catch (Exception e) {
            Log.e("error", Objects.requireNonNullElse(e.getMessage(), "makeMove"));
        }
    }

    /**
     * Any id other than p1_id is treated as seat p2. A seat's view comes back as null while its
     * instant flag is off, unless isForce is set.
     */
    public View getPlayerImageView(int playerId, boolean isForce) {
        return ((playerId == p1_id) ? (p1_instant || isForce) ? p1_view : null : (p2_instant || isForce) ? p2_view : null);
    }

    public void allow_instant(int playID, boolean isShow) {
        // Only changes the opponent's flag, and only while the local user holds a seat; the local
        // player's own flag and spectators' views stay unchanged.
        if (playID != myID && asPlayer) {
            if (playID == p1_id) {
                p1_instant = isShow;
            } else if (playID == p2_id) {
                p2_instant = isShow;
            }
        }
    }

    /**
     * Returns seat p1's hand when both hands are the same size and seat p2's hand otherwise,
     * matching the turn rule in isPlayerTurn.
     */
    private List<String> getTargerList() {
        return p1CardHand.size() == p2CardHand.size() ? p1CardHand : p2CardHand;
    }

    private int getTargerId() {
        return p1CardHand.size() == p2CardHand.size() ? p1_id : p2_id;
    }

    /**
     * With isHand false it redraws every table card. With isHand true it deals new hands and ends
     * the game, using the real lists when isNowBoard is true and the N copies otherwise. The guard
     * lets hand work through only when there is a reason: hands to deal, the first draw (Playerid
     * 0) or empty shadow hands.
     */
    private void distributionCards(boolean isHand, int Playerid, boolean isNowBoard) {
        if (!isHand || (p1CardHand.isEmpty() && p2CardHand.isEmpty()) || (Playerid == 0) || (!isNowBoard && p1CardHandN.isEmpty() && p2CardHandN.isEmpty())) {
            try {
                if (isHand) {
                    if (isNowBoard ? (p1CardHand.isEmpty() && p2CardHand.isEmpty()) : (p1CardHandN.isEmpty() && p2CardHandN.isEmpty())) {
                        if (isNowBoard) {
                            // Once either pile is down to three or fewer cards, it ends the game
                            // instead of asking Setup.getCards for four more. The end is delayed
                            // by waitProccese so the last take animation can play.
                            if (p1Card.size() <= 3 || p2Card.size() <= 3) {
                                handler.postDelayed(() -> handleFinshGame(Playerid, true), waitProccese);
                                return;
                            }
                            p1CardHand = Setup.getCards(4, p1Card);
                            p2CardHand = Setup.getCards(4, p2Card);
                        } else {
                            // The shadow path ends at once with no delay, because it has no views
                            // to wait for.
                            if (p1CardN.size() <= 3 || p2CardN.size() <= 3) {
                                handleFinshGame(Playerid, false);
                                return;
                            }
                            p1CardHandN = Setup.getCards(4, p1CardN);
                            p2CardHandN = Setup.getCards(4, p2CardN);
                        }
                    }
                    if (isNowBoard) {
                        // Builds the hand views after the delay, so they appear once the take
                        // animations are done. Only the local player's own cards get a touch
                        // listener, and only while they hold a seat.
                        handler.postDelayed(() -> {
                            List<AppCompatImageView> ii = getCardsViews(p1_id, true);
                            List<AppCompatImageView> ii2 = getCardsViews(p2_id, true);
                            new AddRemoveCardView().addThis(context, ii, (p1_rel.getTag().toString()), asPlayer && as1stPlayer, relMain, p1_rel.getId(), handler, false);
                            new AddRemoveCardView().addThis(context, ii2, (p2_rel.getTag().toString()), asPlayer && !as1stPlayer, relMain, p2_rel.getId(), handler, false);
                        }, waitProccese);
                    }
                } else {
                    // Clears the grid before adding again, so calling this twice does not
                    // duplicate table cards; card strings that getCard rejects are skipped.
                    gridLayoutTable.removeAllViews();
                    for (int i = 0; i < tableCard.size(); i++) {
                        AppCompatImageView imageView = getCard(context, tableCard.get(i), false);
                        if (imageView != null && gridLayoutTable != null) {
                            addCard(gridLayoutTable, imageView, false);
                        }
                    }
                }
            } catch (Exception e) {
                Log.e("error", Objects.requireNonNullElse(e.getMessage(), "distributionCards"));
            }
        }
    }

    /**
     * Builds one view per card in the seat's current hand, with touch listeners only on the local
     * player's own cards. The "11" event is sent at most once per call, for the first of the local
     * player's cards that gets a view, and only when isFirst is passed in as true.
     */
    public List<AppCompatImageView> getCardsViews(int playerID, boolean isFirst) {
        List<AppCompatImageView> list = new ArrayList<>();
        List<String> cardHand = (playerID == p1_id) ? p1CardHand : p2CardHand;
        for (int i = 0; i < cardHand.size(); i++) {
            AppCompatImageView imageView = getCard(context, cardHand.get(i), asPlayer && playerID == myID);
            if (imageView != null) {
                list.add(imageView);
                if (isFirst && playerID == myID) {
                    dataReceiver.onDataReceive("11", null);
                    isFirst = false;
                }
            }
        }
        return list;
    }

    private void addCard(GridLayout gridlayout, AppCompatImageView imageView, boolean withAnimation) {
        try {
            // Without animation, the card is placed in the next grid cell with a weight of one so
            // that columns share the width. The add is posted so it runs after the current layout
            // pass.
            if (!withAnimation) {
                GridLayout.LayoutParams Lparams = new GridLayout.LayoutParams();
                Lparams.width = width;
                Lparams.height = height;
                Lparams.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1, 1f);
                Lparams.rowSpec = GridLayout.spec(GridLayout.UNDEFINED);
                imageView.setLayoutParams(Lparams);
                gridlayout.post(() -> {
                    gridlayout.addView(imageView);
                    imageView.requestLayout();
                });
            } else {
                // The animated path raises the card and sends it from where it is to the
                // screen-space centre of the table grid; Animoter handles adding it to the grid.
                imageView.setElevation(context.getResources().getDimension(R.dimen._12dp));
                int[] location = new int[2];
                gridlayout.getLocationOnScreen(location);
                Animoter.launchCometBasra(imageView, 150, 350, (location[0] + gridlayout.getWidth() / 2), (location[1] + (gridlayout.getHeight()) / 2), width, height, gridlayout, relMain);
            }
        } catch (Exception e) {
            Log.e("error", Objects.requireNonNull(e.getMessage()));
        }
    }

    /**
     * Applies a play either to the shown state (iscurrent true) or to the shadow copies (iscurrent
     * false). The card view is found by its tag, the card string set in getCard. If there is no
     * such view, or it is not that seat's turn, nothing changes and the timer is only rearmed.
     */
    public void moveCard(int playid, String cardNum, boolean iscurrent) {
        try {
            handler.removeCallbacks(timeRunnable);
            AppCompatImageView card = (AppCompatImageView) relMain.findViewWithTag(cardNum);
            if (card != null && isPlayerTurn(playid)) {
                // Cancels a pending drag reset so it cannot move the card back while it is being
                // played.
                if (runnableMap.containsKey(card)) {
                    card.removeCallbacks(runnableMap.get(card));
                    runnableMap.remove(card);
                }
                if (iscurrent) {
                    dataReceiver.onDataReceive("10", null);
                    if (p1_id == playid) {
                        p1Card.remove(cardNum);
                    } else {
                        p2Card.remove(cardNum);
                    }
                    handler.post(() -> {
                        card.setOnTouchListener(null);
                        card.setImageResource(Setup.getCardImage(card.getTag().toString(), context));
                        addCard(gridLayoutTable, card, true);
                    });
                } else {
                    // Snapshots the whole real state into the shadow fields before simulating, so
                    // each simulated move starts from the applied state and not from an earlier
                    // simulation.
                    tableCardN = new ArrayList<>(tableCard);
                    p1CardHandN = new ArrayList<>(p1CardHand);
                    p2CardHandN = new ArrayList<>(p2CardHand);
                    p1CardN = new ArrayList<>(p1Card);
                    p2CardN = new ArrayList<>(p2Card);
                    last_take_idN = last_take_id;
                    p1BasraN = p1Basra;
                    p2BasraN = p2Basra;
                    p1TakeN = p1Take;
                    p2TakeN = p2Take;

                    move_numberN = move_number;
                    stautsN = stauts;
                }
                // Enging.whatTake gets the table before the played card is added. It gives a
                // "whatTake" entry with slash-separated tags of the cards taken and a "basra" key
                // when the move is a basra.
                Map<String, String> mapTable = Enging.whatTake(cardNum, iscurrent ? tableCard : tableCardN);
                (iscurrent ? tableCard : tableCardN).add(cardNum);
                // Reached only when at least one table card is taken; otherwise the played card
                // simply stays on the table.
                if (mapTable.containsKey("whatTake") && mapTable.get("whatTake") != null && !Objects.requireNonNull(mapTable.get("whatTake")).isEmpty()) {
                    if (iscurrent) {
                        last_take_id = playid;
                    } else {
                        last_take_idN = playid;
                    }
                    if (iscurrent) {
                        dataReceiver.onDataReceive("12", null);
                    }
                    // Each taken tag adds one to the taker's count, and the played card adds one
                    // more. For example, a play that takes "a/b" from the table raises the count
                    // by 3. Tags with no view in the grid are skipped.
                    String[] take = Objects.requireNonNull(mapTable.get("whatTake")).split("/");
                    boolean isFirst = true;
                    for (String tag : take) {
                        View view_minuse = gridLayoutTable.findViewWithTag(tag);
                        if (view_minuse != null) {
                            if (iscurrent) {
                                handler.postDelayed(() -> Animoter.move_minuse_hide(view_minuse, (playid == p1_id ? p1_rel : p2_rel).getTag().toString().equals("d"), 0, handler), waitProccese);
                                tableCard.remove(tag);
                                // On the shown path the played card is counted and animated away
                                // only together with the first tag whose view is found, so it is
                                // counted once even when several cards are taken.
                                if (isFirst) {
                                    tableCard.remove(cardNum);
                                    if (p1_id == playid) {
                                        p1Take++;
                                    } else {
                                        p2Take++;
                                    }
                                    handler.postDelayed(() -> Animoter.move_minuse_hide(card, (playid == p1_id ? p1_rel : p2_rel).getTag().toString().equals("d"), 0, handler), waitProccese);
                                    isFirst = false;
                                }
                            } else {
                                tableCardN.remove(tag);
                            }
                            if (p1_id == playid) {
                                if (iscurrent) {
                                    p1Take++;
                                } else {
                                    p1TakeN++;
                                }
                            } else {
                                if (iscurrent) {
                                    p2Take++;
                                } else {
                                    p2TakeN++;
                                }
                            }
                        }
                    }
                    // The shadow path counts the played card once, after the loop, in place of the
                    // isFirst step on the shown path.
                    if (!iscurrent) {
                        tableCardN.remove(cardNum);
                        if (p1_id == playid) {
                            p1TakeN++;
                        } else {
                            p2TakeN++;
                        }
                    }
                    // A basra adds one to the seat's basra count, and on the shown path a hint is
                    // sent for that seat's basra text.
                    if (mapTable.containsKey("basra") && mapTable.get("basra") != null) {
                        if (p1_id == playid) {
                            if (iscurrent) {
                                p1Basra++;
                                dataReceiver.onTextHint("hintBasra", getString(R.string._1_basra), p1_basra_text, null);
                            } else {
                                p1BasraN++;
                            }
                        } else {
                            if (iscurrent) {
                                p2Basra++;
                                dataReceiver.onTextHint("hintBasra", getString(R.string._1_basra), p2_basra_text, null);
                            } else {
                                p2BasraN++;
                            }
                        }
                    }
                }
                // The card leaves the hand before distributionCards runs, so an emptied pair of
                // hands is seen and a new deal or the end of the game is started.
                removeCard(playid, cardNum, iscurrent);
                distributionCards(true, playid, iscurrent);
                // The move counter is increased in a posted task, after the dealing code above has
                // been queued.
                handler.post(() -> {
                    if (iscurrent) {
                        move_number++;
                    } else {
                        move_numberN++;
                    }
                    if (asPlayer && !iscurrent) {
                        // The last argument is true when the simulated move started a fresh deal
                        // (both shadow hands hold 4) or emptied both hands.
                        handleBasraMoves.sendMove(this, playid, cardNum, move_numberN, ((p2CardHandN.size() == 4 && p1CardHandN.size() == 4) || (p2CardHandN.isEmpty() && p1CardHandN.isEmpty())));
                    }
                    // Only the shown path rearms the timer and refreshes the turn display; on the
                    // simulated path makeMove rearms the timer itself, and a drag does not rearm
                    // it here.
                    if (asPlayer && iscurrent) {
                        makeTime();
                    }
                    if (iscurrent) {
                        changeAlpha();
                    }
                });
            } else {
                makeTime();
            }
        } catch (Exception e) {
            Log.e("error", "moveCard", e);
        }
    }

    /**
     * True while the game status is still "still".
     */
    boolean isGameStill() {
        return stauts.equals("still");
    }

    /**
     * With isCurrent it finishes the shown game: it sweeps the table and fills up the 52-card
     * total, then scores and reports. Otherwise it scores the shadow copies only.
     */
    private void handleFinshGame(int playid, boolean isCurrent) {
        if (isCurrent) {
            // Cards still on the table are animated to the side of the last taker.
            if (!tableCard.isEmpty()) {
                for (String num : tableCard) {
                    for (int i = 0; i < gridLayoutTable.getChildCount(); i++) {
                        View child = gridLayoutTable.getChildAt(i);
                        if (child.getTag().toString().equals(num)) {
                            Animoter.move_minuse_hide(child, (last_take_id == p1_id ? p1_rel : p2_rel).getTag().toString().equals("d"), 0, handler);
                            break;
                        }
                    }
                }
                // The takes plus the leftover cards add up to 52, so the last taker's count is set
                // to the rest. For example, with p2Take 20 and p1 as last taker, p1Take becomes 32
                // however many p1 had counted.
                if ((p1Take + p2Take) != 52) {
                    if (last_take_id == p1_id) {
                        p1Take = 52 - p2Take;
                    } else {
                        p2Take = 52 - p1Take;
                    }
                }
                p1_score_text.setText(String.valueOf(p1Take));
                p2_score_text.setText(String.valueOf(p2Take));
            }
            gridLayoutTable.removeAllViews();
            tableCard.clear();
            // The score is cards taken plus ten per basra. For example, 30 taken with 2 basras
            // gives 50.
            p1Score = p1Take + (p1Basra * 10);
            p2Score = p2Take + (p2Basra * 10);
            if (p1Score > p2Score) {
                stauts = "p1win_b";
            } else if (p2Score > p1Score) {
                stauts = "p2win_b";
            } else {
                stauts = "draw";
            }
            try {
                // Each seat view's tag holds comma-separated fields, read here in order as
                // username, colour name and profile picture.
                String p1_tag = p1_view.getTag().toString();
                String p2_tag = p2_view.getTag().toString();
                String[] p1 = p1_tag.split(",");
                String[] p2 = p2_tag.split(",");
                callEndGame(p1[0], p2[0], p1[1], p2[1], p1[2], p2[2]);
            } catch (Exception e) {
                Log.e("error", Objects.requireNonNull(e.getMessage()));
            }
        } else {
            // The shadow scoring does the same 52-card fill-up, except that it always runs, even
            // with an empty shadow table.
            if ((p1TakeN + p2TakeN) != 52) {
                if (last_take_idN == p1_id) {
                    p1TakeN = 52 - p2TakeN;
                } else {
                    p2TakeN = 52 - p1TakeN;
                }
            }
            tableCardN.clear();
            p1ScoreN = p1TakeN + (p1BasraN * 10);
            p2ScoreN = p2TakeN + (p2BasraN * 10);
            if (p1ScoreN > p2ScoreN) {
                stautsN = "p1win_b";
            } else if (p2ScoreN > p1ScoreN) {
                stautsN = "p2win_b";
            } else {
                stautsN = "draw";
            }
        }
    }

    /**
     * Removes the card from the real hand or from the shadow hand, matching the mode moveCard is
     * running in.
     */
    private void removeCard(int playid, String cardNum, boolean isCurrent) {
        if (isCurrent) {
            if (playid == p1_id) {
                p1CardHand.remove(cardNum);
            } else {
                p2CardHand.remove(cardNum);
            }
        } else {
            if (playid == p1_id) {
                p1CardHandN.remove(cardNum);
            } else {
                p2CardHandN.remove(cardNum);
            }
        }
    }

    /**
     * Seat p1 may play while both hands are equal, and seat p2 while p1 holds exactly one card
     * fewer. For example, at 3 and 4 only p2 may play, and at 3 and 3 only p1.
     */
    private boolean isPlayerTurn(int playID) {
        return (p1_id == playID && p1CardHand.size() == p2CardHand.size()) || (p2_id == playID && (p1CardHand.size() + 1) == p2CardHand.size());
    }

    private void callEndGame(String p1_username, String p2_username, String p1_color, String p2_color, String p1_pic, String p2_pic) {
        try {
            // Hides the turn face and stops both countdown animations. This is posted and skipped
            // once canRun is false.
            handler.post(() -> {
                if (canRun) {
                    faceView.setVisibility(View.INVISIBLE);
                    libaryManagerP1.resetAnimation();
                    libaryManagerP2.resetAnimation();
                }
            });
            JSONObject object = new JSONObject();
            object.put("username1", p1_username);
            object.put("username2", p2_username);
            object.put("colorName1", p1_color);
            object.put("colorName2", p2_color);
            object.put("profile_picture1", p1_pic);
            object.put("profile_picture2", p2_pic);
            object.put("p1Score", p1Score);
            object.put("p2Score", p2Score);
            object.put("as1stPlayer", as1stPlayer);
            object.put("stauts", stauts);
            object.put("p1_id", p1_id);
            object.put("p2_id", p2_id);
            // Sends the names, colours, pictures, final scores, seat ids and result status as one
            // JSON object under the "endGame" event.
            dataReceiver.onDataReceive("endGame", object);
        } catch (Exception e) {
            Log.e("error", Objects.requireNonNullElse(e.getMessage(), "callEndGame"));
        }
    }


    /**
     * Returns null for null strings or strings without a comma, so callers must check the result.
     * The card string becomes the view's tag, and moveCard and the table code find cards by it.
     */
    public AppCompatImageView getCard(Context context, String cardnum, boolean add_listener) {
        try {
            if (cardnum != null && cardnum.contains(",")) {
                AppCompatImageView card = new AppCompatImageView(context);
                card.setImageResource(Setup.getCardImage(cardnum, context));
                card.setTag(cardnum);
                if (add_listener) {
                    card.setOnTouchListener(get_listener(new float[8]));
                }
                card.setScaleType(ImageView.ScaleType.FIT_XY);
                return card;
            }
        } catch (Exception y) {
            Log.e("error", "getCard", y);
        }
        return null;
    }


    /**
     * Only the first call creates the listener; later calls return the same instance. So every
     * card shares the float array passed on that first call, and arrays passed later are not used.
     */
    private View.OnTouchListener get_listener(float[] f) {
        if (onTouchListener == null) {
            onTouchListener = (view, event) -> {
                // Returns false when the local user is not the one allowed to act, so the touch is
                // not consumed.
                if (targetId == myID) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            handleActionDown((AppCompatImageView) view, event, f);
                            break;
                        case MotionEvent.ACTION_MOVE:
                            handleActionMove((AppCompatImageView) view, event, f);
                            break;
                        case MotionEvent.ACTION_UP:
                            handleActionUp((AppCompatImageView) view, f);
                            view.performClick();
                            break;
                        default:
                            // Any other action, such as a cancel, sends the card back to its saved
                            // position after 50 ms, replacing any reset already pending for it.
                            if (runnableMap.containsKey(view)) {
                                view.removeCallbacks(runnableMap.get(view));
                            }
                            runnableMap.put(view, new ResetViewRunnable(view, f[4], f[5], f[6], f[7], runnableMap, canRun));
                            view.postDelayed(runnableMap.get(view), 50L);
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
     * Moves the card by the finger's offset from where the touch began, so it follows the finger.
     * For example, a finger 40 px up from its start puts the card 40 px above its position at
     * touch-down; the card is also raised while it is dragged.
     */
    private void handleActionMove(AppCompatImageView view, MotionEvent event, float[] f) {
        float dx = event.getRawX() - f[0];
        float dy = event.getRawY() - f[1];
        view.setElevation(TypedValueCompat.dpToPx((15), context.getResources().getDisplayMetrics()));
        view.animate().x(f[2] + dx).y(f[3] + dy).setDuration(0).start();
    }

    /**
     * Saves the touch-down point in f[0] and f[1] and the card position in f[2] and f[3]. f[4] to
     * f[7] hold the translation, rotation and elevation that ResetViewRunnable restores.
     */
    private void handleActionDown(AppCompatImageView view, MotionEvent event, float[] f) {
        dataReceiver.onDataReceive("10", null);
        f[0] = event.getRawX();
        f[1] = event.getRawY();
        f[2] = view.getX();
        f[3] = view.getY();
        f[4] = view.getTranslationX();
        f[5] = view.getTranslationY();
        f[6] = view.getRotation();
        f[7] = view.getElevation();
    }

    private void handleActionUp(AppCompatImageView view, float[] f) {
        // Plays the card only if the move counter shows the local player's turn and the card was
        // dragged upward by more than one card height. For example, with hCard 100 px, a
        // translationY of -120 plays it and -80 sends it back.
        if (sendCard() && view.getTranslationY() < -hCard) {
            moveCard(myID, view.getTag().toString(), false);
            if (runnableMap.containsKey(view)) {
                view.removeCallbacks(runnableMap.get(view));
                runnableMap.remove(view);
            }
            // After a play the card is still reset, but only after 1000 ms, which leaves time for
            // the move to be applied first.
            runnableMap.put(view, new ResetViewRunnable(view, f[4], f[5], f[6], f[7], runnableMap, canRun));
            view.postDelayed(runnableMap.get(view), 1000);
        } else {
            if (runnableMap.containsKey(view)) {
                view.removeCallbacks(runnableMap.get(view));
            }
            runnableMap.put(view, new ResetViewRunnable(view, f[4], f[5], f[6], f[7], runnableMap, canRun));
            view.postDelayed(runnableMap.get(view), 50);
        }
    }

    /**
     * The first seat may drop on even move numbers and the second seat on odd ones. For example,
     * move_number 0 lets seat p1 play and 1 lets seat p2 play; spectators never can.
     */
    private boolean sendCard() {
        return (asPlayer && as1stPlayer && move_number % 2 == 0) || (asPlayer && !as1stPlayer && move_number % 2 != 0);
    }
}
