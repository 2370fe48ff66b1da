/*
 * Manages a floating action menu on the chess screen: a main button that expands to draw and
 * resign buttons with labels, plus the actions behind them. Clicks check that the game is running,
 * the board is in player mode and the user is p1 or p2, then open a bottom sheet through
 * MainActivity. SendDrawOffer and SendDrawReign send the matching notification or status message.
 * Visibility changes are posted to the given Handler and applied only when hBooleon is true.
 */
package com.telnenex.ourchess.animat;

import static com.telnenex.ourchess.MainActivity.MYid;
import static com.telnenex.ourchess.MainActivity.room_Id;
import static com.telnenex.ourchess.fragments.ChessFragment.isGameStill;
import static com.telnenex.ourchess.fragments.ChessFragment.resign_draw_sent;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.telnenex.ourchess.MainActivity;
import com.telnenex.ourchess.R;
import com.telnenex.ourchess.fragments.ChessFragment;
import com.telnenex.ourchess.get.GetUri;
import com.telnenex.ourchess.get.NtfSystem;
import com.telnenex.ourchess.handle.games.chess.Board;
import com.telnenex.ourchess.handle.games.chess.ChessDrawBoard;

import org.json.JSONException;
import org.json.JSONObject;

public class FloatingBar {

    FloatingActionButton main, draw, resign;
    /**
     * Updated only inside posted runnables, so the checks in hide_ChildFloating and
     * show_ChildFloating see the old value until the handler has run them.
     */
    private boolean isAllFabsVisible = false;
    private AppCompatTextView textDraw, textResign;
    private final Context context;
    private final MainActivity mainActivity;
    private final ChessFragment chessFragment;
    private final ChessDrawBoard chessDrawBoard;
    private final View parent;
    private final Board boardClass;
    private final Handler handler;
    /**
     * When false, every posted change in hide_ChildFloating, show_ChildFloating and hidALl does
     * nothing, leaving the buttons as installFloating set them.
     */
    private final boolean hBooleon;

    public FloatingBar(Context context, ChessFragment chessFragment, View parent, Handler handler, boolean hBooleon) {
        this.context = context;
        this.chessFragment = chessFragment;
        // The cast requires a MainActivity context. boardClass and chessDrawBoard are read from
        // the fragment once here, so they must already be set when the bar is built.
        this.mainActivity = (MainActivity) context;
        this.parent = parent;
        this.boardClass = chessFragment.boardClass;
        this.chessDrawBoard = chessFragment.chessDrawBoard;
        this.handler = handler;
        this.hBooleon = hBooleon;
        installFloating();
    }

    private void installFloating() {
        main = parent.findViewById(R.id.add_fab);
        draw = parent.findViewById(R.id.add_draw_fab);
        resign = parent.findViewById(R.id.add_resign_fab);
        textDraw = parent.findViewById(R.id.add_draw_action_text);
        textResign = parent.findViewById(R.id.add_resign_action_text);
        isAllFabsVisible = false;
        main.setAlpha(0.3f);
        // Starts dimmed at 0.3 alpha and is shown only in player mode while the game is running.
        // INVISIBLE keeps its layout space.
        main.setVisibility(chessDrawBoard.asPlayer && isGameStill ? View.VISIBLE : View.INVISIBLE);
        main.setOnClickListener(view -> {
            // If the user is not an eligible player, for example because isGameStill is false, the
            // click hides the whole menu instead of toggling it.
            if (isGameStill && chessDrawBoard.asPlayer && (chessFragment.p1_id == (MYid) || chessFragment.p2_id == (MYid))) {
                if (isAllFabsVisible) {
                    hide_ChildFloating();
                } else {
                    show_ChildFloating();
                }
            } else {
                hidALl();
            }
        });
        draw.setOnClickListener(view -> {
            hide_ChildFloating();
            if (chessDrawBoard.asPlayer && isGameStill && (chessFragment.p1_id == (MYid) || chessFragment.p2_id == (MYid))) {
                // A draw offer passes for p1 when white is to move and either targetPlayerId is
                // the user or isThereHumanW is false, or whenever isThereHumanB is false. The same
                // test applies to p2 with black and the two flags swapped. Otherwise the
                // R.string.notyour snackbar is shown.
                if (!((chessFragment.p1_id == MYid && ((chessFragment.boardClass.isWhiteTurn && (chessFragment.boardClass.targetPlayerId == MYid || !chessFragment.isThereHumanW)) || !chessFragment.isThereHumanB)) || (chessFragment.p2_id == MYid && ((!chessFragment.boardClass.isWhiteTurn && (chessFragment.boardClass.targetPlayerId == MYid || !chessFragment.isThereHumanB)) || !chessFragment.isThereHumanW)))) {
                    ((MainActivity) context).drawViews.showMsgSnackbar(context.getString(R.string.notyour));
                } else {
                    Show_msgFloating(2);
                }
            } else {
                hidALl();
            }
        });
        resign.setOnClickListener(view -> {
            hide_ChildFloating();
            // Unlike a draw offer, resigning does not check whose turn it is; only player
            // eligibility is tested.
            if (chessDrawBoard.asPlayer && isGameStill && (chessFragment.p1_id == (MYid) || chessFragment.p2_id == (MYid))) {
                Show_msgFloating(1);
            } else {
                hidALl();
            }
        });
    }

    public void hide_ChildFloating() {
        if (isAllFabsVisible) {
            handler.post(() -> {
                if (hBooleon) {
                    main.setAlpha(0.3f);
                    draw.hide();
                    resign.hide();
                    textDraw.setVisibility(View.INVISIBLE);
                    textResign.setVisibility(View.INVISIBLE);
                    isAllFabsVisible = false;
                }
            });
        }
    }

    void show_ChildFloating() {
        if (!isAllFabsVisible) {
            handler.post(() -> {
                if (hBooleon) {
                    main.setAlpha(1f);
                    draw.show();
                    resign.show();
                    textDraw.setVisibility(View.VISIBLE);
                    textResign.setVisibility(View.VISIBLE);
                    isAllFabsVisible = true;
                }
            });
        }
    }

    /**
     * Unlike hide_ChildFloating, this also hides the main button, uses GONE so the labels give up
     * layout space, and runs whatever isAllFabsVisible says.
     */
    public void hidALl() {
        handler.post(() -> {
            if (hBooleon) {
                draw.hide();
                resign.hide();
                textDraw.setVisibility(View.GONE);
                textResign.setVisibility(View.GONE);
                main.hide();
                isAllFabsVisible = false;
            }
        });
    }

    /**
     * Builds the bottom sheet arguments on layout msg1: 1 sets msg_type s_r, 2 sets s_d, and 3
     * sets s_d_o, each with its own string. Any other value still opens the sheet, but without
     * msg_type or text_msg.
     */
    public void Show_msgFloating(int i) {
        Bundle bundle2 = new Bundle();
        bundle2.putString("layout", "msg1");
        if (i == 1) {
            bundle2.putString("msg_type", "s_r");
            bundle2.putString("text_msg", context.getString(R.string.do_resign));
        } else if (i == 2) {
            bundle2.putString("msg_type", "s_d");
            bundle2.putString("text_msg", context.getString(R.string.offer_d));
        } else if (i == 3) {
            bundle2.putString("msg_type", "s_d_o");
            bundle2.putString("text_msg", context.getString(R.string.he_she_re));
        }
        ((MainActivity) context).ShowboatSheetFragment(bundle2);
    }

    public void SendDrawOffer() {
        // Looks up the current ChessFragment through MainActivity rather than using the stored
        // one, and does nothing if it is null.
        ChessFragment cF = mainActivity.get_fragments.get_ChessFragment();
        if (cF != null && chessDrawBoard.asPlayer && isGameStill && (cF.p1_id == (MYid) || cF.p2_id == (MYid))) {
            // The offer goes out only on the sender's own move: asWhite on white's turn notifies
            // p2_id, and black on black's turn notifies p1_id. Otherwise nothing is sent.
            if (chessDrawBoard.asWhite && boardClass.isWhiteTurn) {
                mainActivity.ntfSystem.send_ntf("draw", cF.p2_id);
            } else if (!chessDrawBoard.asWhite && !boardClass.isWhiteTurn) {
                mainActivity.ntfSystem.send_ntf("draw", cF.p1_id);
            }
        }
    }

    /**
     * Sends a game-ending status over the WebSocket. With isResign, an asWhite player yields
     * p2win_r and a black one yields p1win_r; otherwise the status is draw. If the game is over or
     * the board is not in player mode, it only hides the menu.
     */
    public void SendDrawReign(boolean isResign) {
        if (chessFragment != null) {
            if (isGameStill && chessDrawBoard.asPlayer) {
                JSONObject obj = new JSONObject();
                try {
                    obj.put("game_id", MainActivity.game_id);
                    obj.put("p1_id", chessFragment.p1_id);
                    obj.put("p2_id", chessFragment.p2_id);
                    obj.put("p11_id", chessFragment.p11_id);
                    obj.put("p22_id", chessFragment.p22_id);
                    obj.put("p111_id", chessFragment.p111_id);
                    obj.put("p222_id", chessFragment.p222_id);
                    obj.put("room_id", room_Id);
                    if (isResign) obj.put("status", chessDrawBoard.asWhite ? "p2win_r" : "p1win_r");
                    else obj.put("status", "draw");
                    obj.put("whatType", "send");
                    obj.put("uri", GetUri.getUri("send_resign", null));
                    obj.put("ntf1", NtfSystem.getNtf("public", 0, 0));
                    obj.put("ntf1_event", "new_move_inserted");
                    // Concatenates game_id, a slash, next_move and a trailing "2" as a string, so
                    // game_id 15 with next_move 7 gives "15/72".
                    obj.put("ntf1_msg1", MainActivity.game_id + "/" + chessFragment.boardClass.next_move + "2");
                    obj.put("ntf1_msg2", "0");
                    // resign_draw_sent is a static field of ChessFragment, so it is set before
                    // sending and is visible to all code reading it. A JSONException thrown
                    // earlier leaves it unchanged.
                    resign_draw_sent = true;
                    mainActivity.handleWebSocket.handleSend(obj.toString());
                    // After a fixed 1.5-second delay on the main thread, asks handleWebSocket for
                    // the new move. The delay is not tied to any reply to the message just sent.
                    new Handler(Looper.getMainLooper()).postDelayed(() -> mainActivity.handleWebSocket.getNewMove(null, true), 1500);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else hidALl();
        }
    }
}
