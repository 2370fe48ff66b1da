/*
 * Runs one table of a four-seat trick-taking card game with bidding and a trump suit: it lays out
 * the seats around the table, draws hands and played cards, and drives bidding, trump choice,
 * trick play, scoring and the end of the game. State arrives through newInstance and is kept
 * twice. The displayed fields drive the views, while the N-suffixed shadow fields are reset from
 * them by allSame at every moveCard, take a move without animation, and supply the values that are
 * sent. Outgoing events go to the host through dataReceiver.onDataReceive with a string key and an
 * optional JSONObject. Work is funnelled onto the main-looper handler or through an Rx hop to the
 * main thread. makeMove and makeTimer arm a single timeout that bids, picks trump or plays for a
 * seat that stalls.
 */
package com.telnenex.basra;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.core.util.TypedValueCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.telnenex.basra.animat.LibraryManager;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

/**
 * All game state lives in plain fields filled by newInstance rather than in an arguments Bundle,
 * so the fragment has to be built through that factory. canRun is the flag many posted tasks check
 * before touching views once onDestroy has run.
 */
public class Tarneeb extends Fragment {

    /**
     * Per-seat player views handed in by newInstance. onViewCreated adds each one to its seat
     * container, and getPlayerImageView hands them out subject to the instant flags.
     */
    View p1View, p2View, p3View, p4View;
    /**
     * Displayed game state. The p1..p4 ids fix the seating order, and move_number indexes ids for
     * whose turn it is within a trick. allMove counts every card played, and firstId is the seat
     * that leads (during bidding, the top bidder). whoOrder is the seat holding the bid, p13_score
     * and p24_score are the team totals, and p1..p4_score are the tricks each seat took this
     * round.
     */
    public int roomId, myId, p1_id, p2_id, p3_id, p4_id, round, allMove, allMoveN, gameid, whoOrder, p1_score, lastFinshedRound,
            targetCount, p2_score, p3_score, p4_score, move_number, move_numberN, firstId, winnerTarget, p13_score, p24_score;
    /**
     * Seat last highlighted by changeAlpha. It is the fallback when the new seat cannot be worked
     * out.
     */
    int targetIdToAlpha;
    /**
     * Shadow copies of the scores, which check_Take and checkGameStill update when a move is
     * applied with gamePlay false.
     */
    public int p1_scoreN, p2_scoreN, p3_scoreN, p4_scoreN, p13_scoreN, p24_scoreN;
    /**
     * Card strings are "value,suit". tableCard holds the current trick in the order of ids, and
     * orders holds one bid per entry of ids ("0" not yet bid, "pass", or a number). last_hand
     * holds the previous trick in play order starting from last_first_id. The N lists are shadow
     * copies made by allSame.
     */
    List<String> p1_cards, p2_cards, p3_cards, p4_cards, tableCard, orders, last_hand, p1_cardsN, p2_cardsN, p3_cardsN, p4_cardsN, tableCardN, last_handN;
    public String tCard;
    /**
     * The four hands in seat order, built once in onViewCreated from the list references as they
     * were then.
     */
    List<List<String>> listPlayersCards;
    /**
     * Seat ids in play order, rotated by reIDs so that index 0 is firstId. move_number, tableCard
     * and orders are all indexed against this list.
     */
    List<Integer> ids = new ArrayList<>();
    public HandleOrder handleOrder;
    public HandlleMoveTarneeb handlleMoveTarneeb;
    private AlertDialog alertDialog = null, alertDialog_type = null;
    public Handler handler;
    /**
     * canRun goes false in onDestroy and stops posted work. startPlaying becomes true once trump
     * is set and cards remain. isMulteRound is true when winnerTarget is positive.
     */
    public boolean canRun, startPlaying, isMulteRound;
    /**
     * Per-seat permission for getPlayerImageView to return the seat view without force.
     * allow_instant changes it only for seats other than the local one.
     */
    private boolean p1_instant = true, p2_instant = true, p3_instant = true, p4_instant = true;
    public int dilogfFeed;
    /**
     * Suit led in the current trick, which is empty before the first card. The N field is its
     * shadow.
     */
    public String targetHand, targetHandN;
    /**
     * Game status string. Only "still" lets play, scoring and auto actions go on, and
     * checkGameStill replaces it with a winner string.
     */
    String stauts, stautsN;
    /**
     * Seat that led the last completed trick, used to line last_hand up with the seats.
     */
    public int last_first_id, last_first_idN,
            firstIdN;
    /**
     * Countdown lengths in milliseconds: aiTimer applies to ids below 11 and myTime to the local
     * seat. Other seats use getOthersTimer.
     */
    long aiTimer = 2000, myTime = 9000;
    private AppCompatImageView p1_last, p2_last, p3_last, p4_last;
    private AppCompatTextView p1_text, p2_text,
            p3_text, p4_text, text_target,
            p1_text_targe, p2_text_targe, p3_text_targe, p4_text_targe, p1_all_score, p2_all_score, p3_all_score, p4_all_score;
    private RelativeLayout relMain, rel1, rel2, rel3, rel4, relTable;
    private float hCard;
    private CardView mainCardView;
    private int w, h;
    public boolean as2st, as4st, as3st, asPlayer, asist;
    private View up_view, right_view, down_view, left_view;
    private AppCompatImageView table_b, table_d, table_h, table_s;
    /**
     * These arrays are static, so every instance shares them. loadLocations fills them with the
     * on-screen coordinates of the four marker views.
     */
    public static int[] locationUp = new int[2], locationDown = new int[2], locationRight = new int[2], locationLeft = new int[2];
    /**
     * Points toward which a finished trick flies. loadLocations fills them from the edges of
     * rel1..rel4.
     */
    private float xD, xU, xR, xL, yD, yU, yR, yL;
    /**
     * One countdown animation per seat. Each gets its custom object in newInstance and is
     * restarted by changeAlpha.
     */
    private LibraryManager libaryManagerP1, libaryManagerP2, libaryManagerP3, libaryManagerP4;
    private Drawable tableBackground, mainBackground;

    /**
     * Kept as fields so makeTimer can remove any pending one, by identity, before posting a new
     * one.
     */
    Runnable timeRunnableType, timeRunnablePlay, timeRunnableOrders, timeRunnablenewRound;
    public Context context;
    DataReceiver dataReceiver;
    View faceView;

    /**
     * Returns null unless allCard has exactly 7 lists, allN has 20 numbers and views has 4
     * entries. Any exception while filling the fields also yields a logged null, so callers must
     * check the result. allCard is read in this order: table, hands of seats 1 to 4, orders, last
     * hand.
     */
    public static Tarneeb newInstance(Context context, List<List<String>> allCard, List<Integer> allN, String tCard, View[] views, String targetHand,
                                      int firstId, int targetCount, DataReceiver dataReceiver, String stauts, View faceView,
                                      Drawable tableBackground, Drawable mainBackground,
                                      Object obj1, Object obj2, Object obj3, Object obj4) {
        try {
            Tarneeb fragment = new Tarneeb();
            fragment.context = context;
            if (allCard.size() == 7 && allN.size() == 20 && views.length == 4) {
                fragment.tableCard = allCard.get(0);
                fragment.p1_cards = allCard.get(1);
                fragment.p2_cards = allCard.get(2);
                fragment.p3_cards = allCard.get(3);
                fragment.p4_cards = allCard.get(4);
                fragment.orders = allCard.get(5);
                fragment.last_hand = allCard.get(6);
                // Positions in allN: 0 to 3 are per-seat trick counts and 4 to 7 are seat ids.
                // Then follow move number, round, local id, game id, room id, the two team totals,
                // winner target, total moves, dialog animation resource, bidder and last trick
                // leader.
                fragment.p1_score = allN.get(0);
                fragment.p2_score = allN.get(1);
                fragment.p3_score = allN.get(2);
                fragment.p4_score = allN.get(3);
                fragment.p1_id = allN.get(4);
                fragment.p2_id = allN.get(5);
                fragment.p3_id = allN.get(6);
                fragment.p4_id = allN.get(7);
                fragment.move_number = allN.get(8);
                fragment.round = allN.get(9);
                fragment.myId = allN.get(10);
                fragment.gameid = allN.get(11);
                fragment.roomId = allN.get(12);
                fragment.p13_score = allN.get(13);
                fragment.p24_score = allN.get(14);
                fragment.winnerTarget = allN.get(15);
                fragment.allMove = allN.get(16);
                fragment.dilogfFeed = allN.get(17);
                fragment.whoOrder = allN.get(18);
                fragment.last_first_id = allN.get(19);
                fragment.targetHand = targetHand;
                fragment.firstId = firstId;
                fragment.tCard = tCard;
                fragment.targetCount = targetCount;
                // Handler bound to the main looper, so every task posted to it, timers included,
                // runs on the UI thread.
                fragment.handler = new Handler(Looper.getMainLooper());
                // canRun starts true here and goes false only in onDestroy.
                fragment.canRun = true;
                // hCard is a card height in pixels. handleActionUp plays a card only after it is
                // dragged up by more than this.
                fragment.hCard = context.getResources().getDimension(R.dimen.h_player_card_tarn);
                fragment.dataReceiver = dataReceiver;
                fragment.p1View = views[0];
                fragment.p2View = views[1];
                fragment.p3View = views[2];
                fragment.p4View = views[3];
                fragment.stauts = stauts;
                // Seeds the shadow fields from the values just set, so the N lists hold copies
                // before any move arrives.
                fragment.allSame();
                fragment.faceView = faceView;
                fragment.tableBackground = tableBackground;
                fragment.mainBackground = mainBackground;
                // Each seat gets its own LibraryManager, so one seat's countdown can run while the
                // other three are reset.
                fragment.libaryManagerP1 = new LibraryManager();
                fragment.libaryManagerP2 = new LibraryManager();
                fragment.libaryManagerP3 = new LibraryManager();
                fragment.libaryManagerP4 = new LibraryManager();
                fragment.libaryManagerP1.setCustomObject(obj1);
                fragment.libaryManagerP2.setCustomObject(obj2);
                fragment.libaryManagerP3.setCustomObject(obj3);
                fragment.libaryManagerP4.setCustomObject(obj4);
                return fragment;
            } else {
                return null;
            }
        } catch (Exception e) {
            Log.e("error", "newInstance", e);
            return null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering the observer in onCreate means it also receives the first onResume and,
        // later, onDestroy.
        FragmentLifecycleObserver observer = new FragmentLifecycleObserver();
        getLifecycle().addObserver(observer);
    }

    private class FragmentLifecycleObserver implements DefaultLifecycleObserver {
        @Override
        public void onResume(@NonNull LifecycleOwner owner) {
            // Each resume asks the host, through "setAlpha", to refresh. The null check covers a
            // fragment created without a receiver.
            if (dataReceiver != null) {
                dataReceiver.onDataReceive("setAlpha", null);
            }
        }

        @Override
        public void onDestroy(@NonNull LifecycleOwner owner) {
            try {
                // canRun is cleared first, so tasks already queued do nothing. Then all three
                // handlers drop pending callbacks and the order dialogs are dismissed. If
                // handlleMoveTarneeb or handleOrder was never built, the exception is logged and
                // the later steps in this block are skipped.
                canRun = false;
                handler.removeCallbacksAndMessages(null);
                handlleMoveTarneeb.handler.removeCallbacksAndMessages(null);
                handleOrder.handler.removeCallbacksAndMessages(null);
                dismissOrderAlert();
            } catch (Exception e) {
                Log.e("error", "FragmentLifecycleObserver", e);
            }
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching. The player views and faceView are added later, in
        // onViewCreated.
        return inflater.inflate(R.layout.fragment_tarneeb, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            // Snapshot of the four hand references. Later reassignments of p1_cards and the
            // others, for example by Setup.reOrgeniz, do not reach this list.
            listPlayersCards = new ArrayList<>();
            listPlayersCards.add(p1_cards);
            listPlayersCards.add(p2_cards);
            listPlayersCards.add(p3_cards);
            listPlayersCards.add(p4_cards);
            // The local user is a player only when myId matches a seat. Otherwise the table is
            // shown to a watcher, with seat 1 at the bottom because asist is then true.
            asPlayer = (p1_id == myId || p2_id == myId || p3_id == myId || p4_id == myId);
            // ids starts in seating order p1, p2, p3, p4 before reIDs rotates it to firstId.
            ids.add(p1_id);
            ids.add(p2_id);
            ids.add(p3_id);
            ids.add(p4_id);
            as2st = p2_id == myId;
            as3st = p3_id == myId;
            as4st = p4_id == myId;
            relMain = view.findViewById(R.id.rel_tarneeb_main);
            relTable = view.findViewById(R.id.rel_tarneeb_table);
            up_view = view.findViewById(R.id.up_tarneeb);
            down_view = view.findViewById(R.id.down_tarneeb);
            left_view = view.findViewById(R.id.left_tarneeb);
            right_view = view.findViewById(R.id.right_tarneeb);
            table_b = view.findViewById(R.id.table_b);
            table_d = view.findViewById(R.id.table_d);
            table_h = view.findViewById(R.id.table_h);
            table_s = view.findViewById(R.id.table_s);
            // w and h are the card size in pixels, passed to AddRemoveCardView when cards move
            // onto the table.
            w = (int) context.getResources().getDimension(R.dimen.w_player_cards_tarn);
            h = (int) context.getResources().getDimension(R.dimen.h_player_card_tarn);
            if (mainBackground != null) {
                relMain.setBackground(mainBackground);
            }
            relTable.setBackground(tableBackground);
            mainCardView = view.findViewById(R.id.card_tarneeb_table);
            // faceView is a 35 dp square centred in relMain and raised 5 dp, so it draws over the
            // table cards.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) TypedValueCompat.dpToPx(35f, context.getResources().getDisplayMetrics()), (int) TypedValueCompat.dpToPx(35f, context.getResources().getDisplayMetrics()));
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            faceView.setLayoutParams(params);
            faceView.setElevation(TypedValueCompat.dpToPx(5f, context.getResources().getDisplayMetrics()));
            relMain.addView(faceView);
            // asist covers seat 1 and also any watcher, so setupViews uses the seat-1 layout for
            // both.
            asist = !as2st && !as3st && !as4st;
            isMulteRound = winnerTarget > 0;
            // ids is rotated to firstId before timers and views read it.
            reIDs();
            setupViews(view);
            // Shows the multi-round target, or "1R" for a single-round game.
            text_target.setText(isMulteRound ? String.valueOf(winnerTarget) : "1R");
            // The runnables are created once so makeTimer can cancel them by identity.
            timeRunnableOrders = this::autoOrder;
            timeRunnableType = this::autoType;
            timeRunnablePlay = this::autoPlay;
            timeRunnablenewRound = () -> {
                // Requests the next deal. It is armed by makeTimer(4) after a non-final round
                // ends.
                handleOrder.sendNewRoundCard(0);
            };
            handleOrder = new HandleOrder(this);
            // Both helpers must exist before firstLoad, and onDestroy clears their handlers.
            handlleMoveTarneeb = new HandlleMoveTarneeb(this);
            // Seat views go into the containers chosen by setupViews, so each player appears at
            // the screen slot that matches the local seat.
            rel1.addView(p1View);
            rel2.addView(p2View);
            rel3.addView(p3View);
            rel4.addView(p4View);
            relMain.requestLayout();
            firstLoad();
        } catch (Exception e) {
            // Only the message is logged, so a partial setup leaves later fields null.
            Log.e("error", Objects.requireNonNullElse(e.getMessage(), "onViewCreated"));
        }
    }

    /**
     * Waits for layout, then draws the table and the hands, recomputes order and highlight, and
     * arms the first timer. It retries every second until loadLocations reports valid positions.
     */
    private void firstLoad() {
        if (loadLocations()) {
            // Table cards are requested first (false), then the hands (true). Both reach the main
            // thread through Rx after this method returns, so the lines below run before any card
            // is drawn.
            distributionCards(false);
            distributionCards(true);
            reIDs();
            changeAlpha();
            // A 13-card hand means no trick of this round has been taken yet, so the per-seat
            // trick counts start at zero.
            if (p1_cards.size() == 13 || p2_cards.size() == 13 || p3_cards.size() == 13 || p4_cards.size() == 13) {
                p1_score = 0;
                p2_score = 0;
                p3_score = 0;
                p4_score = 0;
            }
            writeScore();
            changStartPlaying();
            // The trump icon on the badge changes only once play has started.
            targetVisbilty(startPlaying);
            // Tells handlleMoveTarneeb which move index is already applied.
            handlleMoveTarneeb.last_move = allMove;
            makeMove();// start timer make order or type
        } else {
            // Layout is not finished, so this tries again after 1000 ms.
            handler.postDelayed(this::firstLoad, 1000);
        }
    }

    /**
     * Captures the fly-to points for won tricks: rel4 left edge middle, rel2 right edge middle,
     * rel1 bottom centre and rel3 top centre. It also reads the screen positions of the four
     * markers. It returns true only when each marker's x and y are at least 50 and below relMain's
     * width and height, which fails while the views still sit at 0,0 before layout.
     */
    private boolean loadLocations() {
        xL = rel4.getX();
        yL = rel4.getY() + rel4.getHeight() / 2f;
        xR = rel2.getX() + rel2.getWidth();
        yR = rel2.getY() + rel2.getHeight() / 2f;
        xD = rel1.getX() + rel1.getWidth() / 2f;
        yD = rel1.getY() + rel1.getHeight();
        xU = rel3.getX() + rel3.getWidth() / 2f;
        yU = rel3.getY();
        float wT = relMain.getWidth(), hT = relMain.getHeight();
        up_view.getLocationOnScreen(locationUp);
        down_view.getLocationOnScreen(locationDown);
        left_view.getLocationOnScreen(locationLeft);
        right_view.getLocationOnScreen(locationRight);
        return locationDown[0] >= 50 && locationDown[0] < wT && locationDown[1] >= 50 && locationDown[1] < hT && locationUp[0] >= 50 && locationUp[0] < wT && locationUp[1] >= 50 && locationUp[1] < hT &&
                locationLeft[0] >= 50 && locationLeft[0] < wT && locationLeft[1] >= 50 && locationLeft[1] < hT && locationRight[0] >= 50 && locationRight[0] < wT && locationRight[1] >= 50 && locationRight[1] < hT;

    }

    /**
     * Timeout action for trick play. For the seat at ids.get(move_number), it plays the first card
     * in hand order that canPlayThis accepts, through moveCard with sendData true and gamePlay
     * false, so the move goes to the shadow state and is sent. Any player client runs this for
     * whichever seat is due, not only its own. It does nothing for a watcher or when the status is
     * not "still".
     */
    private void autoPlay() {
        // Removes any further copy of this runnable still queued.
        handler.removeCallbacks(timeRunnablePlay);
        if (asPlayer && isGameStill()) {
            if (ids.get(move_number) == p1_id) {
                for (String card : p1_cards) {
                    if (canPlayThis(card, p1_id)) {
                        // The due seat's id is passed, not myId, so the shadow move is made for
                        // that seat.
                        moveCard(ids.get(move_number), card, true, false);
                        return;
                    }
                }
            } else if (ids.get(move_number) == p2_id) {
                for (String card : p2_cards) {
                    if (canPlayThis(card, p2_id)) {
                        moveCard(ids.get(move_number), card, true, false);
                        return;
                    }
                }

            } else if (ids.get(move_number) == p3_id) {
                for (String card : p3_cards) {
                    if (canPlayThis(card, p3_id)) {
                        moveCard(ids.get(move_number), card, true, false);
                        return;
                    }
                }
            } else if (ids.get(move_number) == p4_id) {
                for (String card : p4_cards) {
                    if (canPlayThis(card, p4_id)) {
                        moveCard(ids.get(move_number), card, true, false);
                        return;
                    }
                }
            }
        }

    }

    /**
     * Returns the child tagged "hint_user" inside the seat view for id. It returns null for an id
     * that matches no seat or for a view without that tag.
     */
    View getPView(int id) {
        View view = null;
        if (id == p1_id) {
            view = p1View.findViewWithTag("hint_user");
        } else if (id == p2_id) {
            view = p2View.findViewWithTag("hint_user");
        } else if (id == p3_id) {
            view = p3View.findViewWithTag("hint_user");
        } else if (id == p4_id) {
            view = p4View.findViewWithTag("hint_user");
        }
        return view;
    }

    /**
     * Play has started once a leader is set, trump is chosen (tCard other than "0") and at least
     * one hand still holds cards. The bidding phase and an empty deal leave it false.
     */
    void changStartPlaying() {
        startPlaying = firstId > 0 && !tCard.equals("0") && (!p1_cards.isEmpty() || !p2_cards.isEmpty() || !p3_cards.isEmpty() || !p4_cards.isEmpty());
    }

    /**
     * The tag passed ("d", "r", "u" or "l") is the screen side set by setupViews. Any id not
     * matching seats 1 to 3 falls through to seat 4.
     */
    private void showCurrentFace(int targetToaloha) {
        if (targetToaloha == p1_id) {
            Main.showFace(rel1.getTag().toString(), faceView, mainCardView);
        } else if (targetToaloha == p2_id) {
            Main.showFace(rel2.getTag().toString(), faceView, mainCardView);
        } else if (targetToaloha == p3_id) {
            Main.showFace(rel3.getTag().toString(), faceView, mainCardView);
        } else {
            Main.showFace(rel4.getTag().toString(), faceView, mainCardView);
        }
    }

    /**
     * Highlights the seat whose turn it is and runs its countdown animation. The seat is the
     * bidding seat if any, else the trump chooser, else ids.get(move_number). The seat is read on
     * the calling thread. The callable runs on the io thread, so dataReceiver gets "13" off the
     * main thread. targetIdToAlpha is written there and read on the main thread.
     */
    public void changeAlpha() {
        // Starts from the previous seat, so a watcher, a destroyed fragment or a failed lookup
        // keeps the old highlight.
        int targetNow = targetIdToAlpha;
        boolean notifyNow = false;
        try {
            if (canRun) {
                // Priority order: a seat still to bid, then the seat choosing trump, then the seat
                // due to play. Example: with orders [8, pass, 0, 0] and trump unset, the seat at
                // ids index 2 is highlighted.
                targetNow = getTaregetIDOrder() > 0 ? getTaregetIDOrder() : getTargetTypeId() > 0 ? getTargetTypeId() : ids.get(move_number);
                // "13" is sent only when it is the local player's own turn in a live game.
                notifyNow = asPlayer && isGameStill() && targetNow == myId;
            }
        } catch (Exception e) {
            Log.e("error", Objects.requireNonNullElse(e.getMessage(), "changeAlpha"));
        }
        // Copied into finals so the io callable sees the values read here, not later changes.
        final int targetSeat = targetNow;
        final boolean notifySeat = notifyNow;
        Observable.fromCallable(() -> {
                    try {
                        if (canRun) {
                            targetIdToAlpha = targetSeat;
                            if (notifySeat) {
                                dataReceiver.onDataReceive("13", null);
                            }
                        }
                    } catch (Exception e) {
                        Log.e("error", Objects.requireNonNullElse(e.getMessage(), "changeAlpha"));
                    }
                    return true;
                })
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        result -> {
                            // canRun is checked again because onDestroy may run during the thread
                            // hop.
                            if (canRun) {
                                // The countdown length matches makeTimer's choice: ids below 11
                                // get 2000 ms, the local seat 9000 ms, and others 12000 to 18000
                                // ms from getOthersTimer. Example: with the local player at seat 2
                                // and seat 4 due, getOthersTimer returns 15000.
                                long mili = targetIdToAlpha < 11 ? aiTimer
                                        : targetIdToAlpha == myId ? myTime : getOthersTimer();
                                showCurrentFace(targetIdToAlpha);
                                // Only the due seat's animation runs, and the other three are
                                // reset. Any id not matching seats 1 to 3 drives seat 4's
                                // animation.
                                if (targetIdToAlpha == p1_id) {
                                    libaryManagerP1.resetAnimation();
                                    libaryManagerP1.setAnimationDuration(mili);
                                    libaryManagerP1.startAnimation();
                                    resetOtherLibraries(libaryManagerP2, libaryManagerP3, libaryManagerP4);
                                } else if (targetIdToAlpha == p2_id) {
                                    libaryManagerP2.resetAnimation();
                                    libaryManagerP2.setAnimationDuration(mili);
                                    libaryManagerP2.startAnimation();
                                    resetOtherLibraries(libaryManagerP1, libaryManagerP3, libaryManagerP4);
                                } else if (targetIdToAlpha == p3_id) {
                                    libaryManagerP3.resetAnimation();
                                    libaryManagerP3.setAnimationDuration(mili);
                                    libaryManagerP3.startAnimation();
                                    resetOtherLibraries(libaryManagerP1, libaryManagerP2, libaryManagerP4);
                                } else {
                                    libaryManagerP4.resetAnimation();
                                    libaryManagerP4.setAnimationDuration(mili);
                                    libaryManagerP4.startAnimation();
                                    resetOtherLibraries(libaryManagerP1, libaryManagerP2, libaryManagerP3);
                                }
                            }
                        },
                        error -> Log.e("RxJava", "Error in operation", error)
                );
    }

    /**
     * Stops and rewinds each given countdown so that only one seat shows a running timer.
     */
    private void resetOtherLibraries(LibraryManager... managers) {
        for (LibraryManager manager : managers) {
            manager.resetAnimation();
        }
    }

    /**
     * Runs on the handler. orders.get(0) is the leading bid once setOrder_reIDs has rotated it to
     * the front. When it parses above 6, the bidder's badge shows the bid and, if chang_icon is
     * set, the trump icon. The other badges hide and every suit icon except trump is dimmed to
     * 0.3. Otherwise all four badges hide and all four suits are dimmed.
     */
    void targetVisbilty(boolean chang_icon) {
        handler.post(() -> {
            try {
                int orders0 = HandlleMoveTarneeb.stringToInt(orders.get(0));
                if (orders0 > 6) {
                    // s_target is the default. It is used for "s" and for any other tCard, such as
                    // "0" while trump is unset.
                    int d = R.drawable.s_target;
                    switch (tCard) {
                        case "d":
                            d = R.drawable.d_target;
                            break;
                        case "b":
                            d = R.drawable.b_target;
                            break;
                        case "h":
                            d = R.drawable.h_target;
                            break;
                    }
                    // A whoOrder matching no seat leaves all four badges as they were.
                    if (whoOrder == p1_id) {
                        p1_text_targe.setVisibility(View.VISIBLE);
                        if (chang_icon) {
                            p1_text_targe.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, d), null, null, null);
                        }
                        p1_text_targe.setText(orders.get(0));
                        p2_text_targe.setVisibility(View.INVISIBLE);
                        p3_text_targe.setVisibility(View.INVISIBLE);
                        p4_text_targe.setVisibility(View.INVISIBLE);
                    } else if (whoOrder == p2_id) {
                        p2_text_targe.setVisibility(View.VISIBLE);
                        if (chang_icon) {
                            p2_text_targe.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, d), null, null, null);
                        }
                        p2_text_targe.setText(orders.get(0));
                        p1_text_targe.setVisibility(View.INVISIBLE);
                        p3_text_targe.setVisibility(View.INVISIBLE);
                        p4_text_targe.setVisibility(View.INVISIBLE);
                    } else if (whoOrder == p3_id) {
                        p3_text_targe.setVisibility(View.VISIBLE);
                        if (chang_icon) {
                            p3_text_targe.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, d), null, null, null);
                        }
                        p3_text_targe.setText(orders.get(0));
                        p1_text_targe.setVisibility(View.INVISIBLE);
                        p2_text_targe.setVisibility(View.INVISIBLE);
                        p4_text_targe.setVisibility(View.INVISIBLE);
                    } else if (whoOrder == p4_id) {
                        p4_text_targe.setVisibility(View.VISIBLE);
                        if (chang_icon) {
                            p4_text_targe.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, d), null, null, null);
                        }
                        p4_text_targe.setText(orders.get(0));
                        p1_text_targe.setVisibility(View.INVISIBLE);
                        p2_text_targe.setVisibility(View.INVISIBLE);
                        p3_text_targe.setVisibility(View.INVISIBLE);
                    }
                    table_b.setAlpha(tCard.equals("b") ? 1f : 0.3f);
                    table_d.setAlpha(tCard.equals("d") ? 1f : 0.3f);
                    table_h.setAlpha(tCard.equals("h") ? 1f : 0.3f);
                    table_s.setAlpha(tCard.equals("s") ? 1f : 0.3f);
                } else {
                    p1_text_targe.setVisibility(View.INVISIBLE);
                    p2_text_targe.setVisibility(View.INVISIBLE);
                    p3_text_targe.setVisibility(View.INVISIBLE);
                    p4_text_targe.setVisibility(View.INVISIBLE);
                    table_b.setAlpha(0.3f);
                    table_d.setAlpha(0.3f);
                    table_h.setAlpha(0.3f);
                    table_s.setAlpha(0.3f);
                }
            } catch (Exception e) {
                Log.e("ERROR", "An error occurred in someMethod", e);
            }
        });
    }

    /**
     * Maps each seat to a screen slot so the local seat sits in the p1 layout slot with tag "d",
     * the next seat in the p2 slot tagged "r", then "u", then "l". Example: with the local player
     * at seat 3, rel3 is at the bottom, rel4 right, rel1 top and rel2 left. Score, target, team
     * total and last-hand views follow the same mapping.
     */
    private void setupViews(View view) {
        if (asist) {
            rel1 = view.findViewById(R.id.p1_tarneeb_rel);
            rel2 = view.findViewById(R.id.p2_tarneeb_rel);
            rel3 = view.findViewById(R.id.p3_tarneeb_rel);
            rel4 = view.findViewById(R.id.p4_tarneeb_rel);
            rel1.setTag("d");
            rel2.setTag("r");
            rel3.setTag("u");
            rel4.setTag("l");
            p1_text = view.findViewById(R.id.p1_tarneeb_score);
            p2_text = view.findViewById(R.id.p2_tarneeb_score);
            p3_text = view.findViewById(R.id.p3_tarneeb_score);
            p4_text = view.findViewById(R.id.p4_tarneeb_score);
            p1_text_targe = view.findViewById(R.id.p1_tarneeb_target);
            p2_text_targe = view.findViewById(R.id.p2_tarneeb_target);
            p3_text_targe = view.findViewById(R.id.p3_tarneeb_target);
            p4_text_targe = view.findViewById(R.id.p4_tarneeb_target);
            p1_all_score = view.findViewById(R.id.p1_all_score);
            p2_all_score = view.findViewById(R.id.p2_all_score);
            p3_all_score = view.findViewById(R.id.p3_all_score);
            p4_all_score = view.findViewById(R.id.p4_all_score);
            p1_last = view.findViewById(R.id.p1_lasthand);
            p2_last = view.findViewById(R.id.p2_lasthand);
            p3_last = view.findViewById(R.id.p3_lasthand);
            p4_last = view.findViewById(R.id.p4_lasthand);
        } else if (as2st) {
            // The local player at seat 2 takes the bottom slot, and seat 1 ends up on the left.
            rel2 = view.findViewById(R.id.p1_tarneeb_rel);
            rel3 = view.findViewById(R.id.p2_tarneeb_rel);
            rel4 = view.findViewById(R.id.p3_tarneeb_rel);
            rel1 = view.findViewById(R.id.p4_tarneeb_rel);
            rel2.setTag("d");
            rel3.setTag("r");
            rel4.setTag("u");
            rel1.setTag("l");
            p2_text = view.findViewById(R.id.p1_tarneeb_score);
            p3_text = view.findViewById(R.id.p2_tarneeb_score);
            p4_text = view.findViewById(R.id.p3_tarneeb_score);
            p1_text = view.findViewById(R.id.p4_tarneeb_score);
            p2_text_targe = view.findViewById(R.id.p1_tarneeb_target);
            p3_text_targe = view.findViewById(R.id.p2_tarneeb_target);
            p4_text_targe = view.findViewById(R.id.p3_tarneeb_target);
            p1_text_targe = view.findViewById(R.id.p4_tarneeb_target);
            p2_all_score = view.findViewById(R.id.p1_all_score);
            p3_all_score = view.findViewById(R.id.p2_all_score);
            p4_all_score = view.findViewById(R.id.p3_all_score);
            p1_all_score = view.findViewById(R.id.p4_all_score);
            p2_last = view.findViewById(R.id.p1_lasthand);
            p3_last = view.findViewById(R.id.p2_lasthand);
            p4_last = view.findViewById(R.id.p3_lasthand);
            p1_last = view.findViewById(R.id.p4_lasthand);
        } else if (as3st) {
            rel3 = view.findViewById(R.id.p1_tarneeb_rel);
            rel4 = view.findViewById(R.id.p2_tarneeb_rel);
            rel1 = view.findViewById(R.id.p3_tarneeb_rel);
            rel2 = view.findViewById(R.id.p4_tarneeb_rel);
            rel3.setTag("d");
            rel4.setTag("r");
            rel1.setTag("u");
            rel2.setTag("l");
            p3_text = view.findViewById(R.id.p1_tarneeb_score);
            p4_text = view.findViewById(R.id.p2_tarneeb_score);
            p1_text = view.findViewById(R.id.p3_tarneeb_score);
            p2_text = view.findViewById(R.id.p4_tarneeb_score);
            p3_text_targe = view.findViewById(R.id.p1_tarneeb_target);
            p4_text_targe = view.findViewById(R.id.p2_tarneeb_target);
            p1_text_targe = view.findViewById(R.id.p3_tarneeb_target);
            p2_text_targe = view.findViewById(R.id.p4_tarneeb_target);
            p3_all_score = view.findViewById(R.id.p1_all_score);
            p4_all_score = view.findViewById(R.id.p2_all_score);
            p1_all_score = view.findViewById(R.id.p3_all_score);
            p2_all_score = view.findViewById(R.id.p4_all_score);
            p3_last = view.findViewById(R.id.p1_lasthand);
            p4_last = view.findViewById(R.id.p2_lasthand);
            p1_last = view.findViewById(R.id.p3_lasthand);
            p2_last = view.findViewById(R.id.p4_lasthand);
        } else {
            rel4 = view.findViewById(R.id.p1_tarneeb_rel);
            rel1 = view.findViewById(R.id.p2_tarneeb_rel);
            rel2 = view.findViewById(R.id.p3_tarneeb_rel);
            rel3 = view.findViewById(R.id.p4_tarneeb_rel);
            rel4.setTag("d");
            rel1.setTag("r");
            rel2.setTag("u");
            rel3.setTag("l");
            p4_text = view.findViewById(R.id.p1_tarneeb_score);
            p1_text = view.findViewById(R.id.p2_tarneeb_score);
            p2_text = view.findViewById(R.id.p3_tarneeb_score);
            p3_text = view.findViewById(R.id.p4_tarneeb_score);
            p4_text_targe = view.findViewById(R.id.p1_tarneeb_target);
            p1_text_targe = view.findViewById(R.id.p2_tarneeb_target);
            p2_text_targe = view.findViewById(R.id.p3_tarneeb_target);
            p3_text_targe = view.findViewById(R.id.p4_tarneeb_target);
            p4_all_score = view.findViewById(R.id.p1_all_score);
            p1_all_score = view.findViewById(R.id.p2_all_score);
            p2_all_score = view.findViewById(R.id.p3_all_score);
            p3_all_score = view.findViewById(R.id.p4_all_score);
            p4_last = view.findViewById(R.id.p1_lasthand);
            p1_last = view.findViewById(R.id.p2_lasthand);
            p2_last = view.findViewById(R.id.p3_lasthand);
            p3_last = view.findViewById(R.id.p4_lasthand);
        }
        // The round target label is shared and is not seat-dependent.
        text_target = view.findViewById(R.id.text_target_tarneeb);

    }

    /**
     * The Rx callable carries no data. It only moves the work to the main thread after an io hop,
     * so the labels update after the current call returns.
     */
    void writeScore() {

        Observable.fromCallable(() -> true)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        result -> {
                            if (canRun) {
                                try {
                                    p1_text.setText(String.valueOf(p1_score));
                                    p2_text.setText(String.valueOf(p2_score));
                                    p3_text.setText(String.valueOf(p3_score));
                                    p4_text.setText(String.valueOf(p4_score));
                                    // Seats 1 and 3 both show p13_score, and seats 2 and 4 both
                                    // show p24_score, as team totals next to each seat's own trick
                                    // count.
                                    p1_all_score.setText(String.valueOf(p13_score));
                                    p3_all_score.setText(String.valueOf(p13_score));
                                    p2_all_score.setText(String.valueOf(p24_score));
                                    p4_all_score.setText(String.valueOf(p24_score));
                                } catch (Exception e) {
                                    Log.e("ERROR", "writeScore", e);
                                }
                            }
                        },
                        error -> Log.e("RxJava", "Error in writeScore", error)
                );
    }


    // Rotates ids so that firstId comes first, keeping the seating order.
    public void reIDs() {


        // Example: ids [A, B, C, D] with firstId C becomes [C, D, A, B]. If firstId is not in ids,
        // the list stays as it is.
        for (int i = 0; i < ids.size(); i++) {
            if (ids.get(i) == firstId) {
                List<Integer> newList = new ArrayList<>();
                int startIndex = i;
                for (int j = 0; j < ids.size(); j++) {
                    newList.add(ids.get((startIndex + j) % ids.size()));
                }
                ids = newList;
                break;
            }
        }
    }

    /**
     * Only the exact status "still" counts as a running game. Any winner string stops play,
     * scoring and auto actions.
     */
    boolean isGameStill() {
        return stauts.equals("still");
    }

    /**
     * With true, rebuilds all four hands in their seat containers. Only the local player's own
     * hand is sorted with Setup.reOrgeniz, and only those cards are touchable. With false, places
     * up to four table cards, each flown in from the side of the seat at the same index in ids,
     * then refreshes the last-trick images. The work runs on the main thread after an io hop and
     * is skipped once canRun is false.
     */
    void distributionCards(boolean addToBoard) {
        Observable.fromCallable(() -> addToBoard)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        result -> {
                            if (canRun) {
                                try {
                                    if (result) {
                                        p1_cards = asist && asPlayer ? Setup.reOrgeniz(p1_cards) : p1_cards;
                                        List<AppCompatImageView> listP1 = getCardsViews(p1_id, true);
                                        p2_cards = as2st && asPlayer ? Setup.reOrgeniz(p2_cards) : p2_cards;
                                        List<AppCompatImageView> listP2 = getCardsViews(p2_id, true);
                                        p3_cards = as3st && asPlayer ? Setup.reOrgeniz(p3_cards) : p3_cards;
                                        List<AppCompatImageView> listP3 = getCardsViews(p3_id, true);
                                        p4_cards = as4st && asPlayer ? Setup.reOrgeniz(p4_cards) : p4_cards;
                                        List<AppCompatImageView> listP4 = getCardsViews(p4_id, true);
                                        // The fourth argument marks the hand as the local player's
                                        // own, matching the touchable cards built just above.
                                        new AddRemoveCardView().addThis(context, listP1, rel1.getTag().toString(), asPlayer && asist, relMain, rel1.getId(), handler, true);
                                        new AddRemoveCardView().addThis(context, listP2, rel2.getTag().toString(), asPlayer && as2st, relMain, rel2.getId(), handler, true);
                                        new AddRemoveCardView().addThis(context, listP3, rel3.getTag().toString(), asPlayer && as3st, relMain, rel3.getId(), handler, true);
                                        new AddRemoveCardView().addThis(context, listP4, rel4.getTag().toString(), asPlayer && as4st, relMain, rel4.getId(), handler, true);
                                    } else {
                                        if (!tableCard.isEmpty()) {
                                            // tableCard index i belongs to ids.get(i), because ids
                                            // starts at the trick leader. Entries beyond four are
                                            // ignored.
                                            for (int i = 0; i < Math.min(tableCard.size(), 4); i++) {
                                                AppCompatImageView addImage = getCard(context, tableCard.get(i), false);
                                                // The tag equals the card string, so moveCard and
                                                // moveAndHideCards can find this view with
                                                // findViewWithTag.
                                                addImage.setTag(tableCard.get(i));
                                                relMain.addView(addImage);
                                                new AddRemoveCardView().moveThis(context, addImage, handler, whatSide(ids.get(i)), w, h);
                                            }
                                        }
                                        //-----------UPDATA LAST CARDS
                                        updateLastCards();
                                    }
                                } catch (Exception e) {
                                    Log.e("ERROR", "distributionCards", e);
                                }
                            }
                        },
                        error -> Log.e("RxJava", "Error in distributionCards", error)
                );
    }

    /**
     * Shows the previous trick under each seat. startFor is the leader's seat index, and seat i
     * gets last_hand entry (i - startFor + 4) % 4. Example: when seat 3 led, startFor is 2, so
     * seat 3 gets entry 0, seat 4 entry 1, seat 1 entry 2 and seat 2 entry 3. Seats past the end
     * of the list get empty_card. Nothing changes when last_first_id is not positive.
     */
    private void updateLastCards() {

        if (last_first_id > 0) {
            AppCompatImageView[] allViews = new AppCompatImageView[]{p1_last, p2_last, p3_last, p4_last};
            // A leader id that matches no seat is treated as seat 1.
            int startFor = last_first_id == p1_id ? 0 : last_first_id == p2_id ? 1 : last_first_id == p3_id ? 2 : last_first_id == p4_id ? 3 : 0;
            for (int i = 0; i < allViews.length; i++) {
                int k = (i - startFor + allViews.length) % allViews.length;
                if (k < last_hand.size()) {
                    allViews[i].setImageResource(Setup.getCardImage(last_hand.get(k), context));
                } else {
                    allViews[i].setImageResource(R.drawable.empty_card);
                }
            }
        }

    }

    /**
     * Builds one image per card of the hand for id, using seat 4's hand for an unknown id. Cards
     * get the drag listener only for the local player's own seat. When notifyDataSetChanged is
     * true and id is the local seat, "11" is sent once, at the first non-null image, and the flag
     * is then cleared so it does not repeat. Null images from getCard stay in the list.
     */
    public List<AppCompatImageView> getCardsViews(int id, boolean notifyDataSetChanged) {
        List<AppCompatImageView> strings = new ArrayList<>();
        List<String> playerCards = id == p1_id ? p1_cards : id == p2_id ? p2_cards : id == p3_id ? p3_cards : p4_cards;
        for (int i = 0; i < playerCards.size(); i++) {
            AppCompatImageView add_card = getCard(context, playerCards.get(i), asPlayer && id == myId);
            strings.add(add_card);
            if (add_card != null && notifyDataSetChanged) {
                if (id == myId) {
                    notifyDataSetChanged = false;
                    dataReceiver.onDataReceive("11", null);
                }
            }
        }
        return strings;
    }

    /**
     * Returns null when building the image fails, so callers may receive null entries.
     */
    public AppCompatImageView getCard(Context context, String card, boolean listner) {
        try {
            AppCompatImageView image = new AppCompatImageView(context);
            image.setImageResource(Setup.getCardImage(card, context));
            image.setTag(card);
            if (listner) {
                // Only the first array passed is kept, because get_listener caches a single
                // listener that closes over it.
                image.setOnTouchListener(get_listener(new float[8]));//max number of float array
            }
            return image;
        } catch (Exception e) {
            Log.e("ERROR", "getCard", e);
            return null;
        }
    }

    /**
     * One listener shared by every touchable card.
     */
    private View.OnTouchListener onTouchListener;

    /**
     * Created on first use and reused afterwards, so all cards share one float[8]. Indexes 0 and 1
     * hold the raw touch at down, 2 and 3 the view x and y, 4 and 5 the translations, 6 the
     * rotation and 7 the elevation. Down saves these values, move drags the card, and up plays it
     * or restores it. Any other action, such as cancel, restores the saved values on the handler.
     * The listener returns true to consume every event.
     */
    private View.OnTouchListener get_listener(float[] arrayNumbers) {
        if (onTouchListener == null) {
            onTouchListener = (view, event) -> {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        handleActionDown((AppCompatImageView) view, event, arrayNumbers);
                        break;

                    case MotionEvent.ACTION_MOVE:
                        handleActionMove((AppCompatImageView) view, event, arrayNumbers);
                        break;

                    case MotionEvent.ACTION_UP:
                        handleActionUp((AppCompatImageView) view, arrayNumbers);
                        // performClick reports the consumed touch as a click to accessibility
                        // services.
                        view.performClick();
                        break;

                    default:
                        handler.post(() -> {
                            try {
                                view.setX(arrayNumbers[2]);
                                view.setY(arrayNumbers[3]);
                                view.setTranslationX(arrayNumbers[4]);
                                view.setTranslationY(arrayNumbers[5]);
                                view.setRotation(arrayNumbers[6]);
                                view.setElevation(arrayNumbers[7]);
                            } catch (Exception e) {
                                Log.e("ERROR", "onTouchListener", e);
                            }
                        });
                        break;
                }
                return true;
            };
        }

        return onTouchListener;
    }

    /**
     * Seat that opens the bidding this round: round % 4 of 1 gives seat 1, 2 gives seat 4, 3 gives
     * seat 3 and 0 gives seat 2. Example: round 6 gives 2, so seat 4 opens. A negative round
     * yields a negative remainder and falls to seat 2 through default.
     */
    public int isMeFirstToOrder() {
        switch (round % 4) {
            case 3:
                return p3_id;
            case 2:
                return p4_id;
            case 1:
                return p1_id;
            default:
                return p2_id;
        }
    }

    public boolean isFirstToOrder(int id) {
        return isMeFirstToOrder() == id;
    }

    /**
     * Arms whatever comes next, unless lastFinshedRound already marks this round finished. While
     * bidding is open, a local player who can still bid below 13 gets the bid dialog, which then
     * starts timer 1; every other player only starts timer 1. When bidding is settled but trump is
     * unset, the seat at ids index 0 (the winning bidder after setOrder_reIDs) gets the trump
     * dialog, and other players start timer 2. During play, timer 3 is armed. Watchers arm
     * nothing.
     */
    public void makeMove() {

        // checkGameStill sets lastFinshedRound to round when a non-final round ends, which blocks
        // new timers until round increases.
        if (lastFinshedRound < round) {
            boolean readyToType = isReadyToMakeType();
            if (!readyToType) {
                if (!startPlaying && asPlayer && canOrder()) {
                    if (getLastOrder() < 13) {
                        showALert_order(getLastOrder());
                    } else {
                        makeTimer(1);
                    }
                } else if (!startPlaying && asPlayer) {
                    makeTimer(1);
                }
            } else if (tCard.equals("0")) {
                if (asPlayer && !startPlaying && ids.get(0) == myId) {
                    showALert_order_type();
                } else if (asPlayer && !startPlaying) {
                    makeTimer(2);
                }
            } else if (asPlayer && startPlaying) {
                makeTimer(3);
            }
        }
    }

    /**
     * All four pending timers are removed first, so at most one auto action is queued from here.
     * Type 0 only cancels. The wait is chosen 250 ms later, so it uses the state as it is then.
     * Watchers only cancel.
     */
    void makeTimer(int type) {
        handler.removeCallbacks(timeRunnableOrders);
        handler.removeCallbacks(timeRunnableType);
        handler.removeCallbacks(timeRunnablePlay);
        handler.removeCallbacks(timeRunnablenewRound);
        if (asPlayer) {
            handler.postDelayed(() -> {
                if (type == 1) {
                    int runorder = 0;
                    // The seat to bid is the first entry still "0" in ids order, or 0 if there is
                    // none.
                    for (int i = 0; i < orders.size(); i++) {
                        if (orders.get(i).equals("0")) {
                            runorder = ids.get(i);
                            break;
                        }
                    }
                    // Example: if the next bidder is local and the top bid is already 13, the
                    // order timer fires after 750 ms instead of 9000.
                    handler.postDelayed(timeRunnableOrders, runorder > 0 && runorder < 11 ? aiTimer : runorder == myId ? (getLastOrder() < 13 ? myTime : 750) : getOthersTimer());
                } else if (type == 2) {
                    // Trump choice waits aiTimer when firstId is below 11.
                    handler.postDelayed(timeRunnableType, firstId < 11 ? aiTimer : ids.get(move_number) == myId ? myTime : getOthersTimer());
                } else if (type == 3) {
                    // Play waits aiTimer when the due seat's id is below 11.
                    handler.postDelayed(timeRunnablePlay, ids.get(move_number) < 11 ? aiTimer : ids.get(move_number) == myId ? myTime : getOthersTimer());
                } else if (type == 4) {
                    // A new round is requested after 1000 ms by the seat that opens the next
                    // bidding, and after 4000 ms (2 × aiTimer) by other players.
                    handler.postDelayed(timeRunnablenewRound, isFirstToOrder(myId) ? 1000 : aiTimer * 2);
                }
            }, 250);

        }
    }

    /**
     * Wait for a seat other than the local one, set by its distance after the local seat in
     * seating order: the next seat gets 12000 ms, the one after 15000 ms and the remaining one
     * 18000 ms. Example: with the local player at seat 4 and seat 2 due, it returns 15000.
     * Watchers use the seat-1 table.
     */
    private long getOthersTimer() {
        if (asist) {
            if (ids.get(move_number) == p2_id) {
                return 12000;
            } else if (ids.get(move_number) == p3_id) {
                return 15000;
            } else {
                return 18000;
            }
        } else if (as2st) {
            if (ids.get(move_number) == p3_id) {
                return 12000;
            } else if (ids.get(move_number) == p4_id) {
                return 15000;
            } else {
                return 18000;
            }
        } else if (as3st) {
            if (ids.get(move_number) == p4_id) {
                return 12000;
            } else if (ids.get(move_number) == p1_id) {
                return 15000;
            } else {
                return 18000;
            }
        } else {
            if (ids.get(move_number) == p1_id) {
                return 12000;
            } else if (ids.get(move_number) == p2_id) {
                return 15000;
            } else {
                return 18000;
            }
        }
    }

    /**
     * The card follows the finger by the raw offset from the down point added to its saved x and
     * y. It is raised 15 dp so it draws over other cards.
     */
    private void handleActionMove(AppCompatImageView image, MotionEvent event, float[] array) {
        float e4 = event.getRawX() - array[0];
        float e5 = event.getRawY() - array[1];
        image.setElevation(TypedValueCompat.dpToPx(15f, context.getResources().getDisplayMetrics()));
        image.animate().x(array[2] + e4).y(array[3] + e5).setDuration(0).start();

    }

    /**
     * Sends "10" to the host on touch, saves the card's layout into the shared array, then lifts
     * the card 25 dp.
     */
    private void handleActionDown(AppCompatImageView image, MotionEvent event, float[] array) {
        dataReceiver.onDataReceive("10", null);
        array[0] = event.getRawX();
        array[1] = event.getRawY();
        array[2] = image.getX();
        array[3] = image.getY();
        array[4] = image.getTranslationX();
        array[5] = image.getTranslationY();
        array[6] = image.getRotation();
        array[7] = image.getElevation();
        // The lift only changes translationY, which handleActionUp compares with hCard to decide
        // whether the card is played.
        image.setTranslationY(-TypedValueCompat.dpToPx(25f, context.getResources().getDisplayMetrics()));
    }

    /**
     * A null drawable is ignored. Otherwise the drawable is kept and applied on relTable's own
     * message queue.
     */
    public void updatTableBackground(Drawable drawable) {
        if (drawable != null) {
            this.tableBackground = drawable;
            relTable.post(() -> relTable.setBackground(tableBackground));
        }
    }


    /**
     * The card is played only when it is legal for the local seat, it was dragged up by more than
     * one card height (translationY below -hCard), and handlleMoveTarneeb has not already recorded
     * move allMove + 1. Otherwise the saved position, rotation and elevation are restored on the
     * handler.
     */
    private void handleActionUp(AppCompatImageView image, float[] array) {
        if (canPlayThis(image.getTag().toString(), myId) && image.getTranslationY() < -hCard && !handlleMoveTarneeb.allMoves_Map.containsKey(allMove + 1)) {
            moveCard(myId, image.getTag().toString(), true, false);
        } else {
            handler.post(() -> {
                        if (canRun) {
                            image.setX(array[2]);
                            image.setY(array[3]);
                            image.setTranslationX(array[4]);
                            image.setTranslationY(array[5]);
                            image.setRotation(array[6]);
                            image.setElevation(array[7]);
                        }
                    }
            );
        }
    }

    /**
     * Requires the card string to have exactly two comma parts, id to be the seat due in ids, and
     * play to have started with trump set. The leader of an empty trick may play anything. After
     * that, the led suit is always allowed, and another suit only when the hand holds none of the
     * led suit. Example: with hearts led and a hand of [5,h; 9,s], 9,s is refused. Any parse error
     * returns false.
     */
    private boolean canPlayThis(String cardN, int myId) {
        if (cardN == null) {
            return false;
        }
        try {
            String[] array = cardN.split(",");
            if (array.length != 2) {
                return false;
            }
            if (ids.get(move_number) != myId) {
                return false;
            }
            if (startPlaying && !tCard.equals("0")) {
                // An empty led suit and an empty table mean this card opens the trick.
                if (targetHand.isEmpty() && tableCard.isEmpty()) {
                    return true;
                } else {
                    if (array[1].equals(targetHand)) {
                        return true;
                    } else {
                        List<String> currentPlayerCardsHandler;
                        if (myId == p1_id) {
                            currentPlayerCardsHandler = p1_cards;
                        } else if (myId == p2_id) {
                            currentPlayerCardsHandler = p2_cards;
                        } else if (myId == p3_id) {
                            currentPlayerCardsHandler = p3_cards;
                        } else if (myId == p4_id) {
                            currentPlayerCardsHandler = p4_cards;
                        } else {
                            // An id matching no seat is checked against an empty hand, so any suit
                            // is accepted for it.
                            currentPlayerCardsHandler = new ArrayList<>();
                        }
                        for (String s : currentPlayerCardsHandler) {
                            if (s.split(",")[1].equals(targetHand)) {
                                return false;
                            }
                        }
                    }
                    return true;
                }
            } else {
                return false;
            }
        } catch (Exception e) {
            Log.e("ERROR", "canPlayThis", e);
            return false;
        }
    }

    /**
     * Dismissal runs in a handler post, so a call from any thread closes the dialog on the main
     * thread. The fields keep their references afterwards.
     */
    public void dismissOrderAlert() {
        if (alertDialog != null) {
            handler.post(() -> {
                try {
                    alertDialog.dismiss();
                } catch (Exception e) {
                    Log.e("ERROR", "dissmisOrderAlertOrder", e);
                }
            });
        }
        if (alertDialog_type != null) {
            handler.post(() -> {
                try {
                    alertDialog_type.dismiss();
                } catch (Exception e) {
                    Log.e("ERROR", "dissmisOrderAlertType", e);
                }
            });
        }
    }

    /**
     * Finishes the move just applied in moveCard: on the displayed state when
     * addViewToTarneebBoard is true, on the shadow state otherwise. With four cards on the table
     * it waits 750 ms, scores the trick and, for the displayed state, rotates play to the winner;
     * with fewer cards it advances the move counters. It then runs checkGameStill. When sendMove
     * is set and who is the seat at ids.get(move_number), it sends the move. For the displayed
     * state, it then redraws who's hand, rehighlights and calls makeMove.
     */
    private void check_Take(int who, final String cardShouldBeRemoved, boolean sendMove, boolean addViewToTarneebBoard) {

        // Each size check goes with its own flag, because && binds tighter than ||.
        if (tableCard.size() == 4 && addViewToTarneebBoard || tableCardN.size() == 4 && !addViewToTarneebBoard) {
            // The 750 ms delay leaves the fourth card visible on the table before the trick is
            // scored and cleared.
            handler.postDelayed(() -> {
                try {
                    // A winner of 0 skips everything below and leaves the table as it is.
                    int wer = determineWinner(addViewToTarneebBoard ? tableCard : tableCardN);
                    if (wer > 0) {
                        if (addViewToTarneebBoard) {
                            // The leader is read before reIDs changes ids, so it is the seat that
                            // led this trick.
                            last_first_id = ids.get(0);
                            last_hand = new ArrayList<>(tableCard);
                            updateScoresAndFirstId(wer, true);
                        } else {
                            last_first_idN = ids.get(0);
                            last_handN = new ArrayList<>(tableCardN);
                            updateScoresAndFirstId(wer, false);
                        }
                        if (canRun) {
                            if (addViewToTarneebBoard) {
                                // Table index i matches ids index i only until reIDs runs, so the
                                // last-hand images are set first.
                                for (int i = 0; i < ids.size(); i++) {
                                    if (p1_id == ids.get(i)) {
                                        p1_last.setImageResource(Setup.getCardImage(tableCard.get(i), context));
                                    } else if (p2_id == ids.get(i)) {
                                        p2_last.setImageResource(Setup.getCardImage(tableCard.get(i), context));
                                    } else if (p3_id == ids.get(i)) {
                                        p3_last.setImageResource(Setup.getCardImage(tableCard.get(i), context));
                                    } else if (p4_id == ids.get(i)) {
                                        p4_last.setImageResource(Setup.getCardImage(tableCard.get(i), context));
                                    }
                                }
                                // Rotates ids to the winner, who now leads with move_number 0.
                                reIDs();
                                move_number = 0;
                                allMove += 1;
                                targetHand = "";
                                changeAlpha();
                                // moveAndHideCards reads tableCard entries 0 to 3, so the clear
                                // must come after it.
                                moveAndHideCards(wer);
                                tableCard.clear();
                                writeScore();
                            } else {
                                move_numberN = 0;
                                allMoveN += 1;
                                targetHandN = "";
                                tableCardN.clear();
                            }


                            // Runs after the counts include this trick, so the final trick is part
                            // of the round score.
                            checkGameStill(addViewToTarneebBoard);

                            // On the shadow path, ids and move_number are unchanged here, so this
                            // checks that who is the seat the displayed state expects.
                            if (sendMove && ids.get(move_number) == who) {
                                List<String> currentPlayerCardsHandler = who == p1_id ? (addViewToTarneebBoard ? p1_cards : p1_cardsN) :
                                        (who == p2_id ? (addViewToTarneebBoard ? p2_cards : p2_cardsN) :
                                                (who == p3_id ? (addViewToTarneebBoard ? p3_cards : p3_cardsN) : (addViewToTarneebBoard ? p4_cards : p4_cardsN)));
                                sendMove(who, cardShouldBeRemoved, currentPlayerCardsHandler, addViewToTarneebBoard);
                                if (!p1_cards.isEmpty()) {//no make move if game over
                                    if (addViewToTarneebBoard) {
                                        makeMove();
                                    }
                                }
                            }
                            if (addViewToTarneebBoard) {
                                // Redraws who's remaining hand without the played card.
                                List<AppCompatImageView> currentPlayerCardsHandlerV = getCardsViews(who, false);
                                int player = who == p1_id ? rel1.getId() : who == p2_id ? rel2.getId() : who == p3_id ? rel3.getId() : rel4.getId();
                                String sid = who == p1_id ? rel1.getTag().toString() : who == p2_id ? rel2.getTag().toString() :
                                        who == p3_id ? rel3.getTag().toString() : rel4.getTag().toString();
                                new AddRemoveCardView().addThis(context, currentPlayerCardsHandlerV, sid, who == myId && asPlayer, relMain, player, handler, true);
                                changeAlpha();
                                makeMove();
                            }
                        }
                    }
                } catch (Exception e) {
                    Log.e("ERROR", "check_Take", e);
                }

            }, 750);
        } else {
            if (addViewToTarneebBoard) {
                // On the displayed path, the turn passes to the next index of ids and allMove
                // counts the card.
                move_number += 1;
                allMove += 1;
                List<AppCompatImageView> currentPlayerCardsHandlerV = getCardsViews(who, false);
                int player = who == p1_id ? rel1.getId() : who == p2_id ? rel2.getId() : who == p3_id ? rel3.getId() : rel4.getId();
                String sid = who == p1_id ? rel1.getTag().toString() : who == p2_id ? rel2.getTag().toString() :
                        who == p3_id ? rel3.getTag().toString() : rel4.getTag().toString();
                new AddRemoveCardView().addThis(context, currentPlayerCardsHandlerV, sid, who == myId && asPlayer, relMain, player, handler, true);
                changeAlpha();
                makeMove();
            } else {
                // The shadow path only advances the N counters; views and the displayed turn stay
                // as they were.
                move_numberN += 1;
                allMoveN += 1;
            }

            // Runs on every move, but it scores only once all four hands of the chosen state are
            // empty.
            checkGameStill(addViewToTarneebBoard);


            if (sendMove) {
                if (ids.get(move_number) == who) {
                    List<String> currentPlayerCardsHandler = who == p1_id ? (addViewToTarneebBoard ? p1_cards : p1_cardsN) :
                            (who == p2_id ? (addViewToTarneebBoard ? p2_cards : p2_cardsN) :
                                    (who == p3_id ? (addViewToTarneebBoard ? p3_cards : p3_cardsN) : (addViewToTarneebBoard ? p4_cards : p4_cardsN)));
                    sendMove(who, cardShouldBeRemoved, currentPlayerCardsHandler, addViewToTarneebBoard);
                    if (addViewToTarneebBoard) {
                        List<AppCompatImageView> currentPlayerCardsHandlerV = getCardsViews(who, false);
                        int player = who == p1_id ? rel1.getId() : who == p2_id ? rel2.getId() : who == p3_id ? rel3.getId() : rel4.getId();
                        String sid = who == p1_id ? rel1.getTag().toString() : who == p2_id ? rel2.getTag().toString() :
                                who == p3_id ? rel3.getTag().toString() : rel4.getTag().toString();
                        new AddRemoveCardView().addThis(context, currentPlayerCardsHandlerV, sid, who == myId && asPlayer, relMain, player, handler, true);
                        changeAlpha();
                        makeMove();
                    }
                }
            }
        }
    }

    /**
     * Copies the displayed state into the shadow fields. Hands and table are copied into new
     * lists, so changes to those shadow lists leave the displayed ones alone. moveCard calls this
     * first, so each shadow move starts from the displayed state.
     */
    void allSame() {
        p24_scoreN = p24_score;
        p13_scoreN = p13_score;
        p1_scoreN = p1_score;
        p2_scoreN = p2_score;
        p3_scoreN = p3_score;
        p4_scoreN = p4_score;
        stautsN = stauts;
        allMoveN = allMove;
        move_numberN = move_number;
        p1_cardsN = new ArrayList<>(p1_cards);
        p2_cardsN = new ArrayList<>(p2_cards);
        p3_cardsN = new ArrayList<>(p3_cards);
        p4_cardsN = new ArrayList<>(p4_cards);
        tableCardN = new ArrayList<>(tableCard);
        targetHandN = targetHand;
        last_first_idN = last_first_id;
        last_handN = last_hand;
        firstIdN = firstId;
    }

    /**
     * When all four hands of the chosen state are empty in a live game, the round is scored
     * against the bid in orders.get(0). The bidding team keeps its tricks if it took at least the
     * bid, plus 3 for a bid of 13. Otherwise it loses the bid and the other team gains its own
     * tricks. Example: seats 1 and 3 bid 9 and take 8 while seats 2 and 4 take 5, so p13_score
     * falls by 9 and p24_score rises by 5. A bid of 13 that is made adds 16.
     */
    private void checkGameStill(boolean addViewToTarneebBoard) {
        try {
            if ((p1_cards.isEmpty() &&
                    p2_cards.isEmpty() &&
                    p3_cards.isEmpty() &&
                    p4_cards.isEmpty() && addViewToTarneebBoard) || (p1_cardsN.isEmpty() &&
                    p2_cardsN.isEmpty() &&
                    p3_cardsN.isEmpty() &&
                    p4_cardsN.isEmpty() && !addViewToTarneebBoard)) {//game over
                if (isGameStill() && startPlaying) {
                    // The team is chosen by whoOrder: seat 1 or 3 is team 13, and any other value
                    // counts as team 24.
                    if (whoOrder == p1_id || whoOrder == p3_id) {
                        if ((addViewToTarneebBoard ? (p1_score + p3_score) : (p1_scoreN + p3_scoreN)) >= HandlleMoveTarneeb.stringToInt(orders.get(0))) {
                            if (addViewToTarneebBoard) {
                                p13_score += (p1_score + p3_score);
                            } else {
                                p13_scoreN += (p1_scoreN + p3_scoreN);
                            }
                            if (HandlleMoveTarneeb.stringToInt(orders.get(0)) == 13) {
                                if (addViewToTarneebBoard) {
                                    p13_score += 3;
                                } else {
                                    p13_scoreN += 3;
                                }
                            }
                        } else {
                            if (addViewToTarneebBoard) {
                                p13_score -= (HandlleMoveTarneeb.stringToInt(orders.get(0)));
                                p24_score += (p2_score + p4_score);
                            } else {
                                p13_scoreN -= (HandlleMoveTarneeb.stringToInt(orders.get(0)));
                                p24_scoreN += (p2_scoreN + p4_scoreN);
                            }
                        }
                    } else {
                        if ((addViewToTarneebBoard ? (p2_score + p4_score) : (p2_scoreN + p4_scoreN)) >= HandlleMoveTarneeb.stringToInt(orders.get(0))) {
                            if (addViewToTarneebBoard) {
                                p24_score += (p2_score + p4_score);
                            } else {
                                p24_scoreN += (p2_scoreN + p4_scoreN);
                            }
                            if (HandlleMoveTarneeb.stringToInt(orders.get(0)) == 13) {
                                if (addViewToTarneebBoard) {
                                    p24_score += 3;
                                } else {
                                    p24_scoreN += 3;
                                }
                            }
                        } else {
                            if (addViewToTarneebBoard) {
                                p24_score -= (HandlleMoveTarneeb.stringToInt(orders.get(0)));
                                p13_score += (p1_score + p3_score);
                            } else {
                                p24_scoreN -= (HandlleMoveTarneeb.stringToInt(orders.get(0)));
                                p13_scoreN += (p1_scoreN + p3_scoreN);
                            }

                        }
                    }
                    // In a multi-round game with both totals under winnerTarget, the displayed
                    // path marks the round finished, which stops makeMove. It then writes and
                    // sends the scores and starts timer 4 for a new deal. The shadow path does
                    // nothing in this case.
                    if (isMulteRound && (addViewToTarneebBoard ? (p13_score < winnerTarget && p24_score < winnerTarget) : (p13_scoreN < winnerTarget && p24_scoreN < winnerTarget))) {
                        if (addViewToTarneebBoard) {
                            lastFinshedRound = round;
                            writeScore();
                            if (asPlayer) {
                                sendUpdate(false);
                            }
                            makeTimer(4);
                        }
                    } else {//game is over by who is winner
                        if (addViewToTarneebBoard) {
                            // Otherwise the game ends. With a target, team 13 wins once p13_score
                            // reaches it, else team 24 wins. Example: target 31 with totals 33 and
                            // 20 gives "p1_3win". In a single-round game, a tie goes to team 24.
                            startPlaying = false;
                            writeScore();
                            stauts = isMulteRound ? p13_score < winnerTarget ? "p2_4win" : "p1_3win" :
                                    (p13_score <= p24_score ? "p2_4win" : "p1_3win");
                            if (asPlayer) {
                                sendUpdate(true);
                            }
                            // Afterwards the face marker is hidden and all four countdowns are
                            // reset on the handler, if the fragment is still running.
                            handleOrder.endGame();
                            handler.post(() -> {
                                if (canRun) {
                                    faceView.setVisibility(View.INVISIBLE);
                                    libaryManagerP1.resetAnimation();
                                    libaryManagerP2.resetAnimation();
                                    libaryManagerP3.resetAnimation();
                                    libaryManagerP4.resetAnimation();
                                }
                            });
                        } else {
                            // The shadow path only records the winner in stautsN.
                            stautsN = isMulteRound ? p13_scoreN < winnerTarget ? "p2_4win" : "p1_3win" :
                                    (p13_scoreN <= p24_scoreN ? "p2_4win" : "p1_3win");
                        }

                    }
                }
            }
        } catch (Exception e) {
            Log.e("Error", "error checkGameStill", e);
        }
    }

    /**
     * Returns the seat view when instant display is allowed for that seat or force is set, else
     * null. Any id not matching seats 1 to 3 is treated as seat 4.
     */
    public View getPlayerImageView(int id, boolean force) {
        return id == p1_id ? (p1_instant || force ? p1View : null) : id == p2_id ? (p2_instant || force ? p2View : null) : id == p3_id ? (p3_instant || force ? p3View : null) : (p4_instant || force ? p4View : null);
    }

    /**
     * Only other seats' flags change, and only when the local user is a player. Ids matching no
     * seat are ignored.
     */
    public void allow_instant(int id, boolean allow) {
        if (id != myId && asPlayer) {
            if (id == p1_id) {
                p1_instant = allow;
            } else if (id == p2_id) {
                p2_instant = allow;
            } else if (id == p3_id) {
                p3_instant = allow;
            } else if (id == p4_id) {
                p4_instant = allow;
            }
        }
    }

    /**
     * Reports round or game results through the host. When finish is true it sends "send_endGame"
     * with status, move count and team totals; otherwise it sends "send_update" with the four
     * per-seat trick counts added. JSON errors are only logged.
     */
    private void sendUpdate(boolean finish) {
        try {
            JSONObject data = new JSONObject();
            data.put("game_id", gameid);
            data.put("room_id", roomId);
            data.put("round", round);
            data.put("round", round);
            data.put("st", stauts);
            data.put("all_moves", allMove);
            data.put("p13_score", p13_score);
            data.put("p24_score", p24_score);
            if (finish) {
                dataReceiver.onDataReceive("send_endGame", data);
            } else {
                data.put("p1_score", p1_score);
                data.put("p2_score", p2_score);
                data.put("p3_score", p3_score);
                data.put("p4_score", p4_score);
                dataReceiver.onDataReceive("send_update", data);
            }
        } catch (Exception e) {
            Log.e("Error", "Error While send update tarneeb", e);
        }
    }

    /**
     * Sends the move only from a player client, only for the seat due in the displayed state, and
     * only when the shadow turn is exactly one step ahead of it. Example: move_number 2 with
     * move_numberN 3 sends. move_number 3 with the trick complete, where the shadow has reset to
     * 0, also sends. gameYet picks the displayed or shadow value for every field, and cards is the
     * hand after the card was removed.
     */
    private void sendMove(int id, String cardN, List<String> cards, boolean gameYet) {
        int newMove = move_number + 1;
        if (asPlayer && ids.get(move_number) == id && (newMove == move_numberN || (newMove == 4 && move_numberN == 0))) {
            try {
                JSONObject data = new JSONObject();
                data.put("user_id", id);
                data.put("card", cardN);
                data.put("game_id", gameid);
                data.put("room_id", roomId);
                data.put("round", round);
                data.put("all_move", gameYet ? allMove : allMoveN);
                // Lists are sent as their toString() text, not as JSON arrays.
                data.put("table_cards", (gameYet ? tableCard : tableCardN).toString());
                data.put("move_number", gameYet ? move_number : move_numberN);
                data.put("p_cards", cards.toString());
                data.put("p1_score", gameYet ? p1_score : p1_scoreN);
                data.put("p2_score", gameYet ? p2_score : p2_scoreN);
                data.put("p3_score", gameYet ? p3_score : p3_scoreN);
                data.put("p4_score", gameYet ? p4_score : p4_scoreN);
                data.put("p24_score", gameYet ? p24_score : p24_scoreN);
                data.put("p13_score", gameYet ? p13_score : p13_scoreN);
                // Seat position 1 to 4; an id matching none of seats 1 to 3 is reported as "4".
                data.put("what_p", id == p1_id ? "1" : id == p2_id ? "2" : id == p3_id ? "3" : "4");
                data.put("t_hand", gameYet ? targetHand : targetHandN);
                data.put("status", gameYet ? stauts : stautsN);
                // below for last hand
                data.put("first_id", gameYet ? firstId : firstIdN);
                data.put("last_hand", (gameYet ? last_hand : last_handN).toString());
                data.put("last_hand_id", gameYet ? last_first_id : last_first_idN);
                dataReceiver.onDataReceive("send_move", data);
            } catch (Exception e) {
                Log.e("error", "Error sendMove", e);
            }
        }
    }

    /**
     * Returns the id of the trick winner, or 0 when no card qualifies (for example, an empty
     * table). Card strings are "value,suit", and value 1 is ranked 14, above 13. If any trump
     * (suit equal to tCard) is on the table, the highest trump wins. Otherwise the highest card of
     * the led suit (targetHand) wins, and off-suit cards never win. The winner is ids.get(i), so
     * table (the shown or the N one) must be in the same order as ids.
     */
    private int determineWinner(List<String> table) {
        // Example: with trump "s", led suit "h" and table [10,h; 1,h; 3,s; 13,h], a trump is
        // present, so only 3,s qualifies and ids.get(2) wins. Without the spade, 1,h ranks 14 and
        // ids.get(1) wins.
        int maxScore = 0, valNUm, who_is_winer = 0;
        String cardType, icardN;
        for (int i = 0; i < table.size(); i++) {
            icardN = table.get(i);
            String[] valuesI = icardN.split(",");
            cardType = valuesI[1];
            valNUm = HandlleMoveTarneeb.stringToInt(valuesI[0]);
            valNUm = valNUm == 1 ? 14 : valNUm;
            // isThereTarneeb looks at the whole table on every pass of the loop, so the choice
            // between trump and led suit is the same for all cards.
            if (isThereTarneeb(table)) {
                if (cardType.equals(tCard)) {
                    if (valNUm > maxScore) {
                        maxScore = valNUm;
                        who_is_winer = ids.get(i);
                    }
                }
            } else {
                if (cardType.equals(targetHand)) {
                    if (valNUm > maxScore) {
                        maxScore = valNUm;
                        who_is_winer = ids.get(i);
                    }
                }
            }
        }

        return who_is_winer;
    }

    /**
     * Credits one trick to the winner and makes that seat the next leader, on the displayed or
     * shadow fields. An id matching no seat changes nothing.
     */
    private void updateScoresAndFirstId(int who, boolean addViewToTarneebBoard) {
        if (p1_id == who) {
            if (addViewToTarneebBoard) {
                firstId = p1_id;
                p1_score += 1;
            } else {
                firstIdN = p1_id;
                p1_scoreN += 1;
            }
        } else if (p2_id == who) {
            if (addViewToTarneebBoard) {
                p2_score += 1;
                firstId = p2_id;
            } else {
                p2_scoreN += 1;
                firstIdN = p2_id;
            }
        } else if (p3_id == who) {
            if (addViewToTarneebBoard) {
                p3_score += 1;
                firstId = p3_id;
            } else {
                p3_scoreN += 1;
                firstIdN = p3_id;
            }
        } else if (p4_id == who) {
            if (addViewToTarneebBoard) {
                p4_score += 1;
                firstId = p4_id;
            } else {
                p4_scoreN += 1;
                firstIdN = p4_id;
            }
        }
    }

    /**
     * Sends "12", then animates the four table card views, found by their card-string tags, to the
     * fly-to point for the winner's side. tableCard must still hold four entries. A side tag other
     * than u, d, r or l sends the cards to 0,0.
     */
    private void moveAndHideCards(int who) {
        float x = 0, y = 0;
        switch (whatSide(who)) {
            case "u":
                x = xU;
                y = yU;
                break;
            case "d":
                x = xD;
                y = yD;
                break;
            case "r":
                x = xR;
                y = yR;
                break;
            case "l":
                x = xL;
                y = yL;
                break;
        }
        dataReceiver.onDataReceive("12", null);
        Animoter.moveMinimizeAndHide(relMain, relMain.findViewWithTag(tableCard.get(0)), 100, 250, x, y);
        Animoter.moveMinimizeAndHide(relMain, relMain.findViewWithTag(tableCard.get(1)), 100, 250, x, y);
        Animoter.moveMinimizeAndHide(relMain, relMain.findViewWithTag(tableCard.get(2)), 100, 250, x, y);
        Animoter.moveMinimizeAndHide(relMain, relMain.findViewWithTag(tableCard.get(3)), 100, 250, x, y);
    }

    /**
     * True when any card's suit equals tCard. Every entry must contain a comma, or split()[1]
     * throws.
     */
    private boolean isThereTarneeb(List<String> table) {
        for (String s : table) {
            if (s.split(",")[1].equals(tCard)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Screen side ("d", "r", "u" or "l") of the seat container. Ids matching no seat get seat 4's
     * side.
     */
    public String whatSide(int id) {
        return id == p1_id ? rel1.getTag().toString() : id == p2_id ? rel2.getTag().toString() : id == p3_id ? rel3.getTag().toString() : rel4.getTag().toString();
    }

    /**
     * Applies one card play. With gamePlay true it works on the displayed state and animates the
     * card to the table. With false it works on the shadow state, so a local or automatic choice
     * can be checked and sent without moving views. The call returns at once: the work runs in two
     * nested handler posts and stops if canRun is false.
     */
    public void moveCard(int who, final String cardN, boolean sendData, boolean gamePlay) {
        handler.post(() -> {
            if (canRun) {
                try {
                    if (gamePlay) {
                        dataReceiver.onDataReceive("10", null);
                    }
                    // Resets the shadow to the displayed state, so a shadow move starts from the
                    // current position.
                    allSame();
                    List<String> currentPlayerCardsHandler = who == p1_id ? (gamePlay ? p1_cards : p1_cardsN) :
                            (who == p2_id ? (gamePlay ? p2_cards : p2_cardsN) :
                                    (who == p3_id ? (gamePlay ? p3_cards : p3_cardsN) : (gamePlay ? p4_cards : p4_cardsN)));
                    // The card must be in the chosen hand and not already on the displayed table;
                    // otherwise the call does nothing.
                    if (currentPlayerCardsHandler.contains(cardN) && !tableCard.contains(cardN)) {
                        // The first card of a trick sets the led suit.
                        if (move_number == 0) {
                            if (gamePlay) {
                                targetHand = cardN.split(",")[1];
                            } else {
                                targetHandN = cardN.split(",")[1];
                            }
                        }
                        // Looked up by tag on relMain. If no view has the tag, nothing is added or
                        // removed.
                        AppCompatImageView image = relMain.findViewWithTag(cardN);
                        handler.post(() -> {
                            try {
                                if (canRun) {
                                    if (image != null) {
                                        if (gamePlay) {
                                            new AddRemoveCardView().moveThis(context, image, handler, whatSide(who), w, h);
                                        }
                                        if (gamePlay) {
                                            tableCard.add(cardN);
                                        } else {
                                            tableCardN.add(cardN);
                                        }
                                        // Removes only the first matching entry, then calls
                                        // check_Take once.
                                        for (int i = 0; i < currentPlayerCardsHandler.size(); i++) {
                                            if (currentPlayerCardsHandler.get(i).equals(cardN)) {
                                                currentPlayerCardsHandler.remove(i);
                                                check_Take(who, cardN, sendData, gamePlay);
                                                break;
                                            }
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                Log.e("error", "moveCard_child", e);
                            }
                        });
                    }
                } catch (Exception e) {
                    Log.e("error", "moveCard", e);
                }
            }
        });

    }

    //---------------------------order-------------
    void setOrder_reIDs(int id, String set) {
        // Records a bid for seat id. A pass only marks that seat. Any other bid makes the bidder
        // firstId, rotates ids to start at that seat, and rebuilds orders in the new order: the
        // bid first, earlier passes kept, and every other entry reset to "0". Example: with ids
        // [A,B,C,D] and orders [8,pass,0,0], C bids 9, so ids become [C,D,A,B] and orders
        // [9,0,0,pass]. orders and ids must have the same length.
        int i = ids.indexOf(id);
        if (i != -1 && i < orders.size()) {
            orders.set(i, set);
            if (!"pass".equals(set)) {
                firstId = id;
                reIDs();
                List<String> newOrders = new ArrayList<>();
                newOrders.add(set);
                for (int j = 1; j < orders.size(); j++) {
                    int newIndex = (i + j) % orders.size();
                    if ("pass".equals(orders.get(newIndex))) {
                        newOrders.add("pass");
                    } else {
                        newOrders.add("0");
                    }
                }
                orders = newOrders;
            }
        }
    }

    /**
     * Builds the orders list that a bid by id would produce, without changing any field, for
     * sending with "send_order". A bid goes first, and each of the next three seats keeps "pass"
     * or gets "0". A pass copies orders with that seat's entry set to "pass". An unknown id gives
     * an empty list. Example: with ids [A,B,C,D] and orders [8,pass,0,0], C bidding 9 gives
     * [9,0,0,pass].
     */
    public List<String> getOrders_WithoutChange(int id, String set) {
        List<String> newOrders = new ArrayList<>();
        int i = ids.indexOf(id);
        if (i != -1) {
            if (!"pass".equals(set)) {
                newOrders.add(set);
                for (int j = 0; j < 3; j++) {
                    int newIndex = (i + 1 + j) % orders.size();
                    if ("pass".equals(orders.get(newIndex))) {
                        newOrders.add(orders.get(newIndex));
                    } else {
                        newOrders.add("0");
                    }
                }
            } else {
                newOrders.addAll(orders);
                if (i < newOrders.size()) {
                    newOrders.set(i, "pass");
                }
            }
        }
        return newOrders;
    }

    /**
     * Closes any open dialog, then builds the bid dialog 500 ms later. Each bid button carries its
     * number as its tag and is enabled only when that number is above last. A 13 button is enabled
     * only while no lower bid button has yet been enabled in array order. With the array running 7
     * to 13, 13 is offered only when last is 12 or more. Example: last 8 enables 9 to 12. Pass is
     * disabled once three seats have passed. Showing the dialog starts timer 1.
     */
    public void showALert_order(int last) {
        dismissOrderAlert();
        handler.postDelayed(() -> {
            try {
                View alertLayout = LayoutInflater.from(context).inflate(R.layout.tarneeb_order, null);
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setView(alertLayout);
                AppCompatButton order7 = alertLayout.findViewById(R.id.order_7);
                AppCompatButton order8 = alertLayout.findViewById(R.id.order_8);
                AppCompatButton order9 = alertLayout.findViewById(R.id.order_9);
                AppCompatButton order10 = alertLayout.findViewById(R.id.order_10);
                AppCompatButton order11 = alertLayout.findViewById(R.id.order_11);
                AppCompatButton order12 = alertLayout.findViewById(R.id.order_12);
                AppCompatButton order13 = alertLayout.findViewById(R.id.order_13);
                AppCompatButton order_pass = alertLayout.findViewById(R.id.order_pass);
                AppCompatButton[] appcompat = new AppCompatButton[]{order7, order8, order9, order10, order11, order12, order13};
                int counitue = 0;
                boolean icanGo = true;
                for (AppCompatButton appCompatButton : appcompat) {
                    counitue = HandlleMoveTarneeb.stringToInt(appCompatButton.getTag().toString());
                    if (counitue > last && ((counitue == 13 && icanGo) || counitue < 13)) {
                        if (icanGo && counitue < 13) {
                            icanGo = false;
                        }
                        appCompatButton.setAlpha(1);
                        appCompatButton.setEnabled(true);
                        appCompatButton.setOnClickListener(view -> {
                            try {
                                // The dialog closes before makeOrder runs. makeOrder also closes
                                // it and cancels timers when the bid is sent.
                                dismissOrderAlert();
                                makeOrder(view.getTag().toString());
                            } catch (Exception e) {
                                Log.e("error", "showALert_order_passBuytton", e);
                            }
                        });
                    } else {
                        appCompatButton.setAlpha(0.5f);
                        appCompatButton.setEnabled(false);
                    }
                }
                if (!canPass()) {
                    order_pass.setAlpha(0.5f);
                    order_pass.setEnabled(false);
                } else {
                    order_pass.setOnClickListener(view -> {
                        handler.post(() -> {
                            try {
                                makeOrder("pass");
                                dismissOrderAlert();
                            } catch (Exception e) {
                                Log.e("error", "showALert_order_passBuytton", e);
                            }
                        });
                    });
                }
                alertDialog = builder.create();
                // The dialog is not cancelable, so it closes only through a button,
                // dismissOrderAlert or onDestroy.
                alertDialog.setCancelable(false);
                WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                layoutParams.copyFrom(Objects.requireNonNull(alertDialog.getWindow()).getAttributes());
                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                if (dilogfFeed != 0) {
                    alertDialog.getWindow().getAttributes().windowAnimations = dilogfFeed;
                }
                alertDialog.show();
                makeTimer(1);
            } catch (Exception e) {
                Log.e("error", "showALert_order", e);
            }
        }, 500);

    }

    /**
     * Builds the trump dialog 500 ms later. Each suit button is found by its tag (h, b, d or s)
     * and sends "send_Tcard" with that tag, but only while trump is still unset. Any click cancels
     * pending timers and closes the dialog. Showing it starts timer 2, and its width is fixed at
     * 205 dp.
     */
    public void showALert_order_type() {
        dismissOrderAlert();
        handler.postDelayed(() -> {
            try {
                View alertLayout = LayoutInflater.from(context).inflate(R.layout.type_alert, null);
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setView(alertLayout);
                AppCompatImageButton h_but = alertLayout.findViewWithTag("h");
                AppCompatImageButton b_but = alertLayout.findViewWithTag("b");
                AppCompatImageButton d_but = alertLayout.findViewWithTag("d");
                AppCompatImageButton s_but = alertLayout.findViewWithTag("s");
                if (h_but != null && b_but != null && d_but != null && s_but != null) {
                    AppCompatImageButton[] appCompatImageButtons = new AppCompatImageButton[]
                            {h_but, b_but, d_but, s_but};
                    for (AppCompatImageButton appCompatImageButton : appCompatImageButtons) {
                        appCompatImageButton.setOnClickListener(view -> {
                            try {
                                if (!startPlaying && asPlayer && tCard.equals("0")) {
                                    String myCard = view.getTag().toString();
                                    JSONObject data = new JSONObject();
                                    data.put("user_id", myId);
                                    data.put("tCard", myCard);
                                    data.put("round", round);
                                    data.put("room_id", roomId);
                                    data.put("game_id", gameid);
                                    dataReceiver.onDataReceive("send_Tcard", data);
                                }
                                makeTimer(0);
                                dismissOrderAlert();
                            } catch (Exception e) {
                                Log.e("error", "showALert_order_type", e);
                            }
                        });
                    }
                } else {
                    System.out.println("cant find buttons alert type");
                }
                alertDialog_type = builder.create();
                alertDialog_type.setCancelable(false);
                WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                layoutParams.copyFrom(Objects.requireNonNull(alertDialog_type.getWindow()).getAttributes());
                layoutParams.width = (int) (205 * context.getResources().getDisplayMetrics().density);
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                alertDialog_type.getWindow().setAttributes(layoutParams);
                alertDialog_type.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                if (dilogfFeed != 0) {
                    alertDialog_type.getWindow().getAttributes().windowAnimations = dilogfFeed;
                }
                alertDialog_type.show();
                makeTimer(2);
            } catch (Exception e) {
                Log.e("error", "showALert_order_type", e);
            }
        }, 500);
    }


    /**
     * During bidding on a player client, returns the first seat in ids order whose entry is still
     * "0". Returns 0 outside bidding or when no seat is pending.
     */
    private int getTaregetIDOrder() {
        if (!startPlaying && asPlayer && tCard.equals("0")) {
            int targer = 0;
            for (int i = 0; i < orders.size(); i++) {
                if (orders.get(i).equals("0")) {
                    targer = ids.get(i);
                    break;
                }
            }
            return targer;
        } else {
            return 0;
        }
    }

    /**
     * Returns firstId as the trump chooser once bidding is settled and trump is unset, and 0
     * otherwise.
     */
    private int getTargetTypeId() {
        if (!startPlaying && asPlayer && tCard.equals("0") && isReadyToMakeType()) {
            return firstId;
        }
        return 0;
    }

    /**
     * Timeout action for bidding. For the pending seat it submits a pass when passing is allowed,
     * else a bid of "7", together with the orders list from getOrders_WithoutChange, and closes
     * any bid dialog. It does nothing when no seat is pending.
     */
    private void autoOrder() {
        int id = getTaregetIDOrder();
        if (id > 0) {
            try {
                String glybid = canPass() ? "pass" : "7";
                JSONObject data = new JSONObject();
                data.put("user_id", id);
                data.put("order", glybid);
                data.put("orders", getOrders_WithoutChange(id, glybid));
                data.put("round", round);
                data.put("game_id", gameid);
                data.put("room_id", roomId);
                dataReceiver.onDataReceive("send_order", data);
                dismissOrderAlert();
            } catch (Exception e) {
                Log.e("error", "autoOrder", e);
            }
        }
    }

    /**
     * Sends the chosen bid or "pass" only when the pending seat is the local player. Local orders
     * are not changed here, only sent, and pending timers are cancelled.
     */
    private void makeOrder(String glybid) {
        if (!startPlaying && asPlayer && tCard.equals("0")) {
            int id = 0;
            for (int i = 0; i < orders.size(); i++) {
                if (orders.get(i).equals("0")) {
                    id = ids.get(i);
                    break;
                }
            }
            try {
                if (id == myId) {
                    JSONObject data = new JSONObject();
                    data.put("user_id", id);
                    data.put("order", glybid);
                    data.put("orders", getOrders_WithoutChange(id, glybid));
                    data.put("round", round);
                    data.put("game_id", gameid);
                    data.put("room_id", roomId);
                    dataReceiver.onDataReceive("send_order", data);
                    makeTimer(0);
                    dismissOrderAlert();
                }
            } catch (Exception e) {
                Log.e("error", "makeOrder", e);
            }
        }
    }

    // The player who won the bidding picks the trump suit; on timeout "h" is sent.
    private void autoType() {
        if (getTargetTypeId() > 0) {
            try {
                JSONObject data = new JSONObject();
                // ids.get(0) is the winning bidder after setOrder_reIDs has rotated ids.
                data.put("user_id", ids.get(0));
                data.put("tCard", "h");
                data.put("round", round);
                data.put("game_id", gameid);
                data.put("room_id", roomId);
                dataReceiver.onDataReceive("send_Tcard", data);
                dismissOrderAlert();
            } catch (Exception e) {
                Log.e("error", "autoType", e);
            }
        }
    }

    /**
     * Bidding is settled when three entries are "pass" and the remaining entry parses between 7
     * and 13. max holds the last non-pass value read, which with three passes is the only one.
     * Example: [9,pass,pass,pass] gives true, and any list with fewer than three passes gives
     * false.
     */
    private boolean isReadyToMakeType() {
        int numPass = 0, max = 0;
        for (String s : orders) {
            if (s.equals("pass")) {
                numPass++;
            } else {
                max = HandlleMoveTarneeb.stringToInt(s);
            }
        }
        return numPass == 3 && max > 6 && max < 14;
    }

    /**
     * Passing is allowed while fewer than three seats have passed, so the last seat left must bid.
     */
    private boolean canPass() {
        int numPass = 0;
        for (String s : orders) {
            if (s.equals("pass")) {
                numPass++;
            }
        }
        return numPass < 3;
    }

    /**
     * Returns true outside bidding or for a watcher. During bidding it walks ids in order. Another
     * seat still at "0" before the local seat means it is not the local turn, so it returns false.
     * If the local seat is reached first, or no seat is pending, a bid is allowed while the top
     * bid is below 13.
     */
    private boolean canOrder() {
        boolean withYou = true;
        if (asPlayer && !startPlaying) {
            for (int i = 0; i < ids.size(); i++) {
                if (ids.get(i) != myId && orders.get(i).equals("0")) {
                    withYou = false;
                    break;
                }
                if (ids.get(i) == myId && orders.get(i).equals("0")) {
                    break;
                }
            }
            if (withYou) {
                return getLastOrder() < 13;
            }
            return false;
        }
        return true;
    }

    /**
     * Highest bid so far, never below 6, with "pass" counted as 0. Example: [8,pass,10,pass] gives
     * 10. With no bids it gives 6, so the dialog enables 7 upward.
     */
    int getLastOrder() {
        int newHigh = 6;
        for (int i = 0; i < orders.size(); i++) {
            newHigh = Math.max(newHigh, !orders.get(i).equals("pass") ? HandlleMoveTarneeb.stringToInt(orders.get(i)) : 0);
        }
        return newHigh;
    }


}
