/*
 * Builds channel names from the static room, game and user ids held on MainActivity and sends JSON
 * messages over a HandleWebSocket. getNtf turns a channel kind into a name string. send_event and
 * send_ntf wrap an event in a "send" message, addressed to the public channel when the target id
 * is 0 and to that id's "privet" channel otherwise. ChannelReg subscribes this device to its
 * channels, and ChannelUnReg sends a logout request and then an "un_reg" message.
 */
package com.telnenex.ourchess.get;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.telnenex.ourchess.MainActivity;
import com.telnenex.ourchess.handle.HandleWebSocket;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NtfSystem {
    private final MainActivity mainActivity;

    private final HandleWebSocket handleWebSocket;


    public NtfSystem(Context con,HandleWebSocket handleWebSocket) {
        this.handleWebSocket = handleWebSocket;
        // The cast throws ClassCastException unless the Context is a MainActivity; send_ntf("m")
        // later reads the chess board through this reference.
        this.mainActivity = (MainActivity)con;
    }
    /**
     * Builds the name by joining parts with underscores. With room_Id 5, game_id 12 and MYid 42:
     * "public" gives "5_12_pu", "privet" with oth_id 7 gives "5_12_pr7", "public_finished_game"
     * gives "5_0_pu" and "general" gives "0_0_42". "toEx" with 3 and 9 gives "3_9_pu". Any other
     * kind gives "". oth_id2 is read only by "toEx".
     */
    public static String getNtf(String ty,int oth_id,int oth_id2){
        StringBuilder stringBuilder = new StringBuilder();
        switch (ty){
            case "public":
                stringBuilder.append(MainActivity.room_Id).append("_").append(MainActivity.game_id).append("_").append("pu");
                break;
            case "privet":
                stringBuilder.append(MainActivity.room_Id).append("_").append(MainActivity.game_id).append("_").append("pr").append(oth_id);
                break;
            case "public_finished_game":
                stringBuilder.append(MainActivity.room_Id).append("_0_pu");
                break;
            case "general":
                stringBuilder.append("0_0_").append(MainActivity.MYid);
                break;
            case "toEx":
                stringBuilder.append(oth_id).append("_").append(oth_id2).append("_pu");
                break;
        }
        return stringBuilder.toString();
    }

    /**
     * Unlike send_ntf, this has no null check on handleWebSocket. A null socket throws
     * NullPointerException, which the JSONException catch does not handle.
     */
    public void send_event(String ntf1_event, String ntf1_msg1, String ntf1_msg2, int ntf) {
        JSONObject f_send = new JSONObject();
        try {
            f_send.put("whatType","send");
            if (ntf==0){
                f_send.put("ntf1",getNtf("public", 0, 0));
            }else {
                f_send.put("ntf1",getNtf("privet", ntf, 0));
            }
            f_send.put("ntf1_event",ntf1_event);
            // ntf1_msg2 is attached only when ntf1_msg1 is also non-blank, so a message with only
            // msg2 set carries neither.
            if (ntf1_msg1 != null && !ntf1_msg1.trim().isEmpty()) {
                f_send.put("ntf1_msg1",ntf1_msg1);
                if (ntf1_msg2 != null && !ntf1_msg2.trim().isEmpty()) {
                    f_send.put("ntf1_msg2",ntf1_msg2);
                }
            }
            handleWebSocket.handleSend(f_send.toString());
        }catch (JSONException e){e.printStackTrace();}
    }

    /**
     * Each case sets its own ntf1_event and sends only when handleWebSocket is non-null. Case "c"
     * sends nothing. Unknown event_type strings are sent as the event name itself.
     */
    public void send_ntf(String event_type,int to_id){
        JSONObject f_send = new JSONObject();
        try {
            f_send.put("whatType","send");
            if (to_id==0){
                f_send.put("ntf1",getNtf("public", 0, 0));
            }else {
                f_send.put("ntf1",getNtf("privet", to_id, 0));
            }
       switch (event_type) {
            case "u":
                f_send.put("ntf1_event","new_users");
                f_send.put("ntf1_msg1",MainActivity.MYid);
                    if (handleWebSocket!=null) {
                        handleWebSocket.handleSend(f_send.toString());
                    }
                break;
            case "c":
                // nothing is sent for this event
                break;

            case "g":
                f_send.put("ntf1_event","new_games");
                    if (handleWebSocket!=null) {
                        handleWebSocket.handleSend(f_send.toString());
                    }
                break;
            case "ex_g":
                // This overwrites the ntf1 chosen above, so "ex_g" always goes to the room's
                // finished-game channel whatever to_id is.
                f_send.put("ntf1",getNtf("public_finished_game", 0, 0));
                f_send.put("ntf1_event","ex_game");
                // With to_id 7, msg1 is "7/7".
                f_send.put("ntf1_msg1",to_id+"/"+to_id);
                    if (handleWebSocket!=null ) {
                        handleWebSocket.handleSend(f_send.toString());
                    }
                break;
            case "m":
                f_send.put("ntf1_event","new_move");
                // Needs the chess fragment and its boardClass to exist when called; the move
                // string is read at send time.
                f_send.put("ntf1_msg1",mainActivity.get_fragments.get_ChessFragment().boardClass.next_move);
                    if (handleWebSocket!=null ) {
                        handleWebSocket.handleSend(f_send.toString());
                    }
                break;
            case "draw":
                f_send.put("ntf1_event","draw_offer");
                f_send.put("ntf1_msg1",MainActivity.MYid);
                f_send.put("ntf1_msg2",MainActivity.game_id);
                    if (handleWebSocket!=null ) {
                        handleWebSocket.handleSend(f_send.toString());
                    }
                break;
           default:
               f_send.put("ntf1_event",event_type);

               if (handleWebSocket == null ) {
                   return;
               }
                    handleWebSocket.handleSend(f_send.toString());
                break;
        }
        }catch (JSONException e){e.printStackTrace();}

    }

    /**
     * A failure while building or sending the first message skips the "un_reg" message, because
     * both share one catch.
     */
    public void ChannelUnReg(int from_room_id,int game_id,int kind){
        JSONObject j_send = new JSONObject();
        try{
            j_send.put("user_id", MainActivity.MYid);
            j_send.put("whatType","send");
            j_send.put("uri", GetUri.getUri(SharedPreferencesHelper.KIND_logOut, null));
            j_send.put("room_id", MainActivity.room_Id);
            j_send.put("old_room_id", from_room_id);
            j_send.put("game_id", MainActivity.game_id);
            j_send.put("kind", kind);

            handleWebSocket.handleSend(j_send.toString());

            // The deviceID must be built the same way as in ChannelReg so that it matches the
            // registered one.
            JSONObject js = new JSONObject();
            js.put("whatType","un_reg");
            js.put("deviceID",MainActivity.Random_id+MainActivity.MYid);
            js.put("user_id",MainActivity.MYid);
            handleWebSocket.handleSend(js.toString());
        }catch (Exception e){e.printStackTrace();}

    }

    /**
     * Builds the list of channel names to subscribe to and sends them in a "reg" message, together
     * with a "u" notification.
     */
    public void ChannelReg(){
        try {
            JSONArray as =  new JSONArray();
            // The room's public channel and this user's own private channel are included only when
            // room_Id is above 0. The "general" channel is always included.
            if (MainActivity.room_Id>0) {
                as.put(NtfSystem.getNtf("public", 0, 0));
                as.put(NtfSystem.getNtf("privet", MainActivity.MYid, 0));
            }
            as.put(NtfSystem.getNtf("general", 0, 0));
            String f_events = as.toString();
            JSONObject jo = new JSONObject();
            jo.put("whatType","reg");
            jo.put("user_id", MainActivity.MYid);
            jo.put("deviceID",MainActivity.Random_id+MainActivity.MYid);
            // "events" holds the array's JSON text as a string, not a nested JSONArray.
            jo.put("events",f_events);
            // Both sends run on the main thread 250 ms later, with the "u" event first and then
            // "reg". The JSON object is captured by the lambda and is not changed after this
            // point.
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                send_ntf("u",0);
                handleWebSocket.handleSend(jo.toString());
            }, 250);
        }catch (Exception e){
            e.printStackTrace();
        }
    }


}
