/*
 * Buffers incoming move messages of the form gameId/moveNumber/takeKind/card by move number and
 * applies them to the Basra game strictly in sequence. A self-rescheduling check on the main
 * looper applies the next buffered move after 850 ms, or re-checks after 1500 ms when that move is
 * missing, until the game ends. Missing moves are requested from other players through the
 * DataReceiver, and stored moves are sent back on request. sendMove publishes a JSON snapshot of
 * the local game state.
 */
package com.telnenex.basra;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONObject;

public class HandleBasraMoves {
    /**
     * Maps each move number to its raw message; the first copy of a number is kept, and onNeedMove
     * answers requests from here.
     */
    public Map<Integer, String> allMoves_Map = new HashMap<>();
    private final Basra basra;
    private final DataReceiver dataReceiver;
    public final Handler handler ;
    /**
     * A single shared Runnable, so removeCallbacks can drop a pending check before a new one is
     * scheduled.
     */
    private final Runnable runnable;

    public HandleBasraMoves(Basra basra, DataReceiver dataReceiver) {
        this.basra = basra;
        this.dataReceiver=dataReceiver;

        this.handler = new Handler(Looper.getMainLooper());
        runnable=  this::checkAndMove;

    }



    /**
     * A message for another game, or with more than four parts, is ignored; one with fewer parts
     * fails during parsing and is only logged. The next move is applied at once; otherwise, if the
     * next move is not yet buffered, it is requested. Example: at move 4, receiving move 7 stores
     * it and requests move 5.
     */
    public void recivedMove(String message) {
        try {
            String[] splitMove = message.split("/");
            int moveNumber = HandlleMoveTarneeb.stringToInt(splitMove[1]);
            int game_id = HandlleMoveTarneeb.stringToInt(splitMove[0]);
            int p_card = HandlleMoveTarneeb.stringToInt(splitMove[3]);
            String take_kind = splitMove[2];
            if (splitMove.length == 4 && game_id == basra.gameid) {
                if (!allMoves_Map.containsKey(moveNumber)) {
                    allMoves_Map.put(moveNumber, message);
                }
                if (moveNumber == basra.move_number + 1 ) {
                    basra.moveCard(p_card,take_kind,true);
                } else if (!allMoves_Map.containsKey(basra.move_number +1)) {
                    need_move();
                }
            }
        } catch (Exception e) {
            Log.e("Error", "recivedMove", e);
        }finally {
            // Runs even on failure so the polling loop keeps going.
            makePost();
        }
    }

    private void need_move() {
            try {
                JSONObject data = new JSONObject();
                data.put("need_move", basra.move_number + 1);
                // Each player id is sent only when it differs from myID and is above 10; otherwise
                // "0" is sent.
                data.put("p1", basra.p1_id != basra.myID && basra.p1_id > 10? basra.p1_id : "0");
                data.put("p2", basra.p2_id != basra.myID && basra.p2_id > 10? basra.p2_id : "0");
                dataReceiver.onDataReceive("needMove", data);
            } catch (Exception e) {
                Log.e("Error", "need_move", e);

            }
    }

    public void onNeedMove(int needMove, int user_id_need_move_messages) {
        try {
            if (allMoves_Map.containsKey(needMove)&& allMoves_Map.get(needMove)!= null)
                dataReceiver.onDataSendMoveToUser(allMoves_Map.get(needMove), user_id_need_move_messages);
        } catch (Exception e) {
            Log.e("error", "onNeedMovesAfter", e);
        }
    }


    private void checkAndMove() {
        try {
            if (allMoves_Map.containsKey(basra.move_number + 1)) {
                String message = allMoves_Map.get(basra.move_number + 1);
                String[] splitMove = Objects.requireNonNull(message).split("/");
                int moveNumber = HandlleMoveTarneeb.stringToInt(splitMove[1]);
                int p_card = HandlleMoveTarneeb.stringToInt(splitMove[3]);
                String take_kind = splitMove[2];
                basra.moveCard(p_card,take_kind,true);

            }
        } catch (Exception e) {
            Log.e("Error", "checkAndTake", e);
        }finally {
            makePost();
        }
    }


    /**
     * The check is posted only when the next move is already buffered; checkAndMove calls back
     * here when done, which keeps the loop running.
     */
    private void makePost() {
        handler.removeCallbacks(runnable);
        if(basra.isGameStill()) {
            if (!allMoves_Map.isEmpty() && allMoves_Map.containsKey(basra.move_number + 1)) {
                handler.postDelayed(runnable, 850);
            } else
                handler.postDelayed(this::makePost, 1500);
        }

    }

    public void sendMove(Basra basra, int last_take_id, String p_card, int move_num, boolean defualtTake_and_isSamePlaer) {

        try {

            JSONObject data = new JSONObject();
            data.put("p1_handCard", basra.p1CardHandN.toString());
            data.put("p2_handCard", basra.p2CardHandN.toString());
            // The per-player card lists are included only when the flag is set.
            if (defualtTake_and_isSamePlaer) {
                data.put("p1_card", basra.p1CardN.toString());
                data.put("p2_card", basra.p2CardN.toString());
            }
            data.put("tableCards", basra.tableCardN.toString());
            data.put("p1_score", basra.p1TakeN);
            data.put("p2_score", basra.p2TakeN);
            data.put("p1_Basra", basra.p1BasraN);
            data.put("p2_Basra", basra.p2BasraN);
            data.put("st", basra.stautsN);
            data.put("move_number", move_num);
            data.put("round", basra.round);
            data.put("game_id", basra.gameid);
            data.put("room_id", basra.roomid);
            data.put("p_card", p_card);
            data.put("last_take_id", basra.last_take_idN);
            // "user_id" carries the last_take_id argument, while "last_take_id" carries the game's
            // last_take_idN field.
            data.put("user_id", last_take_id);
            dataReceiver.onDataReceive("send_move", data);
            System.out.println("sent");

        } catch (Exception e) {
            Log.e("Error", "sendMove", e);
        }
    }
}
