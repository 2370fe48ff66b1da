/*
 * Applies numbered moves from the network strictly in sequence. Each move is keyed by its all_move
 * number in allMoves_Map; the one right after tarneeb.allMove is applied at once, a later one is
 * stored and triggers a "needMove" request, and stored moves are resent to other players on
 * demand. A polling loop on the main-looper handler, driven by makePost and checkAndMove, picks up
 * buffered moves as gaps fill. makeThisMove checks each move against last_move, the local table
 * and the previous mover before calling tarneeb.moveCard.
 */
package com.telnenex.basra;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class HandlleMoveTarneeb {
    private final Tarneeb tarneeb;
    private final DataReceiver dataReceiver;
    public final Handler handler;
    private final Runnable runnable;
    /**
     * Keyed by all_move; the first copy of each number is kept and later copies are not stored.
     */
    public Map<Integer, JSONObject> allMoves_Map = new HashMap<>();
    /**
     * Number of the last applied move; makeThisMove acts only on last_move + 1.
     */
    public int last_move = 0;
    JSONObject jsonObjectLast;
    /**
     * last_id and jsonObjectLast hold the mover and message of the last applied move, for the
     * two-moves-in-a-row check.
     */
    int last_id = 0;

    public HandlleMoveTarneeb(Tarneeb tarneeb) {
        this.tarneeb = tarneeb;
        this.dataReceiver = tarneeb.dataReceiver;
        this.handler = new Handler(Looper.getMainLooper());
        this.runnable = this::checkAndMove;
    }

    public void onMoveReceiver(JSONObject jsonObject) {
        try {
            int allMoves = stringToInt(jsonObject.getString("all_move"));
            int gameId = stringToInt(jsonObject.getString("game_id"));
            int roomId = stringToInt(jsonObject.getString("room_id"));
            int round = stringToInt(jsonObject.getString("round"));
            // Counts only for this game, room and round, and only if newer than tarneeb.allMove;
            // older or repeated moves fall to the else branch, which only prints.
            if (gameId == tarneeb.gameid && roomId == tarneeb.roomId && tarneeb.allMove < allMoves && tarneeb.round == round) {
                if (tarneeb.allMove + 1 == allMoves) {
                    if (!allMoves_Map.containsKey(allMoves)) {
                        allMoves_Map.put(allMoves, jsonObject);
                    }
                    makeThisMove(jsonObject);
                } else {
                    // A gap, e.g. allMove 5 receiving move 8: move 8 is stored and one request
                    // asks for moves from 6. The request goes out only when the number is new, so
                    // a repeated move 8 does not ask again.
                    if (!allMoves_Map.containsKey(allMoves)) {
                        allMoves_Map.put(allMoves, jsonObject);
                        JSONObject jsonObject2 = new JSONObject();
                        jsonObject2.put("last_move", (tarneeb.allMove) + 1);

                        // A seat is named only if its id is above 10 and not this player's own;
                        // otherwise "0" is sent.
                        jsonObject2.put("p1", (tarneeb.p1_id != tarneeb.myId && tarneeb.p1_id > 10) ? tarneeb.p1_id : "0");
                        jsonObject2.put("p2", (tarneeb.p2_id != tarneeb.myId && tarneeb.p2_id > 10) ? tarneeb.p2_id : "0");
                        jsonObject2.put("p3", (tarneeb.p3_id != tarneeb.myId && tarneeb.p3_id > 10) ? tarneeb.p3_id : "0");
                        jsonObject2.put("p4", (tarneeb.p4_id != tarneeb.myId && tarneeb.p4_id > 10) ? tarneeb.p4_id : "0");

                        dataReceiver.onDataReceive("needMove", jsonObject2);
                    }
                }
            } else {
                System.out.println(tarneeb.allMove+" "+allMoves+" 6");
                if (gameId == tarneeb.gameid && roomId == tarneeb.roomId && tarneeb.allMove < allMoves && tarneeb.round+1 == round) {
                    System.out.println("onMoveReceiver Error");
                    System.out.println("tarneeb.allMove "+tarneeb.allMove+" allMoves "+allMoves);
                    System.out.println("gameId "+gameId+" roomId "+roomId);
                    System.out.println("tarneeb.round "+tarneeb.round+" round "+round);
                    System.out.println("tarneeb.gameid "+tarneeb.gameid+" tarneeb.roomId "+tarneeb.roomId);
                }
            }
        } catch (Exception e) {
            Log.e("error", "onMoveReceiver", e);
        } finally {
            // Running in finally restarts the polling loop after every message, valid or not,
            // while the game is still on.
            if (tarneeb.isGameStill()) {
                makePost();
            }
        }
    }

    public void onNeedMovesAfter(int move, int user_id) {
        try {
            // Sends only the one move numbered move. toUser is put into the stored object itself,
            // so that map entry keeps the latest requester's id.
            if (allMoves_Map.containsKey(move)) {
                JSONObject json = allMoves_Map.get(move);
                if (json != null) {
                    json.put("toUser", user_id);
                    dataReceiver.onDataReceive("sendMoveToUser", json);
                }
            }
        } catch (Exception e) {
            Log.e("error", "onNeedMovesAfter", e);
        }
    }

    private void checkAndMove() {
        int allM = tarneeb.allMove + 1;
        try {
            if (allMoves_Map.containsKey(allM)) {
                JSONObject json = allMoves_Map.get(allM);
                if (json != null) {
                    makeThisMove(json);
                }
            }
        } catch (Exception e) {
            Log.e("error", "checkAndMove", e);
        } finally {
            makePost();
        }
    }

    private void makeThisMove(JSONObject jsonObject) {
        try {
            // The body runs later on the main looper, so calls apply in the order made. Tarneeb's
            // four timers are cancelled first so none fires while the move is applied.
            handler.post(() -> {
                try {
                    try {
                        tarneeb.handler.removeCallbacks(tarneeb.timeRunnableOrders);
                        tarneeb.handler.removeCallbacks(tarneeb.timeRunnableType);
                        tarneeb.handler.removeCallbacks(tarneeb.timeRunnablePlay);
                        tarneeb.handler.removeCallbacks(tarneeb.timeRunnablenewRound);
                    } catch (Exception e) {
                        Log.e("error", "makeThisMove_removeCallbacks", e);
                    }
                    int allM = stringToInt(jsonObject.getString("all_move"));
                    if (!allMoves_Map.containsKey(allM)) {
                        allMoves_Map.put(allM, jsonObject);
                    }
                    // last_move advances to allM only when Tarneeb has not already counted it:
                    // with last_move 4, allM 5 and tarneeb.allMove 4 it becomes 5; with
                    // tarneeb.allMove already 5 it stays 4.
                    if (last_move + 1 == allM) {
                        last_move = allM <= tarneeb.allMove ? last_move : allM;
                        List<String> type = Setup.stringToListLib(jsonObject.getString("table_cards"));
                        List<String> test = new ArrayList<>(tarneeb.tableCard);
                        test.add(jsonObject.getString("card"));
                        // The server's table list must equal the local table plus this card, e.g.
                        // local [a] with card b needs [a, b]; an empty server list skips the
                        // check. A mismatch reports error_tableCards, sets startPlaying false and
                        // drops the move.
                        if (!test.equals(type) && !type.isEmpty()) {
                            System.out.println("table card not same Error \ntableCards :  "+test.toString()+" \n" +
                                    "server tablecard = "+type.toString());
                            tarneeb.dataReceiver.onDataReceive("error_tableCards", null);
                            tarneeb.startPlaying=false;
                            return;
                        }
                        String c = jsonObject.getString("card");
                        String uid = jsonObject.getString("user_id");
                        // The same user moving twice in a row is rejected, except when this card
                        // opens an empty table: a one-card server list and no local table cards.
                        if (last_id == stringToInt(uid) && (type.size() != 1 || !tarneeb.tableCard.isEmpty())) {
                            System.out.println("some Player make 2 Moves : \nlastMove  = "+jsonObjectLast.toString()+"\nnewMove = "+jsonObject.toString());
                            tarneeb.dataReceiver.onDataReceive("error_tableCards", null);
                            tarneeb.startPlaying=false;
                            return;
                        }
                        last_id = stringToInt(uid);
                        jsonObjectLast=jsonObject;
                        tarneeb.moveCard(stringToInt(uid), c, false, true);
                        tarneeb.allSame();
                    }
                } catch (Exception e) {
                    Log.e("error", "makeThisMove_child", e);
                }
            });
        } catch (Exception e) {
            Log.e("error", "makeThisMove", e);
        }
    }

    /**
     * While the game is on, schedules checkAndMove after 850 ms when the next move is buffered,
     * otherwise itself again after 1500 ms. Once isGameStill() is false nothing is posted, and the
     * loop stays stopped until onMoveReceiver calls it again.
     */
    private void makePost() {
        handler.removeCallbacksAndMessages(runnable);
        if (tarneeb.isGameStill()) {
            if (!allMoves_Map.isEmpty() && allMoves_Map.containsKey((tarneeb.allMove + 1))) {
                handler.postDelayed(runnable, 850);
            } else {
                handler.postDelayed(this::makePost, 1500);
            }
        }
    }

    /**
     * "pass" and any unparseable text both map to -1; a null str throws NullPointerException,
     * which this catch does not cover.
     */
    static int stringToInt(String str) {
        try {
            return str.equals("pass") ? -1 : Integer.parseInt(str);
        } catch (NumberFormatException e) {
            Log.e("error", "stringToInt", e);
            return -1;
        }
    }
}
