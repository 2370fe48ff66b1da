/*
 * Takes move records from the server, each a map of strings keyed by field name, and applies them
 * to the chess board strictly in move-number order. newMoves accepts each move number once into
 * holdMoves and either applies it on the handler thread, re-checks it later through putinHold when
 * it arrives early, or only refreshes the clocks when it repeats the move just played. moveHolding
 * applies a move only if its map has exactly the ten expected keys, all non-null, then updates the
 * clocks and game status and hands control back to the fragment. sendMove works in the other
 * direction, building the player's own move as JSON and sending it over the websocket while the
 * game is still running.
 */
package com.telnenex.ourchess.handle.games.chess;

import android.content.Context;
import android.os.Handler;

import com.telnenex.ourchess.MainActivity;
import com.telnenex.ourchess.fragments.ChessFragment;
import com.telnenex.ourchess.get.GetUri;
import com.telnenex.ourchess.get.Handel;
import com.telnenex.ourchess.handle.DataVaild;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class HandleMovesServer {
    private final ChessFragment chessFragment;
    private final Handler handler;
    private final boolean hBoolean;
    private final MainActivity mainActivity;
    /**
     * Move maps keyed by their "move_number" string; nothing here removes entries, so each move
     * number is taken by newMoves only once, and moveHolding uses the next key to tell whether
     * more queued moves are waiting.
     */
    Map<String, Map<String, String>> holdMoves = new HashMap<>();
    /**
     * Milliseconds shared by all pending retries: each putinHold call adds 50 before scheduling
     * and each fired retry takes 50 back, so three early moves arriving together wait about 50,
     * 100 and 150 ms.
     */
    long dely = 0;
    /**
     * Makes sure the board is prepared only once, on the first applied move that has no queued
     * successor.
     */
    public boolean isFirst = true;

    public HandleMovesServer(ChessFragment chessFragment, Context context, Handler Handler, boolean hBoolean) {
        this.chessFragment = chessFragment;
        this.handler = Handler;
        this.hBoolean = hBoolean;
        mainActivity = (MainActivity) context;
    }

    /**
     * True only when a positive game id is set and the fragment lookup returns a fragment; any
     * exception during the lookup counts as no game shown.
     */
    private boolean isGameShow() {
        try {
            if (MainActivity.game_id > 0) {
                ChessFragment chessFragment_temp = mainActivity.get_fragments.get_ChessFragment();
                return chessFragment_temp != null;
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    public void newMoves(Map<String, String> moves) {
        if (isGameShow()) {
            String nextMove = moves.get("move_number");
            int next_moveNumber = DataVaild.stToint(nextMove);
            // Drops duplicates, since the same move number may be delivered more than once.
            if (!holdMoves.containsKey(moves.get("move_number"))) {
                holdMoves.put(moves.get("move_number"), moves);
                // Example with next_move 5: move 5 is applied now, move 7 is held and re-checked,
                // and move 4 only refreshes the clocks and lets the AI run; any older move is
                // ignored.
                if (chessFragment.boardClass.next_move == next_moveNumber) {
                    handler.post(() -> {
                        // Looks the move up again by number, so it is holdMoves that moveHolding
                        // reads, not this local map.
                        if (hBoolean) moveHolding(moves.get("move_number"));
                    });
                } else if (chessFragment.boardClass.next_move < next_moveNumber) {
                    putinHold(next_moveNumber, moves);
                } else if (chessFragment.boardClass.next_move == next_moveNumber + 1) {
                    chessFragment.updateMyTime(moves.get("p1_time"), moves.get("p2_time"));
                    chessFragment.runAi();
                }
            }
        }
    }

    // Re-checks after a growing delay until this move becomes the next one to play
    private void putinHold(int next_moveNumber, Map<String, String> moves) {
        // The retry stops once the board has moved past this number, and nothing is scheduled when
        // hBoolean is false.
        dely = dely + 50;
        handler.postDelayed(() -> {
            if (hBoolean) {
                if (chessFragment.boardClass.next_move == next_moveNumber) {
                    moveHolding(moves.get("move_number"));
                    dely = dely > 0 ? dely - 50 : 0;
                } else {
                    if (chessFragment.boardClass.next_move < next_moveNumber) {
                        dely = Math.max(dely - 50, 0);
                        putinHold(next_moveNumber, moves);
                    }
                }
            }
        }, dely);
    }

    /**
     * Applies one stored move; failures while parsing or applying are swallowed, so a bad record
     * is simply skipped.
     */
    private void moveHolding(String move) {
        if (isGameShow()) {
            Map<String, String> moveData = holdMoves.get(move);
            if (moveData != null) {
                if (IsmapHAveKeys(moveData) && keysNotNull(moveData)) {
                    try {
                        // Raised while the move is being applied and lowered once the update is
                        // done.
                        ChessFragment.resign_draw_sent = true;
                        int who_turn = DataVaild.stToint(Objects.requireNonNull(moveData.get("who_turn")));
                        long time_now = Long.parseLong(Objects.requireNonNull(moveData.get("time_now")));
                        long time = Handel.TimeToLong(moveData.get("time"));
                        String pies = moveData.get("pies");
                        String status = moveData.get("status");
                        String m_from = moveData.get("move_from");
                        String m_to = moveData.get("move_to");
                        String move_number = moveData.get("move_number");
                        if (pies != null) {
                            // Only the first character of "pies" is used as the promotion piece.
                            chessFragment.boardClass.whatpromot = pies.charAt(0);
                        }
                        // From and to squares arrive as numeric strings; a non-numeric value
                        // throws and the whole move is skipped.
                        chessFragment.boardClass.MakeMove(toInt(m_from), toInt(m_to), true);
                        String p1_max = moveData.get("p1_time");
                        String p2_max = moveData.get("p2_time");
                        chessFragment.updateMyTime(p1_max, p2_max);
                        chessFragment.handleTime(time_now, time);
                        ChessFragment.gamestauts = status;
                        // Only finish up when no further queued move is waiting
                        if (!holdMoves.containsKey(chessFragment.boardClass.next_move + "")) {
                            if (isFirst) {
                                isFirst = false;
                                chessFragment.chessDrawBoard.PrepareBoard(true);
                            }
                            mainActivity.drawViews.StopDialog();
                            chessFragment.runAi();
                        }
                        ChessFragment.resign_draw_sent = false;
                    } catch (Exception ignored) {
                    }
                }
            }
        }
    }

    private boolean IsmapHAveKeys(Map<String, String> map) {
        // The size must be exactly ten, so a map with any extra key is rejected even when all
        // required keys are present.
        if (map.size() == 10 &&
                map.containsKey("move_number") &&
                map.containsKey("p1_time") &&
                map.containsKey("p2_time") &&
                map.containsKey("move_from") &&
                map.containsKey("move_to") &&
                map.containsKey("time") &&
                map.containsKey("pies") &&
                map.containsKey("time_now") &&
                map.containsKey("status") &&
                map.containsKey("who_turn")) {
            return true;
        }
        return false;
    }

    private boolean keysNotNull(Map<String, String> map) {
        return map.get("move_number") != null &&
                map.get("p1_time") != null &&
                map.get("p2_time") != null &&
                map.get("move_from") != null &&
                map.get("move_to") != null &&
                map.get("time") != null &&
                map.get("pies") != null &&
                map.get("time_now") != null &&
                map.get("status") != null &&
                map.get("who_turn") != null;
    }

    /**
     * Uses the fragment found through the given context rather than the one held in the field, and
     * sends nothing if that context is null or the fragment is not found.
     */
    public void sendMove(int from, int to, Context context, Character pies, int moveNumber) {
        if (context != null) {
            try {
                MainActivity mainActivity = (MainActivity) context;
                ChessFragment chessFragment = mainActivity.get_fragments.get_ChessFragment();
                if (chessFragment != null) {
                    JSONObject send_way = new JSONObject();
                    send_way.put("from", from + "");
                    send_way.put("to", to + "");
                    send_way.put("pies", pies + "");
                    send_way.put("game_id", MainActivity.game_id + "");
                    send_way.put("room_id", MainActivity.room_Id + "");
                    send_way.put("user_id", MainActivity.MYid);
                    // The sent number is one below the given value, so moveNumber 8 goes out as
                    // "7".
                    send_way.put("move_number", (moveNumber - 1) + "");
                    send_way.put("status", ChessFragment.gamestauts);
                    // Attaches the board position in FEN notation as it stands when the move is
                    // sent.
                    send_way.put("fen", chessFragment.boardClass.convertBoardToFEN());
                    send_way.put("uri", GetUri.getUri("send_move", null));
                    send_way.put("whatType", "send");
                    // The message is built either way but only sent while the game is still going.
                    if (ChessFragment.isGameStill)
                        ((MainActivity) context).handleWebSocket.handleSend(send_way.toString());
                }
            } catch (JSONException ignored) {
            }

        }
    }

    private Integer toInt(String chessData) {
        return Integer.parseInt(chessData);
    }
}
