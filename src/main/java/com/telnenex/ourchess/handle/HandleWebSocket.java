/*
 * Keeps one OkHttp WebSocket connection to the server, sends JSON strings out through it, and
 * routes each non-empty incoming text message to the game, chat, user and invitation views of the
 * hosting MainActivity. The constructor posts open_connection to a main-thread Handler and arms a
 * ping that repeats every 59 seconds while MainActivity.room_Id is positive. handleSend retries
 * until the socket reports open, and failures or closes reschedule open_connection with a doubling
 * delay; both paths share the trying counter. handleText acknowledges messages carrying an xid,
 * skips xids already recorded in MainActivity.ids, and routes the rest by their "event" field or,
 * lacking one, by their first key. Close_Connection clears hBoolean and all pending Handler work,
 * which ends pinging, reconnects and queued sends.
 */
package com.telnenex.ourchess.handle;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.PopupWindow;

import com.telnenex.basra.Basra;
import com.telnenex.basra.Tarneeb;
import com.telnenex.ourchess.MainActivity;
import com.telnenex.ourchess.NetworkUtils;
import com.telnenex.ourchess.R;
import com.telnenex.ourchess.fragments.ChatFragment;
import com.telnenex.ourchess.fragments.ChatGameFragment;
import com.telnenex.ourchess.fragments.ChessFragment;
import com.telnenex.ourchess.fragments.GamesFragment;
import com.telnenex.ourchess.fragments.UsersFragment;
import com.telnenex.ourchess.fragments.UsersGameFragment;
import com.telnenex.ourchess.get.GetUri;
import com.telnenex.ourchess.get.Handel;
import com.telnenex.ourchess.inv.login.LoginFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HandleWebSocket {
    /**
     * Delay between pings, 1000*59 = 59,000 ms, used by both startPinging and pingServer.
     */
    private final long PING_SERVER=1000*59;
    /**
     * The ping task built by installPing; the same object is passed to postDelayed and
     * removeCallbacks, so rescheduling can cancel the pending copy.
     */
    private Runnable runnable;
    private final Context context;
    /**
     * Set true by onOpen and by the "welcome" event, false on failure or close; handleSend writes
     * to the socket only while it is true.
     */
    public boolean isOpen;
    /**
     * Current socket; listener callbacks compare against it to ignore events from a socket that
     * has been replaced, and failure or close sets it to null so the next handleSend opens a new
     * one.
     */
    private WebSocket webSocket;
    private final Handler handler;
    /**
     * Attempt counter shared by handleSend's offline retries and retryConnection; both give up at
     * 5 and switch the activity to page 2, and a successful open or an open-socket send resets it
     * to 0.
     */
    private int trying =0;
    /**
     * True until Close_Connection runs; the ping task, reconnect-after-close and several posted UI
     * tasks check it before doing anything.
     */
    private boolean hBoolean =true;

    /**
     * Context must be the MainActivity, since every helper below casts it; construction starts the
     * connection and the ping cycle.
     */
    public HandleWebSocket(Context context) {
        this.context=context;

        isOpen=false;
        if (webSocket!=null)
        this.webSocket.close(50,"Goodbye");

        // Bound to the main looper, so every task posted or delayed below (pings, retries,
        // reconnects, view updates) runs on the UI thread.
        handler=new Handler(Looper.getMainLooper());
        // Posted rather than called, so the first connection attempt runs from the main queue
        // after the constructor returns.
        handler.post(this::open_connection);
        // installPing has to run before startPinging, because startPinging schedules the runnable
        // it builds.
        installPing();
        startPinging();
    }
    /**
     * Schedules only the first ping, and only when a room is set; if room_Id is 0 here, no ping
     * runs until something calls pingServer.
     */
    private void startPinging(){
        if (MainActivity.room_Id>0)
            handler.postDelayed(runnable,PING_SERVER);
    }
    /**
     * Removes any pending ping before scheduling a new one 59 s out, so repeated calls never stack
     * pings; the ping task calls this from its finally block, which makes the cycle repeat, and
     * the cycle lapses once room_Id is no longer positive.
     */
    public void pingServer(){
        System.out.println();
        handler.removeCallbacks(runnable);
        if (MainActivity.room_Id>0)
            handler.postDelayed(runnable,PING_SERVER);
    }
    /**
     * Builds the ping task: while hBoolean is true it sends {"whatType":"ping","id":MYid} through
     * handleSend when in a room with a socket, then always reschedules itself; once hBoolean is
     * false it neither sends nor reschedules, which ends the cycle.
     */
    private void installPing(){
        runnable=()->{
            if (hBoolean){
                JSONObject object= new JSONObject();
                try {
                    if (MainActivity.room_Id>0){
                        if (webSocket!=null){
                            object.put("whatType","ping");
                            object.put("id",MainActivity.MYid);
                            handleSend(object.toString());
                        }
                    }
                }catch (Exception e){
                    Log.e("error","installPing",e);
                }finally {
                    // In finally so that a failure while building or sending the ping still keeps
                    // the cycle going.
                    pingServer();
                }
            }
        };
    }

    /**
     * Three cases. Network up and socket open: send now. Network up but not open: open a socket if
     * none exists and retry the same string every 1.5 s, with no cap, until onOpen sets isOpen.
     * Network down: show the no-connection dialog and retry every 2 s; from trying 0 the calls at
     * 0, 2, 4, 6 and 8 s raise it to 5, and the call at 10 s drops the message, clears the dialog
     * and switches to page 2.
     */
    public void handleSend(String str){
String text="";
        if (NetworkUtils.isNetworkAvailable(context)){
            if (isOpen){
                trying =0;
                // Clears the dialog the offline branch shows, so it disappears on the first send
                // after the network returns.
                getMainA().drawViews.StopDialog("errorConnection");
                if (webSocket!=null){
                    // A null string is silently dropped, though the counter and dialog are still
                    // reset.
                    if (str!=null){
                        text=str;
                        System.out.println(text);
                        webSocket.send(text);
                    }
                }
            }else {
                // open_connection assigns webSocket before the connect finishes, so a pending
                // attempt is left alone here instead of a second socket being opened on every 1.5
                // s retry.
                if (webSocket==null)
                    open_connection();
                final String str2=str;
                handler.postDelayed(()->handleSend(str2),1500);
            }
        }else {
            if (trying <5){
                trying++;
                getMainA().drawViews.Dialog(context.getString(R.string.no_connection), false,"errorConnection");
                final String str2=str;
                handler.postDelayed(()->handleSend(str2),2000);
            }else {
                getMainA().drawViews.StopDialog("errorConnection");
                ((MainActivity) context).handle_ViewPager(2, null, 0,0);
            }
        }
    }
    /**
     * Does nothing if there is no socket, leaving hBoolean true. Otherwise hBoolean is cleared
     * before closing so that onClosed skips its reconnect, and every pending Handler task (pings,
     * retries, reconnects, queued sends, posted view work) is discarded; 1000 is the
     * normal-closure code.
     */
    public void Close_Connection(){
        if (webSocket!=null){
            hBoolean =false;
            handler.removeCallbacksAndMessages(null);
            webSocket.close(1000,"Goodbye");
        }
    }
    /**
     * Builds a new client and socket for the URL from GetUri.getUri("Open_connection", null) and
     * stores the socket at once, before it is connected. OkHttp delivers the listener callbacks on
     * its own thread, so handleText runs off the main thread; handlers that post to handler do
     * their view work on the main thread instead.
     */
    private void open_connection() {
        String uri_open_con = GetUri.getUri("Open_connection",null);
        webSocket = new OkHttpClient().newWebSocket(new Request.Builder().url(uri_open_con).build(),
                new WebSocketListener() {
                    @Override
                    public void onOpen(WebSocket webSocket, Response response) {
                        super.onOpen(webSocket, response);
                        // Reset of trying means a later failure starts the backoff again at 1 s.
                        isOpen =true;
                        // Notification channel registration happens only when already inside a
                        // room or a game.
                        if (MainActivity.room_Id>0||MainActivity.game_id>0){
                            getMainA().ntfSystem.ChannelReg();
                        }
                        trying =0;
                    }

                    @Override
                    public void onMessage(WebSocket webSocket, String text) {
                        super.onMessage(webSocket, text);
                        Log.d("WebSocket", "Received text is: " + text);
                        if (!text.isEmpty()){
                            // Routes through the instance stored in MainActivity.handleWebSocket
                            // rather than this one; if that field is null the message is dropped.
                            if (Get_HandleWebSocket()!=null){
                                Get_HandleWebSocket().handleText(text);
                            }
                        }
                    }

                    @Override
                    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                        super.onFailure(webSocket, t, response);
                        // A failure from a socket that a later open_connection already replaced is
                        // ignored, so it cannot null out or retry over the newer connection.
                        if (HandleWebSocket.this.webSocket!=webSocket) return;
                        isOpen =false;
                        // Cleared so that handleSend's not-open branch opens a fresh socket
                        // instead of waiting on a dead one.
                        HandleWebSocket.this.webSocket =null;
                        Log.e("error","open_connection_onFailure",t);
                        retryConnection();
                    }

                    @Override
                    public void onClosed(WebSocket webSocket, int code, String reason) {
                        super.onClosed(webSocket, code, reason);
                        if (HandleWebSocket.this.webSocket!=webSocket) return;
                        isOpen =false;
                        HandleWebSocket.this.webSocket =null;
                        // As with a failure, a close schedules a reconnect, unless Close_Connection ran.
                        if (hBoolean)
                            retryConnection();
                    }
                });
    }

    /**
     * Online, it schedules open_connection after 2^trying seconds and then counts the attempt, so
     * trying 0 to 4 gives waits of 1, 2, 4, 8 and 16 s; a failure with trying already at 5
     * switches to page 2 instead. Offline, it shows the no-connection dialog and checks again
     * every 2 s without counting, so it waits for the network indefinitely.
     */
    private void retryConnection() {
        if (NetworkUtils.isNetworkAvailable(context)){

            if (trying <5){
                handler.postDelayed(this::open_connection, getRetryInterval(trying));
                trying++;
            }else {
                ((MainActivity)context).handle_ViewPager(2,null,0,0);
            }
        }else {
            getMainA().drawViews.Dialog(context.getString(R.string.no_connection), false,"errorConnection");
            handler.postDelayed(this::retryConnection,2000);
        }
    }



    /**
     * Milliseconds for an attempt: 2^attemptCount * 1000, e.g. attemptCount 3 gives 8,000 ms.
     */
    private long getRetryInterval(int attemptCount) {
        return (long) (Math.pow(2, attemptCount) * 1000);
    }

    /**
     * A message is handled when it has no xid, or when its xid is not yet a key of
     * MainActivity.ids. For xid "17" seen first, ConfirmReceived records 17 and acks it, then the
     * message is routed; a second delivery of 17 is skipped without another ack. Messages without
     * xid are routed but never acknowledged. A JSON parse failure is logged and the message
     * dropped.
     */
    public void handleText(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            if (jsonObject.has("xid") && !MainActivity.ids.containsKey(Long.parseLong(jsonObject.getString("xid")))||
                    !jsonObject.has("xid")){
                // Acknowledging before routing records the xid even if the handler that follows
                // throws.
                if (jsonObject.has("xid")){
                         ConfirmReceived(jsonObject);
                }
                if (jsonObject.has("event")){
                    HandleEvents(jsonObject);
                }else {
                    HandleResponse(jsonObject);
                }
            }
        }catch (JSONException e){
            Log.e("error","handleText",e);
        }
    }
    /**
     * Routes on the "event" string; names with no case are ignored. A missing helper1 or helper2
     * makes getString throw, which handleText catches and logs.
     */
    private void HandleEvents(JSONObject jsonObject)throws JSONException {
            switch (jsonObject.getString("event")){
            case "tarneeb_need_move"->
                    handlleNeedUpdateMoveTarneeb(jsonObject);
            case "new_inv" ->CustomeInvAlert.invHandle(jsonObject.getString("helper1"),context);
            case "ex_game" ->get_Games(jsonObject.getString("helper1"));
            case "to_login" ->logout(jsonObject);
            // The server's welcome also marks the connection open, in addition to onOpen.
            case "welcome" ->
            isOpen =true;
            case "cancel_inv" ->CustomeInvAlert.receivedCancel(context,jsonObject.getString("helper1"));
            case "new_inv_res" ->CustomeInvAlert.invHandle(jsonObject.getString("helper1"),jsonObject.getString("helper2"),context);
            case "Game_finished" ->getNewMove(jsonObject,true);
            case "new_users" ->{
                // A new_users event without helper1 is passed on as "0", which get_user treats as
                // a request to reload the list.
                if (jsonObject.has("helper1")){
                    get_user(jsonObject.getString("helper1"),false);
                }else {
                    get_user("0",false);
                }
            }
            case "ex_user" ->get_user(jsonObject.getString("helper1"),true);
            case "new_move_inserted" ->
                getNewMove(jsonObject,false);
            case "new_games" ->get_Games("0");
            case "new_prof" ->get_prof(jsonObject.getString("helper1"),jsonObject.getString("helper2"));
            case "new_photo" ->get_photo(jsonObject.getString("helper1"),jsonObject.getString("helper2"));
            case "new_msg"  ->
                handleNewMsg(jsonObject);
            case "startGame"->
                CustomeInvAlert.eventStartGame(jsonObject.getString("helper1"),context);
            // Both Basra move events go through the same handler.
            case "new_move_basra_inserted","new_update_move_basra" ->
                    handleBasraMove(jsonObject);
            case "Game_hold_basra" ->handlleBasraCancell(jsonObject);
            case "new_update_move" ,"tarneeb_move"->handleTarnnebMove(jsonObject);
            case "tarneeb_new_round" ->handlenewRound(jsonObject);
            case "tarneeb_order" ->handellTarneeb_order(jsonObject);
            case "tarneeb_tCard" ->handellTarneeb_tCard(jsonObject);
            case "new_rating_coin" ->handleNewRatingCoins();
            case "puzzle_solve" ->handlePuzzleSolove(jsonObject);
            case "draw_offer" ->
                handleDrawOfferReceived(jsonObject);
            case "instant_emoji"->
                   handleInstantEmoji(jsonObject);
            case "basra_need_move"->
                    handleBasraUpdateMove(jsonObject);
        }
    }




    /**
     * helper1 is a slash list of room, game, sender and one or more targets, and helper2 is passed
     * unchanged to showHint_emoj. It acts only when room and game match the current positive ids,
     * and uses the first screen present, in the order chess, Basra, Tarneeb. For "5/12/3/7/9" in
     * room 5, game 12, sender 3 gets two popups, each launched toward player 7 and player 9 over
     * 1000.
     */
    private void handleInstantEmoji(JSONObject jsonObject){
        if (jsonObject.has("helper1") && jsonObject.has("helper2")){
            try {
//                roomId/gameId/senderId/targetId/targetId...
                String h1=jsonObject.getString("helper1");
                String[] split = h1.split("/");
                // Fewer than four parts means no target, so nothing is shown.
                if (split.length>3){
                    int roomId=DataVaild.stToint(split[0]);
                    int gameId=DataVaild.stToint(split[1]);
                    int senderId=DataVaild.stToint(split[2]);

                    String h2=jsonObject.getString("helper2");

                    if (roomId==MainActivity.room_Id && gameId==MainActivity.game_id && gameId>0 && roomId>0){
                        ChessFragment chessFragment=getMainA().get_fragments.get_ChessFragment();
                        if (chessFragment!=null){

                            View targetView=chessFragment.getPlayerImageView(senderId,false);
                            // Without the sender's image view there is nowhere to anchor the
                            // popup, so the whole emoji is skipped.
                            if (targetView!=null){
                                for (int i=3;i<split.length;i++){
                                    PopupWindow popupWindow=getMainA().drawViews.showHint_emoj(targetView,h2);

                                    View receiverView=chessFragment.getPlayerImageView(DataVaild.stToint(split[i]),true);
                                    // A receiver view is not checked for null here; it is handed
                                    // to launchComet as found.
                                    if (popupWindow!=null){
                                        getMainA().drawViews.launchComet(targetView,receiverView,popupWindow,1000);
                                    }
                                }
                            }
                        }else {
                            Basra basra=getMainA().get_fragments.Get_Basra();
                            if (basra!=null){
                                View targetView=basra.getPlayerImageView(senderId,false);
                                if (targetView!=null){
                                    for (int i=3;i<split.length;i++){
                                        View receiverView=basra.getPlayerImageView(DataVaild.stToint(split[i]),true);
                                        PopupWindow popupWindow=getMainA().drawViews.showHint_emoj(targetView,h2);
                                        if (popupWindow!=null){
                                            getMainA().drawViews.launchComet(targetView,receiverView,popupWindow,1000);
                                        }
                                    }
                                }
                            }else {
                                Tarneeb tarneeb=getMainA().get_fragments.GetTarneeb();
                                if (tarneeb!=null){
                                    View targetView=tarneeb.getPlayerImageView(senderId,false);
                                    if (targetView!=null){
                                        for (int i=3;i<split.length;i++){
                                            PopupWindow popupWindow=getMainA().drawViews.showHint_emoj(targetView,h2);

                                            View receiverView=tarneeb.getPlayerImageView(DataVaild.stToint(split[i]),true);
                                            if (popupWindow!=null){
                                                getMainA().drawViews.launchComet(targetView,receiverView,popupWindow,1000);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }catch (Exception e){
                Log.e("error","handleInstantEmoji",e);
            }
        }
    }
    /**
     * helper1 is the game id and helper2 a pair "a/b"; when the game matches and helper2 has
     * exactly two parts, both ints go to the Basra screen's onNeedMove. No room check is made.
     */
    private void handleBasraUpdateMove(JSONObject jsonObject){
        try {
            Basra basra=getMainA().get_fragments.Get_Basra();
            if (basra!=null){
                if (jsonObject.has("helper1") && jsonObject.has("helper2")){
                    int game_id=DataVaild.stToint(jsonObject.getString("helper1"));
                    String h2=jsonObject.getString("helper2");
                    String[] split = h2.split("/");
                    if (game_id==MainActivity.game_id && split.length==2){
                        basra.handleBasraMoves.onNeedMove(DataVaild.stToint(split[0]),DataVaild.stToint(split[1]));
                    }
                }
            }
        }catch (Exception e){
            Log.e("error","Error handleTarneebMove",e);
        }
    }

    /**
     * Same shape as handleBasraUpdateMove, for the Tarneeb screen: a matching helper1 game id and
     * a two-part helper2 are passed to onNeedMovesAfter.
     */
    private void handlleNeedUpdateMoveTarneeb(JSONObject jsonObject){
        try {
            Tarneeb tarneeb=getMainA().get_fragments.GetTarneeb();
            if (tarneeb!=null){
                if (jsonObject.has("helper1") && jsonObject.has("helper2")){
                    int game_id=DataVaild.stToint(jsonObject.getString("helper1"));
                    String h2=jsonObject.getString("helper2");
                    String[] split = h2.split("/");
                    if (game_id==MainActivity.game_id && split.length==2){
                        tarneeb.handlleMoveTarneeb.onNeedMovesAfter(DataVaild.stToint(split[0]),DataVaild.stToint(split[1]));
                    }
                }
            }
        }catch (Exception e){
            Log.e("error","Error handleTarneebMove",e);
        }
    }

    /**
     * helper1 holds a JSON object as text; its room_id and game_id must both match the current
     * ones, and then the whole parsed object goes to the Tarneeb screen's onNewRoundRecived.
     */
    private void handlenewRound(JSONObject jsonObject){
        try {
            Tarneeb tarneeb=getMainA().get_fragments.GetTarneeb();
            if (tarneeb!=null){
                if (jsonObject.has("helper1")){
                    String h=jsonObject.getString("helper1");
                    JSONObject jsonObject1= new JSONObject(h);
                    int room_id=DataVaild.stToint(jsonObject1.getString("room_id"));
                    int game_id=DataVaild.stToint(jsonObject1.getString("game_id"));

                        if (MainActivity.room_Id == room_id && MainActivity.game_id == game_id){
                            tarneeb.handleOrder.onNewRoundRecived(jsonObject1);
                        }
                }
            }
        }catch (Exception e){
            Log.e("error","Error handleTarneebMove",e);
        }
    }

    /**
     * helper1 is parsed before the Tarneeb screen is checked, so a malformed payload is logged
     * even when no Tarneeb screen exists; the parsed object is forwarded only when room and game
     * both match.
     */
    private void handleTarnnebMove(JSONObject jsonObject){
        try {
            Tarneeb tarneeb=getMainA().get_fragments.GetTarneeb();
            String h=jsonObject.getString("helper1");
            JSONObject jsonObject1= new JSONObject(h);
            int room_id=DataVaild.stToint(jsonObject1.getString("room_id"));
            int game_id=DataVaild.stToint(jsonObject1.getString("game_id"));
            if (tarneeb!=null){
                if (MainActivity.room_Id == room_id){
                    if (MainActivity.game_id == game_id){
                        tarneeb.handlleMoveTarneeb.onMoveReceiver(jsonObject1);
                    }
                }
            }
        }catch (Exception e){
            Log.e("error","Error handleTarneebMove",e);
        }
    }
    /**
     * Needs exactly three parts; only the game id is compared, not the room, and the middle part
     * is passed on as a string together with the user id.
     */
    private void handellTarneeb_tCard(JSONObject jsonObject){
        try {
            if (jsonObject.has("helper1")){
                Tarneeb tarneeb=getMainA().get_fragments.GetTarneeb();
                if (tarneeb!=null){
                    String h=jsonObject.getString("helper1");
                    //helper1:game_id/type/user_id
                    String[] helper=h.split("/");
                    if (helper.length==3){
                        int id=DataVaild.stToint(helper[0]);
                        int userId=DataVaild.stToint(helper[2]);

                        if (id==MainActivity.game_id && tarneeb.handleOrder != null){
                            tarneeb.handleOrder.onTypeRecived(userId,helper[1]);
                        }
                    }
                }
            }
        }catch (Exception e){
            Log.e("error","handellTarneeb_tCard",e);
        }
    }

    /**
     * helper1 has five parts: room, game, a list parsed by Handel.stringToList, user and a final
     * value. Room and game must match, and the list must yield exactly four entries, otherwise the
     * event is ignored; the fifth part goes to onReceiveOrder unchanged.
     */
    private void handellTarneeb_order(JSONObject jsonObject){
        try {
            if (jsonObject.has("helper1")){
                Tarneeb tarneeb=getMainA().get_fragments.GetTarneeb();
                if (tarneeb!=null){
                    String h=jsonObject.getString("helper1");

                    String[] helper=h.split("/");
                    if (helper.length==5){
                        List<String> list_ids = Handel.stringToList(helper[2],true);
                        int roomId=DataVaild.stToint(helper[0]);
                        int gameId=DataVaild.stToint(helper[1]);
                        int userId=DataVaild.stToint(helper[3]);
                        if (roomId==MainActivity.room_Id && gameId==MainActivity.game_id && tarneeb.handleOrder != null){
                            if (list_ids.size()==4){
                                tarneeb.handleOrder.onReceiveOrder(userId,helper[4]);
                            }
                        }
                    }
                }
            }
        }catch (Exception e){
            Log.e("error","handellTarneeb_order",e);
        }
    }
    /**
     * Fires when either a Basra or a Tarneeb screen exists and helper1 "room/game" matches the
     * current ids; it then switches to page 6 for the current room with game 0.
     */
    private void handlleBasraCancell(JSONObject jsonObject){
        System.out.println("1");
        try {
            Basra basra=getMainA().get_fragments.Get_Basra();
            Tarneeb tarneeb=getMainA().get_fragments.GetTarneeb();
            if (basra!=null || tarneeb!=null){
                if (jsonObject.has("helper1")){
                    String h1=jsonObject.getString("helper1");
                    String[] split = h1.split("/");
                    if (split.length==2){
                        int roomId=DataVaild.stToint(split[0]);// room_id/game_id
                        int gameId=DataVaild.stToint(split[1]);
                        if (roomId==MainActivity.room_Id && gameId==MainActivity.game_id){
                            getMainA().handle_ViewPager(6,null,MainActivity.room_Id,0);
                        }
                    }
                }
            }
        }catch (Exception e){
            Log.e("error","handlleBasraCancell",e);
        }
    }

    /**
     * helper1 must have four parts with the first equal to the current game id; the whole helper1
     * string is then handed to the Basra screen on the main thread.
     */
    private void handleBasraMove(JSONObject jsonObject){
        try {
            if (jsonObject.has("helper1")){
                String h=jsonObject.getString("helper1");
                String[] helper=h.split("/");
                if (helper.length==4){
                    if (DataVaild.stToint(helper[0])==MainActivity.game_id){
                        Basra basra=getMainA().get_fragments.Get_Basra();
                        if (basra!=null){
                            handler.post(()->{
                                // Checked when the posted task runs, so a move is not applied
                                // after Close_Connection.
                                if (hBoolean)
                                    try {
                                        basra.handleBasraMoves.recivedMove(jsonObject.getString("helper1"));
                                    }catch (Exception e){
                                        Log.e("error","handleBasraMove_post",e);
                                    }
                            });
                        }
                    }
                }
            }
        }catch (Exception e){
            Log.e("error","handleBasraMove",e);
        }
    }
    /**
     * helper1 is a JSON object that must carry room_id, msg_id, name, photo, nc and user_id; any
     * missing key throws and is logged before the room is even compared. room_id is trimmed before
     * parsing, and the values update the room chat only when it is the current room.
     */
    private void handlePuzzleSolove(JSONObject jsonObject){
        try {
            JSONObject helper1=new JSONObject(jsonObject.getString("helper1"));

            int room_id=DataVaild.stToint(helper1.getString("room_id").trim());
            String msg_id=helper1.getString("msg_id");
            String name=helper1.getString("name");
            String photo=helper1.getString("photo");
            String nc=helper1.getString("nc");
            String user_id=helper1.getString("user_id");

            if (MainActivity.room_Id==room_id){
                ChatFragment chatFragment=getMainA().get_fragments.Get_ChatFragment();
                if (chatFragment!=null){
                    chatFragment.handlerChat.updatePuzzleSolove(msg_id,photo,nc,name,user_id);
                }
            }

        }catch (Exception e){
            Log.e("error","handlePuzzleSolove",e);
        }
    }
    /**
     * Requests fresh data for the current user over HTTP with action "getNewData"; the event's own
     * payload is not read.
     */
    private void handleNewRatingCoins(){
        try {
            JSONObject object = new JSONObject();
            object.put("user_id", MainActivity.MYid);
            ((MainActivity) context).httpRequest.send("getNewData", object);
        }catch (Exception e){
            Log.e("error","handleNewRatingCoins",e);
        }
    }



    /**
     * The payload is ignored; any to_login event switches the activity to page 2.
     */
    private void logout(JSONObject jsonObject){
        try {
            ((MainActivity) context).handle_ViewPager(2, null, 0,0);
        }catch (Exception e){
            Log.e("error","logout",e);
        }
    }
    // helper1:room_id/game_id/user_id
    private void get_prof(String helper1,String helper2){
        String h2=helper1;
        String[] split = h2.split("/");
        if (split.length==3){
            if (MainActivity.room_Id==DataVaild.stToint(split[0]) && MainActivity.game_id==DataVaild.stToint(split[1])){
                if (MainActivity.room_Id>0 && MainActivity.game_id>0){
                    UsersGameFragment usersGameFragment=getMainA().get_fragments.Get_UsersGameFragment();
                    ChatGameFragment chatGameFragment=getMainA().get_fragments.Get_ChatGameFragment();
                    ChessFragment chessFragment=getMainA().get_fragments.get_ChessFragment();
                    if (usersGameFragment!=null){
                        usersGameFragment.handleUsers.updateProfile(split[2],helper2);
                    }
                    if (chatGameFragment!=null){
                        chatGameFragment.handlerChat.updateColor(split[2],helper2);
                    }
                    if (chessFragment!=null){
                        chessFragment.updateName(DataVaild.stToint(split[2]),helper2);
                    }
                }else {
                    if (MainActivity.room_Id>0){
                        UsersFragment usersFragment=getMainA().get_fragments.Get_UsersFragment();
                        ChatFragment chatFragment=getMainA().get_fragments.Get_ChatFragment();
                        if (usersFragment!=null){
                            usersFragment.handleUsers.updateProfile(split[2],helper2);
                        }
                        if (chatFragment!=null){
                            chatFragment.handlerChat.updateColor(split[2],helper2);
                        }
                    }
                }
            }
        }
    }
    /**
     * Same routing as get_prof, but it updates only when every view of the branch exists, and the
     * user list skips the update when the photo belongs to the current user (MYid); the chat and
     * board are still updated in that case.
     */
    private void get_photo(String helper1,String helper2){
        String h2=helper1;
        String[] split = h2.split("/");
        if (split.length==3){
            if (MainActivity.room_Id==DataVaild.stToint(split[0]) && MainActivity.game_id==DataVaild.stToint(split[1])){
                if (MainActivity.room_Id>0 && MainActivity.game_id>0){
                    UsersGameFragment usersGameFragment=getMainA().get_fragments.Get_UsersGameFragment();
                    ChatGameFragment chatGameFragment=getMainA().get_fragments.Get_ChatGameFragment();
                    ChessFragment chessFragment=getMainA().get_fragments.get_ChessFragment();
                    if (usersGameFragment!=null && chatGameFragment!=null && chessFragment!=null){
                        if (!((MainActivity.MYid+"").equals(split[2]))){
                            usersGameFragment.handleUsers.updatePhoto(split[2],helper2);
                        }
                        chatGameFragment.handlerChat.updatePhoto(split[2],helper2);
                        chessFragment.updatePhoto(DataVaild.stToint(split[2]),helper2);
                    }
                }else {
                    if (MainActivity.room_Id>0){
                        UsersFragment usersFragment=getMainA().get_fragments.Get_UsersFragment();
                        ChatFragment chatFragment=getMainA().get_fragments.Get_ChatFragment();
                        if (usersFragment!=null && chatFragment!=null){
                            if (!((MainActivity.MYid+"").equals(split[2]))){
                                usersFragment.handleUsers.updatePhoto(split[2],helper2);
                            }
                            chatFragment.handlerChat.updatePhoto(split[2],helper2);
                        }
                    }
                }
            }
        }
    }
    /**
     * Replies without an event are routed by the first key the object's iterator returns, so the
     * status key has to come first; other first keys are ignored.
     */
    private void HandleResponse(JSONObject jsonObject) {
            switch (jsonObject.keys().next()){
                case "status_game_card"->
                    handle_gameCardData(jsonObject);
                case "getmove_status" ->
                    HandleRecivedMoves(jsonObject);
                case "status_game_fen" ->
                    handle_gameFen(jsonObject);
                case "status_getSaltChange"->
                    Handel_salt_changePass(jsonObject);
                case "status_Inv_insert"->
                    handleInvInsert(jsonObject);
                case "status_inv_response"->CustomeInvAlert.handleStartGame(jsonObject,context);
                case "status_game_fen_pop"->
                        handle_gameFen_shot(jsonObject);
            }
    }

    /**
     * On success the first row of game_card_request gets time_now added, and game_type_id picks
     * the page: 30 to 34 open page 8, 35 to 39 open page 9, e.g. 36 opens page 9 with that room
     * and row id; other types open nothing. On failure a msg, if present, stops the dialog. The
     * finally block passes msg to showMsgSnackbar in every case.
     */
    private void handle_gameCardData(JSONObject jsonObject){
                    String msg="";
        try {
            if (jsonObject.getString("status_game_card").equals("success")){
                String time_now=jsonObject.getString("time_now");
                JSONArray gameFen=jsonObject.getJSONArray("game_card_request");

                Map<String,String> game_data=Handel.jsonObjectToMap(gameFen.getJSONObject(0));

                game_data.put("time_now",time_now);
                int type_id=DataVaild.stToint(game_data.get("game_type_id"));
                int room_id=DataVaild.stToint(game_data.get("room_id"));

                if (type_id>29 && type_id<35){
                    getMainA().handle_ViewPager(8,game_data,room_id,DataVaild.stToint(game_data.get("id")));
                }else if (type_id>34 && type_id<40){
                    getMainA().handle_ViewPager(9,game_data,room_id,DataVaild.stToint(game_data.get("id")));
                }

            }else {
                if (jsonObject.has("msg")){
                    msg=jsonObject.getString("msg");
                    getMainA().drawViews.StopDialog();
                }
            }
        } catch (JSONException e) {
            Log.e("error","handle_gameCardData",e);
        }finally {
            getMainA().drawViews.showMsgSnackbar(msg);
        }
    }

    /**
     * Records the xid in MainActivity.ids before sending {"whatType":"recived","xid":...}, so a
     * redelivered copy is skipped by handleText even if the ack send is delayed or retried.
     */
    private void ConfirmReceived(JSONObject jsonObject){
        try {
            JSONObject object=new JSONObject();
            object.put("whatType","recived");
            object.put("xid",jsonObject.getString("xid"));
            MainActivity.ids.put(Long.parseLong(jsonObject.getString("xid")),0);
            handleSend(object.toString());
        }catch (JSONException e){
            Log.e("error","ConfirmReceived",e);
        }
    }
    /**
     * Two reply shapes for the current game. With a game_move array, each entry becomes a map
     * mixing its own fields with the reply's times and turn, fed to newMoves in array order.
     * Otherwise, with a status, the board is rebuilt from fen, clocks and turn are set, and the
     * status update, dialog dismissal, anyMove and runAi run in one main-thread task. Also called
     * from getNewMove with helper2.
     */
    void HandleRecivedMoves(JSONObject jsonObject) {
        ChessFragment chessFragment = get_ChessF();
        if (chessFragment!=null){
            if (jsonObject.has("getmove_status")){
                try {
                    if (jsonObject.getString("getmove_status").equals("success")){
                        String game_id=(jsonObject.getString("game_id"));
                        // Integer.parseInt throws NumberFormatException rather than JSONException
                        // on a non-numeric game_id, and that is not caught here.
                        if (MainActivity.game_id==Integer.parseInt(game_id) && jsonObject.has("game_move")){
                            JSONArray array= jsonObject.getJSONArray("game_move");
                            for (int i=0;i<array.length();i++){
                                JSONObject object=array.getJSONObject(i);
                                Map<String,String> map=new HashMap<>();
                                map.put("move_from",object.getString("move_from"));
                                map.put("move_to",object.getString("move_to"));

                                map.put("p1_time",jsonObject.getString("p1_time"));
                                map.put("p2_time",jsonObject.getString("p2_time"));
                                map.put("time_now",jsonObject.getString("time_now"));
                                map.put("pies",object.getString("pies"));
                                map.put("move_number",object.getString("move_number"));
                                map.put("status",object.getString("status"));
                                map.put("who_turn",jsonObject.getString("who_turn"));
                                map.put("time",object.getString("time"));

                                chessFragment.handleMovesServer.newMoves(map);
                            }
                        }else if (MainActivity.game_id==DataVaild.stToint(game_id) && jsonObject.has("status")){
                            long lastMoveTime= Handel.TimeToLong(jsonObject.getString("lastMoveTime"));
                            long now=Long.parseLong(jsonObject.getString("time_now"));
                            int who_turn=DataVaild.stToint(jsonObject.getString("who_turn"));
                            String status=jsonObject.getString("status");
                            String player1_time=jsonObject.getString("p1_time");
                            String player2_time=jsonObject.getString("p2_time");
                            String fen=jsonObject.getString("fen");

                            // gamestauts and isGameStill are static on ChessFragment, so this
                            // status is seen by every ChessFragment reader; any status other than
                            // "still" ends the game and clears the highlight.
                            ChessFragment.gamestauts =status;
                            if (!ChessFragment.gamestauts.equals("still")){
                                ChessFragment.isGameStill=false;
                                chessFragment.chessDrawBoard.removeHighLight();
                            }

                             chessFragment.setTargetId();
                             chessFragment.boardClass.convertFENToBoardArray(fen);
                             chessFragment.updateMyTime(player1_time,player2_time);
                             chessFragment.boardClass.who_turn=who_turn;
                             chessFragment.handleTime(now,lastMoveTime);
                             handler.post(()->{
                                 chessFragment.updateGameStatus();
                                 //stop dialog
                                 ((MainActivity)context).drawViews.StopDialog();
                                 chessFragment.boardClass.anyMove();
                                 chessFragment.runAi();
                             });
                        }
                    }
                }catch (JSONException e){
                    Log.e("error","HandleRecivedMoves",e);
                }
            }
        }
    }
    /**
     * msg is read before status, so a reply lacking msg lands in the catch even on success. On
     * failure the snackbar and bottom-sheet dismissal are posted to the main thread and the dialog
     * is stopped; a success reply does nothing here.
     */
    void Handel_salt_changePass(JSONObject jsonObject){
        try {
            String status=jsonObject.getString("status_getSaltChange");
            String msg=jsonObject.getString("msg");
            if (!"success".equals(status)){
                handler.post(()->{
                    if (hBoolean){
                        getMainA().drawViews.showMsgSnackbar(msg);
                        ((MainActivity)context).bottomSheetFragment.dismiss();
                    }
                });
                getMainA().drawViews.StopDialog();
            }
        } catch (JSONException e) {
            handler.post(()->{
                if (hBoolean)
                ((MainActivity)context).bottomSheetFragment.dismiss();
            });
            getMainA().drawViews.StopDialog();
            Log.e("error","Handel_salt_changePass",e);
        }
    }
    /**
     * Acts when status is "success" or the message is "INV_05", and help_id is positive; only an
     * open invitation alert whose tag equals help_id is touched. Success calls updateInsert;
     * "INV_05" shows the message and shakes the players in allIds, when present. Any other reply
     * closes the alert dialog and shows the message.
     */
    void handleInvInsert(JSONObject jsonObject){
        try {
            String status = jsonObject.getString("status_Inv_insert");
            String msg = jsonObject.getString("message");
            String help_id=null;
            if (jsonObject.has("help_id")){
                help_id=jsonObject.getString("help_id");
            }
            if ((status.equals("success")||msg.equals("INV_05")) && help_id!=null && DataVaild.stToint(help_id)>0){
                int id = DataVaild.stToint(help_id);
                try {
                    CustomeInvAlert customeInvAlert=((MainActivity)context).drawViews.customeInvAlert;
                    if (customeInvAlert!=null){
                        try {
                            if (customeInvAlert.getTag()==id){
                                try {
                                    if (status.equals("success")){
                                        customeInvAlert.updateInsert(jsonObject);
                                    }else {
                                        if (jsonObject.has("allIds")){
                                            ((MainActivity)context).drawViews.showMsgSnackbar(msg);
                                            customeInvAlert.shakeUnfinishedPlayers(jsonObject.getJSONArray("allIds"));
                                        }

                                    }
                                }catch (Exception e){
                                    Log.e("error","handleInvInsert_3",e);
                                }
                            }
                        }catch (Exception e){
                            Log.e("error","handleInvInsert_2",e);
                        }
                    }
                }catch (Exception e){
                    Log.e("error","handleInvInsert_1",e);
                }
            }else {
                ((MainActivity)context).drawViews.stopAlertDialog();
                ((MainActivity)context).drawViews.showMsgSnackbar(msg);
            }
        } catch (JSONException e) {
            Log.e("error","handleInvInsert",e);
        }
    }
    /**
     * Shown only while the user plays a still-running game: the offer's game id must match, and
     * the sender must be one of the two player ids and not the current user, before floating
     * message 3 appears.
     */
    void handleDrawOfferReceived(JSONObject jsonObject){
        ChessFragment chessFragment=get_ChessF();
        if (MainActivity.game_id>0 && chessFragment!=null){
            if (chessFragment.chessDrawBoard.asPlayer && ChessFragment.isGameStill){
                try {
                    //helper1:from_id helper2:game_id
                    String game_id=jsonObject.getString("helper2");
                    int from_id= DataVaild.stToint(jsonObject.getString("helper1"));
                    if (game_id.equals(MainActivity.game_id+"")){
                        if (
                                (from_id==chessFragment.p1_id && from_id!=MainActivity.MYid) ||
                                (from_id==chessFragment.p2_id && from_id!=MainActivity.MYid)
                        ){chessFragment.floatingBar.Show_msgFloating(3);
                        }
                    }
                }catch (JSONException e){
                    Log.e("error","handleDrawOfferReceived",e);
                }
            }
        }
    }
    /**
     * Handles new_move_inserted (newGame false) and Game_finished (true). helper1 is "game/move";
     * it proceeds only for the current game when the board's last move (next_move-1) is at most
     * the incoming number. Example: next_move 11 gives last move 10; "notAllow/x" for move 10
     * removes move 10 and sets status x; move 12 with JSON helper2 is applied directly. helper2
     * "0" falls through to requesting all moves after the local last one.
     */
    public void getNewMove(JSONObject jsonObject,boolean newGame){
        if (!newGame) {
            if (jsonObject!=null){
                try {
                    String h1=jsonObject.getString("helper1");
                    String[] helper=h1.split("/");
                    if (helper.length==2){
                        String game_id=helper[0];
                        String move_number=helper[1];
                        if (MainActivity.game_id==DataVaild.stToint(game_id)){

                            if (get_ChessF()!=null && (get_ChessF().boardClass.next_move-1)<=DataVaild.stToint(move_number)){
                                String h2=jsonObject.getString("helper2");
                                // "0" carries no move, so the code switches to the fetch path
                                // below instead.
                                if (!h2.equals("0")){
                                    String[] helper2=h2.split("/");
                                    if (!helper2[0].equals("notAllow")){
                                        HandleRecivedMoves(new JSONObject(h2));
                                    }else {
                                        String h2_=jsonObject.getString("helper2");
                                        if (h2_.split("/")[0].equals("notAllow")){
                                            System.out.println((get_ChessF().boardClass.next_move-1)+" "+DataVaild.stToint(move_number));

                                            // Only the local last move is undone, and only when it
                                            // is the one the server refused; the status update
                                            // still runs either way.
                                            if ((get_ChessF().boardClass.next_move-1)==DataVaild.stToint(move_number))
                                                get_ChessF().removeLastMove();

                                            ChessFragment.gamestauts =h2_.split("/")[1];
                                            if (!ChessFragment.gamestauts.equals("still")){
                                                ChessFragment.isGameStill=false;
                                                get_ChessF().chessDrawBoard.removeHighLight();
                                            }
                                            handler.post(()->{
                                                get_ChessF().updateGameStatus();
                                            });
                                        }
                                    }
                                }else {
                                    newGame=true;
                                }
                            }
                        }
                    }
                }catch (JSONException e){
                    Log.e("error","getNewMove_1",e);
                }
            }
        }
        // Requests moves after the local last move over MainActivity's socket, but only while the
        // game is still running; a finished game sends nothing.
        if (newGame && get_ChessF()!=null){
            JSONObject jsonObject1=new JSONObject();
            try {
                jsonObject1.put("last_move",(get_ChessF().boardClass.next_move-1)+"");
                jsonObject1.put("game_id",MainActivity.game_id);
                jsonObject1.put("room_id", MainActivity.room_Id);
                jsonObject1.put("whatType","send");
                jsonObject1.put("uri", GetUri.getUri("get_game_moves",null));

                if (ChessFragment.isGameStill)
                    Get_HandleWebSocket().handleSend(jsonObject1.toString());
            }catch (JSONException e){
                Log.e("error","getNewMove_2",e);
            }
        }
    }
    /**
     * Acts only outside a game with a game list present. "0" asks over HTTP for games after
     * handleGameList.g_id in the current room; any other id goes to ex_game.
     */
    public void get_Games(String e_id){
        GamesFragment gamesFragment=getMainA().get_fragments.Get_GamesFragment();
        if (gamesFragment!=null){
            HandleGameList handleGameList=gamesFragment.handleGameList;

            if (MainActivity.game_id==0 && handleGameList!=null){
                if (e_id.equals("0")){
                    try{
                        JSONObject jsonObject= new JSONObject();
                        jsonObject.put("uri", GetUri.getUri("get_games",null));
                        jsonObject.put("id_room",MainActivity.room_Id);
                        jsonObject.put("last_id",handleGameList.g_id);
                        jsonObject.put("user_id",MainActivity.MYid);
                        ((MainActivity)context).httpRequest.send(null,jsonObject);
                    }catch (Exception e){
                        Log.e("error","get_Games",e);
                    }

                }else {
                    handleGameList.ex_game(e_id);
                }
            }
        }
    }
    /**
     * Uses the room user list if present, else the game one. Without Exit, a u_id equal to the
     * current user's own id does nothing, while any other id (including "0") asks over HTTP for
     * users after handleUsers.u_id; with Exit the id goes to dataEx.
     */
    public void get_user(String u_id,boolean Exit){
        UsersGameFragment usersGameFragment=getMainA().get_fragments.Get_UsersGameFragment();
        UsersFragment usersFragment=getMainA().get_fragments.Get_UsersFragment();
        HandleUsers handleUsers=null;
        if (usersFragment!=null){
            handleUsers=usersFragment.handleUsers;
        }
        else if (usersGameFragment!=null){
            handleUsers=usersGameFragment.handleUsers;
        }
        if (!Exit && handleUsers!=null){
            if (!u_id.equals("0") && u_id.equals(MainActivity.MYid+"")){

            }else {
                try{
                    JSONObject jsonObject= new JSONObject();
                    jsonObject.put("whatType", "send");
                    jsonObject.put("uri", GetUri.getUri("get_users",null));
                    jsonObject.put("id_room", MainActivity.room_Id);
                    jsonObject.put("game_id",MainActivity.game_id);
                    jsonObject.put("last_id",handleUsers.u_id);
                    ((MainActivity)context).httpRequest.send(null,jsonObject);
                }catch (Exception e){
                    Log.e("error","get_user",e);
                }
            }
        }else if (handleUsers!=null){
            handleUsers.dataEx(u_id);
        }
    }
    /**
     * The room chat takes precedence over the game chat; the whole event object is passed through
     * unchanged, and nothing happens if neither exists.
     */
    void handleNewMsg(JSONObject jsonObject){
        ChatFragment chatFragment=getMainA().get_fragments.Get_ChatFragment();
        ChatGameFragment chatGameFragment=getMainA().get_fragments.Get_ChatGameFragment();
        HandlerChat handlerChat=null;
        if (chatFragment!=null){
            handlerChat=chatFragment.handlerChat;
        }else if (chatGameFragment!=null){
            handlerChat=chatGameFragment.handlerChat;
        }
        if (handlerChat!=null){
            handlerChat.dataRecived(jsonObject);
        }
    }
    /**
     * Picks a chat the same way as handleNewMsg and, only inside a room, asks over HTTP for chat
     * entries after handlerChat.c_id.
     */
    public void get_new_msg_inv(){
        ChatFragment chatFragment=getMainA().get_fragments.Get_ChatFragment();
        ChatGameFragment chatGameFragment=getMainA().get_fragments.Get_ChatGameFragment();
        HandlerChat handlerChat=null;
        if (chatFragment!=null){
            handlerChat=chatFragment.handlerChat;
        }else if (chatGameFragment!=null){
            handlerChat=chatGameFragment.handlerChat;
        }
        if (handlerChat!=null && MainActivity.room_Id>0){
            JSONObject object = new JSONObject();
            try {
                object.put("id_room", MainActivity.room_Id);
                object.put("game_id", MainActivity.game_id);
                object.put("user_id",MainActivity.MYid);
                object.put("last_id",handlerChat.c_id);
                object.put("uri",GetUri.getUri("KIND_get_chat_file",null));
                ((MainActivity)context).httpRequest.send(null,object);
            }catch (JSONException e){
                Log.e("error","get_new_msg_inv",e);
            }
        }
    }


    /**
     * Same success and failure handling as handle_gameCardData, except that success always opens
     * page 7, posted to the main thread, with the current room rather than the row's room.
     */
    void handle_gameFen(JSONObject jsonObject){
       String msg="";
        try {
            if (jsonObject.getString("status_game_fen").equals("success")){
                String time_now=jsonObject.getString("time_now");
                JSONArray gameFen=jsonObject.getJSONArray("game_fen_request");

                Map<String,String> game_data=Handel.jsonObjectToMap(gameFen.getJSONObject(0));
                game_data.put("time_now",time_now);
                // Opens page 7 with the first row of game_fen_request and the current room id, on
                // the main thread after the work that asked for the game (a restart's room page).
                handler.post(()->getMainA().handle_ViewPager(7,game_data,MainActivity.room_Id,DataVaild.stToint(game_data.get("id"))));
            }else {
                if (jsonObject.has("msg")){
                    msg=jsonObject.getString("msg");
                    getMainA().drawViews.StopDialog();
                }
            }
        } catch (JSONException e) {
            Log.e("error","handle_gameFen",e);
        }finally {
            getMainA().drawViews.showMsgSnackbar(msg);
        }
    }
    /**
     * Acts only in a room's game list (game_id 0, room_id positive). On success it finds the list
     * item for the row's game id and shows a board popup from the row's fen there; if that item is
     * not found nothing is shown. The finally block passes msg to showMsgSnackbar.
     */
    void handle_gameFen_shot(JSONObject jsonObject){
        GamesFragment gamesFragment=getMainA().get_fragments.Get_GamesFragment();
        if (gamesFragment!=null && MainActivity.game_id==0 && MainActivity.room_Id>0 && getMainA().get_fragments.Get_GamesFragment()!=null){
            HandleGameList handleGameList=gamesFragment.handleGameList;
            if (handleGameList!=null){
                String msg="";
                try {
                    if (jsonObject.getString("status_game_fen_pop").equals("success")){
                        String time_now=jsonObject.getString("time_now");
                        JSONArray gameFen=jsonObject.getJSONArray("game_fen_request");
                        Map<String,String> game_data= Handel.jsonObjectToMap(gameFen.getJSONObject(0));
                        game_data.put("time_now",time_now);
                        View v=handleGameList.getItem_shotBoard(game_data.get("id"));
                        if (v!=null){
                            ((MainActivity)context).drawViews.ShowPopBoard(v,game_data.get("fen"),true);
                        }
                    }else if (jsonObject.has("msg")){
                        msg=jsonObject.getString("msg");
                    }
                } catch (JSONException e) {
                    Log.e("error","handle_gameFen_shot",e);
                }finally {
                    getMainA().drawViews.showMsgSnackbar(msg);
                }
            }
        }

    }

    /**
     * pop selects the get_game_data_pop or get_game_data URI; only the non-pop request also shows
     * the activity's Dialog. The request goes through handleSend, so it waits or retries like any
     * other message.
     */
    public void get_GameFen(String game_id,boolean pop){
        JSONObject object = new JSONObject();
        try {
            object.put("game_id",  game_id);
            object.put("room_id",  MainActivity.room_Id);
            object.put("user_id",  MainActivity.MYid);
            object.put("whatType",  "send");
            object.put("uri",  GetUri.getUri((pop?"get_game_data_pop":"get_game_data"),null));
            handleSend(object.toString());
            if (!pop){
                ((MainActivity)context).drawViews.Dialog();
            }
        }catch (JSONException e){
            Log.e("error","get_GameFen",e);
        }
    }
    /**
     * Same request as get_GameFen without pop, for the get_game_data_cards URI, and no dialog is
     * shown.
     */
    public void get_GameFData_cards(String game_id){
        JSONObject object = new JSONObject();
        try {
            object.put("game_id",  game_id);
            object.put("room_id",  MainActivity.room_Id);
            object.put("user_id",  MainActivity.MYid);
            object.put("whatType",  "send");
            object.put("uri",  GetUri.getUri("get_game_data_cards",null));
            handleSend(object.toString());
        }catch (JSONException e){
            Log.e("error","get_GameFData_cards",e);
        }
    }

    /**
     * Every handler relies on this cast; a context that is not a MainActivity would throw
     * ClassCastException.
     */
    private MainActivity getMainA(){
        return ((MainActivity)context);
    }
    private LoginFragment Get_LoginF(){
        return ((MainActivity)context).get_fragments.Get_LoginFragment();
    }
    private ChessFragment get_ChessF() {
        return ((MainActivity)context).get_fragments.get_ChessFragment();
    }
    /**
     * Returns the activity's current instance, which onMessage and getNewMove use instead of this
     * one.
     */
    private HandleWebSocket Get_HandleWebSocket(){
        return getMainA().handleWebSocket;
    }
}
