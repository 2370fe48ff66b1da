/*
 * Applies incoming bid ("order") and trump-suit ("type") messages, deals and accepts new rounds,
 * and reports the end of a game, all by reading and writing fields of one shared Tarneeb object.
 * onReceiveOrder and onTypeRecived do their game-state work in runnables posted to the Handler
 * taken from that object, so that work runs in queue order alongside Tarneeb's own posts. Results
 * leave through DataReceiver.onDataReceive with a JSONObject, and on-screen hints through
 * onTextHint. endGame ends by clearing this Handler and the move handler's queue.
 */
package com.telnenex.basra;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class HandleOrder {
    private final Tarneeb tarneeb;
    private final Context context;
    private final DataReceiver dataReceiver;
    /**
     * Same Handler object as tarneeb.handler, so posts from here queue behind Tarneeb's own
     * runnables, and endGame's removeCallbacksAndMessages(null) also drops anything Tarneeb queued
     * on it.
     */
    public Handler handler;

    public HandleOrder(Tarneeb tarneeb) {
        this.tarneeb = tarneeb;
        this.context = tarneeb.context;
        this.handler = tarneeb.handler;
        this.dataReceiver = tarneeb.dataReceiver;
    }

    /**
     * The alert is dismissed at once on the calling thread, while the order is applied later on
     * the handler; canRun is read when the runnable runs, not when it is posted. Both branches end
     * with targetVisbilty(false) and makeMove(), so the turn advances even when a bid is rejected.
     */
    public void onReceiveOrder(int id, String order) {
        tarneeb.dismissOrderAlert();
        handler.post(() -> {
            if (!tarneeb.canRun) {
                return;
            }
            try {
                // A pass is recorded with hint text "74" and is never compared with the last
                // order.
                if (order.equals("pass")) {
                    View hint = tarneeb.getPView(id);
                    if (hint != null)
                        dataReceiver.onTextHint("hintOrder", "74", hint, null);
                    tarneeb.setOrder_reIDs(id, order);
                    tarneeb.targetVisbilty(false);
                    tarneeb.makeMove();
                    tarneeb.changeAlpha();
                } else {
                    int newOrder = HandlleMoveTarneeb.stringToInt(order);
                    // Only a bid strictly above the current one is accepted: with getLastOrder()
                    // at 8, "9" becomes the bid, whoOrder becomes id and the hint text is "79",
                    // while "8" is only logged. Text stringToInt cannot parse arrives here as -1.
                    if (newOrder > tarneeb.getLastOrder()) {
                        View hint = tarneeb.getPView(id);
                        if (hint != null)
                            dataReceiver.onTextHint("hintOrder", "7" + order, hint, null);
                        tarneeb.whoOrder=id;
                        tarneeb.setOrder_reIDs(id, order);
                        tarneeb.changeAlpha();
                    } else {
                        Log.e("cant find order",newOrder+" "+tarneeb.getLastOrder());
                    }
                    tarneeb.targetVisbilty(false);
                    tarneeb.makeMove();
                }
            } catch (Exception e) {
                Log.e("error", "onReceiveOrder", e);
            }
        });
    }

    /**
     * The startPlaying check runs on the calling thread, but the suit is taken only when the
     * posted runnable finds the sender at ids.get(0) and tCard and targetHand still at "0".
     * onNewRoundRecived resets both to "0", so only the first accepted suit message of a round
     * sets tCard.
     */
    public void onTypeRecived(int id, String card) {
        try {
            if (!tarneeb.startPlaying) {
                tarneeb.dismissOrderAlert();
                handler.post(() -> {
                    if (tarneeb.ids.get(0) == id && tarneeb.tCard.equals("0") && tarneeb.targetHand.equals("0")) {
                        tarneeb.tCard = card;
                        tarneeb.move_number = 0;
                        tarneeb.tableCard.clear();
                        tarneeb.changStartPlaying();
                        View hint = tarneeb.getPView(id);
                        if (hint != null) {
                            // "h", "s" and "b" pick their own icons; any other value, not only
                            // "d", falls through to d_target.
                            int pic = card.equals("h") ? R.drawable.h_target : card.equals("s") ? R.drawable.s_target : card.equals("b") ? R.drawable.b_target : R.drawable.d_target;
                            Drawable newPic = AppCompatResources.getDrawable(context, pic);
                            dataReceiver.onTextHint("hintType", card, hint, newPic);
                        }
                        // Posting again defers the alpha, target and timer updates until the
                        // handler has run whatever was queued before this point; canRun is checked
                        // here but not in the outer runnable.
                        handler.post(() -> {
                            if (!tarneeb.canRun) {
                                return;
                            }
                            try {
                                tarneeb.changeAlpha();
                                tarneeb.targetVisbilty(true);
                                tarneeb.makeTimer(3);
                            } catch (Exception e) {
                                Log.e("error", "onTypeRecived_child", e);
                            }
                        });
                    }
                });
            }
        } catch (Exception e) {
            Log.e("error", "onTypeRecived", e);
        }
    }

    /**
     * Deals only once the current round is marked finished (lastFinshedRound equal to round).
     * Otherwise it retries every 2 seconds while i is below 2: starting from 0 it checks at 0, 2
     * and 4 seconds, then gives up silently.
     */
    public void sendNewRoundCard(int i) {
        try {
            if (tarneeb.lastFinshedRound == tarneeb.round) {
                // Four hands of 13 come from the one prepared list; each hand's toString() is sent
                // as text and read back with Setup.stringToListLib in onNewRoundRecived, which
                // accepts only round + 1.
                List<String> post = Setup.setupCards(true, context);
                ArrayList<String> p1cards = new ArrayList<>(Setup.getCards(13, post));
                ArrayList<String> p2cards = new ArrayList<>(Setup.getCards(13, post));
                ArrayList<String> p3cards = new ArrayList<>(Setup.getCards(13, post));
                ArrayList<String> p4cards = new ArrayList<>(Setup.getCards(13, post));

                tarneeb.stauts = "still";

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("room_id", tarneeb.roomId);
                jsonObject.put("game_id", tarneeb.gameid);
                jsonObject.put("p1_cards", p1cards.toString());
                jsonObject.put("p2_cards", p2cards.toString());
                jsonObject.put("p3_cards", p3cards.toString());
                jsonObject.put("p4_cards", p4cards.toString());
                jsonObject.put("round", tarneeb.round + 1);
                jsonObject.put("user_id", tarneeb.isMeFirstToOrder());

                dataReceiver.onDataReceive("newRound", jsonObject);
            } else if (i < 2) {
                handler.postDelayed(() -> sendNewRoundCard(i + 1), 2000);
            }
        } catch (Exception e) {
            Log.e("error", "sendNewRoundCard", e);
        }
    }

    /**
     * makeTimer(0) runs before any check, so even a rejected message resets the timer. The guard
     * admits only this game and room, a round exactly one above the current one, a finished
     * current round and a running game; e.g. at round 3 a message for round 4 is applied and round
     * becomes 4, so a repeat of it then fails the round check.
     */
    public void onNewRoundRecived(JSONObject jsonObject) {
        try {
            tarneeb.makeTimer(0);
            int round = HandlleMoveTarneeb.stringToInt(jsonObject.getString("round"));
            int gameId = HandlleMoveTarneeb.stringToInt(jsonObject.getString("game_id"));
            int roomId = HandlleMoveTarneeb.stringToInt(jsonObject.getString("room_id"));
            if (gameId == tarneeb.gameid && roomId == tarneeb.roomId && round == tarneeb.round + 1 && tarneeb.lastFinshedRound == tarneeb.round && tarneeb.isGameStill()) {
                tarneeb.round++;
                tarneeb.p1_cards = Setup.stringToListLib(jsonObject.getString("p1_cards"));
                tarneeb.p2_cards = Setup.stringToListLib(jsonObject.getString("p2_cards"));
                tarneeb.p3_cards = Setup.stringToListLib(jsonObject.getString("p3_cards"));
                tarneeb.p4_cards = Setup.stringToListLib(jsonObject.getString("p4_cards"));

                tarneeb.tableCard.clear();
                tarneeb.firstId = tarneeb.isMeFirstToOrder();
                // orders is rebuilt as four "0" entries, matching the four hands just loaded.
                tarneeb.orders.clear();
                tarneeb.orders.add("0");
                tarneeb.orders.add("0");
                tarneeb.orders.add("0");
                tarneeb.orders.add("0");

                tarneeb.p1_score = 0;
                tarneeb.p2_score = 0;
                tarneeb.p3_score = 0;
                tarneeb.p4_score = 0;

                tarneeb.reIDs();
                tarneeb.startPlaying = false;
                tarneeb.targetVisbilty(false);

                tarneeb.move_number = 0;
                tarneeb.targetCount = 0;
                // Resetting tCard and targetHand to "0" reopens the suit choice guarded in
                // onTypeRecived.
                tarneeb.tCard = "0";
                tarneeb.targetHand = "0";
                tarneeb.last_hand.clear();
                tarneeb.last_first_id = 0;
                tarneeb.distributionCards(true);
                tarneeb.distributionCards(false);
                tarneeb.changeAlpha();
                tarneeb.writeScore();
                tarneeb.makeMove();
            }
        } catch (Exception e) {
            Log.e("error", "onNewRoundRecived", e);
        }
    }

    /**
     * Each player view's tag must split on commas into at least name, colour and picture, e.g.
     * "name1,red,pic1". A shorter tag throws ArrayIndexOutOfBoundsException, which is logged, and
     * then neither handler is cleared because the clearing sits in the same try.
     */
    void endGame() {
        try {
            String tag1 = tarneeb.p1View.getTag().toString();
            String tag2 = tarneeb.p2View.getTag().toString();
            String tag3 = tarneeb.p3View.getTag().toString();
            String tag4 = tarneeb.p4View.getTag().toString();

            String[] tagParts1 = tag1.split(",");
            String[] tagParts2 = tag2.split(",");
            String[] tagParts3 = tag3.split(",");
            String[] tagParts4 = tag4.split(",");

            String username1 = tagParts1[0];
            String username2 = tagParts2[0];
            String username3 = tagParts3[0];
            String username4 = tagParts4[0];

            String colorName1 = tagParts1[1];
            String colorName2 = tagParts2[1];
            String colorName3 = tagParts3[1];
            String colorName4 = tagParts4[1];

            String profilePicture1 = tagParts1[2];
            String profilePicture2 = tagParts2[2];
            String profilePicture3 = tagParts3[2];
            String profilePicture4 = tagParts4[2];

            callEndGame(username1, username2, username3, username4, colorName1, colorName2, colorName3, colorName4,
                    profilePicture1, profilePicture2, profilePicture3, profilePicture4);
            handler.removeCallbacksAndMessages(null);
            tarneeb.handlleMoveTarneeb.handler.removeCallbacksAndMessages(null);
        } catch (Exception e)

        {
            Log.e("error", "endGame", e);
        }
    }

    /**
     * The third and fourth views' values go out under the "11" and "22" keys. p1Score carries
     * p13_score and p2Score carries p24_score; as1stPlayer is true when either asist or as3st is
     * set.
     */
    private void callEndGame(String username1, String username2, String username11, String username22, String colorName1,
                             String colorName2, String colorName11, String colorName22, String profilePicture1,
                             String profilePicture2, String profilePicture11, String profilePicture22) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("username1", username1);
            jsonObject.put("username2", username2);
            jsonObject.put("username11", username11);
            jsonObject.put("username22", username22);
            jsonObject.put("colorName1", colorName1);
            jsonObject.put("colorName2", colorName2);
            jsonObject.put("colorName11", colorName11);
            jsonObject.put("colorName22", colorName22);
            jsonObject.put("profile_picture1", profilePicture1);
            jsonObject.put("profile_picture2", profilePicture2);
            jsonObject.put("profile_picture11", profilePicture11);
            jsonObject.put("profile_picture22", profilePicture22);
            jsonObject.put("p1Score", tarneeb.p13_score);
            jsonObject.put("p2Score", tarneeb.p24_score);
            jsonObject.put("as1stPlayer", tarneeb.asist || tarneeb.as3st);
            jsonObject.put("stauts", tarneeb.stauts);

            dataReceiver.onDataReceive("endGame", jsonObject);
        } catch (Exception e) {
            Log.e("error", "callEndGame", e);
        }
    }

}
