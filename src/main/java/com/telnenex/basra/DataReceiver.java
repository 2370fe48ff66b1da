/*
 * Callback interface through which game code reports hints, outgoing JSON events and moves sent to
 * one user.
 */
package com.telnenex.basra;

import android.graphics.drawable.Drawable;
import android.view.View;

import org.json.JSONObject;

public interface DataReceiver {
    void onTextHint(String move, String id_card, View view, Drawable hint_drawable);
    void onDataReceive(String event, JSONObject data);
    void onDataSendMoveToUser(String message, int user);
}
