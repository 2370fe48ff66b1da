/*
 * Sends JSON requests to the game server over long-polling connections and routes each reply to
 * the screen or handler it concerns. send resolves the URL either from a GetUri key or from the
 * request's own "uri" field. It registers the connection under a random id in MainActivity's
 * shared connection map and passes a successful body to handleResponse on a fresh thread.
 * handleResponse runs only one handler, chosen by the first status key found in the reply, then
 * separately refreshes the coin count when "mycoins" is present. The handlers save results to
 * shared preferences, update fragments looked up through Get_Fragments and post view work to the
 * main looper; most end by closing the progress dialog and showing the server's message code in a
 * snackbar.
 */
package com.telnenex.ourchess.handle;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.telnenex.ourchess.ImageDownloader;
import com.telnenex.ourchess.LongPollingServiceArray;
import com.telnenex.ourchess.MainActivity;
import com.telnenex.ourchess.NetworkUtils;
import com.telnenex.ourchess.R;
import com.telnenex.ourchess.adapters.AdapaterListRoom;
import com.telnenex.ourchess.fragments.ChatFragment;
import com.telnenex.ourchess.fragments.ChatGameFragment;
import com.telnenex.ourchess.fragments.GamesFragment;
import com.telnenex.ourchess.fragments.Get_Fragments;
import com.telnenex.ourchess.fragments.ProfileFragment;
import com.telnenex.ourchess.fragments.RoomesFragment;
import com.telnenex.ourchess.fragments.UsersFragment;
import com.telnenex.ourchess.fragments.UsersGameFragment;
import com.telnenex.ourchess.get.GetLists;
import com.telnenex.ourchess.get.GetUri;
import com.telnenex.ourchess.get.Handel;
import com.telnenex.ourchess.get.SharedPreferencesHelper;
import com.telnenex.ourchess.inv.login.LoginFragment;
import com.telnenex.ourchess.inv.login.RegisterFragment;

import java.io.IOException;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance is tied to a single MainActivity. Its only mutable state is the settings retry
 * counter; open connections, ids, room and game ids and the games list live in MainActivity's
 * static fields.
 */
public class HttpRequest {
    private final Context context;
    /**
     * Fragment lookup given by the caller; some handlers use it, while others go through
     * mainActivity.get_fragments instead.
     */
    private final Get_Fragments get_fragments;
    private final MainActivity mainActivity;

    public HttpRequest(Context context, Get_Fragments get_fragments) {
        this.context = context;
        this.get_fragments = get_fragments;
        // The cast requires the context to be a MainActivity; any other Context throws
        // ClassCastException here, at construction.
        mainActivity = (MainActivity) context;
    }

    /**
     * uriK is a GetUri key. When it is null, the full URL must be inside jsonData under "uri",
     * which is how updateSettingsToServer and handleAllowGame call it. jsonData may be null only
     * when uriK is given, as in the settings retry.
     */
    public void send(String uriK, JSONObject jsonData) {
        System.out.println(jsonData + " " + uriK);
        if (NetworkUtils.isNetworkAvailable(context)) {
            // The random id keys this connection in MainActivity.mapConnections, so the callbacks
            // below can remove exactly this entry when it finishes.
            int r_id = statices.randomId();
            String urlForConnection = null;

            // A missing "uri" is only logged; the null URL then fails the check below and the
            // request is skipped without any message.
            if (uriK == null) {
                try {
                    urlForConnection = jsonData.getString("uri");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                urlForConnection = GetUri.getUri(uriK, null);
            }

            if (urlForConnection != null && !urlForConnection.isEmpty()) {
                LongPollingServiceArray connection = new LongPollingServiceArray(urlForConnection, new LongPollingServiceArray.ResponseListener() {
                    @Override
                    public void onResponseReceived(Response response) {
                        //delete this connection
                        MainActivity.mapConnections.remove(r_id);

                        // Only a 2xx reply is parsed. Any other status closes the dialog and shows
                        // the generic server error string.
                        if (response.isSuccessful()) {
                            try {
                                String data = "";
                                // A missing body becomes an empty string, which handleResponse
                                // ignores.
                                if (response.body() != null) {
                                    data = response.body().string();
                                }
                                System.out.println(data);

                                // Copied into a final local so the lambda can capture it; parsing
                                // and routing then run on their own thread, not in this callback.
                                String finalData = data;
                                //start handling data in new Thread
                                new Thread(() -> handleResponse(finalData)).start();
                            } catch (IOException e) {
                                e.printStackTrace();
                                mainActivity.drawViews.StopDialog();
                                mainActivity.drawViews.showMsgSnackbar(context.getString(R.string.from_server));
                            }
                        } else {
                            System.out.println("error :" + response);
                            mainActivity.drawViews.StopDialog();
                            mainActivity.drawViews.showMsgSnackbar(context.getString(R.string.from_server));
                        }

                    }

                    // A failed settings fetch stops startup: after 3 s the dialog closes and the
                    // app restarts. Any other failure closes the dialog and drops the connection
                    // from the map, with no message shown.
                    @Override

                    public void onError(Exception exception) {
                        exception.printStackTrace();
                        if (uriK != null && uriK.equals("general_settings")) {
                            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                                mainActivity.drawViews.StopDialog();
                                mainActivity.restartApp();
                            }, 3000);
                        } else {
                            mainActivity.drawViews.StopDialog();
                            //delete this connection
                            MainActivity.mapConnections.remove(r_id);

                        }

                    }
                });
                //register & start connection
                MainActivity.registerConnection(r_id, connection);
                // The connection is registered before start, so the entry already exists when a
                // callback removes it. A null body is sent as an empty string.
                connection.start(jsonData != null ? jsonData.toString() : "");
            }
        } else {
            // Without a network no request is made: the dialog closes, the pager moves to page 2
            // and a no-connection snackbar shows.
            mainActivity.drawViews.StopDialog();
            mainActivity.handle_ViewPager(2, null, 0, 0);
            ((MainActivity) context).drawViews.showMsgSnackbar(context.getString(R.string.no_connection));
        }

    }

    //بناءً على طلب العميل
    private void handleResponse(String data) {

        // Null or empty data does nothing. Replies are routed by which status key they carry, and
        // the else-if chain runs only the first match; a reply holding both "Login_status" and
        // "status_getRooms" is handled as a login only.
        if (data != null && !data.isEmpty()) {

            try {
                // Text that is not a JSON object ends in the catch below, so no handler runs and
                // no message is shown.
                JSONObject jsonObject = new JSONObject(data);
                // للمستخدم الجديد ==>
                if (jsonObject.has("Login_status")) {
                    //is login : not registration
                    handle_login(jsonObject, false);
                } else if (jsonObject.has("code_reg_status")) {
                    handle_login(jsonObject, true);
                } else if (jsonObject.has("status_getSalt")) {
                    handle_getting_salt(jsonObject);
                }  //بعد تسجيل الدخول ==>
                else if (jsonObject.has("status_getRooms")) // الحصول على قائمة بالغرف الموجودة
                {
                    handleRoomsList(jsonObject);
                } else if (jsonObject.has("status_allow_games")) //  نوعية الألعاب المسموح لعبها داخل الغرفة
                {
                    handleAllowGame(jsonObject, false);
                } //متفرقات
                else if (jsonObject.has("status_register")) {
                    handle_registration(jsonObject);
                }
                //داخل الغرف ==>
                else if (jsonObject.has("status_getGames")) { //Get games
                    handle_games_list(jsonObject);
                }//Get users (active)
                else if (jsonObject.has("status_getUsers")) {
                    handle_users_list(jsonObject);
                } else if (jsonObject.has("status_msges")) { // Get MSGES
                    handleNewMsgInv(jsonObject);
                }

                //نسيت كلمة السر ==>
                else if (jsonObject.has("changingPassCode_status")) {
                    handle_RecoveryPassChanged(jsonObject);
                } else if (jsonObject.has("PassSendCode_status")) {
                    handle_PassSendCode(jsonObject);
                }
                // إعادة إرسال كود الفعيل التسجيل
                else if (jsonObject.has("ReSendCode_status")) {
                    handleResendCode_reg(jsonObject);
                } else if (jsonObject.has("login_withCode_status")) {
                    // no action for this status
                } //تغيير كلمة السر
                else if (jsonObject.has("changingPass_status")) {
                    handle_changePassword(jsonObject);
                } // حدث ،[تحديث البيانات]
                else if (jsonObject.has("status_userUpdateData")) {
                    handle_UserUpdate(jsonObject);
                } else if (jsonObject.has("new_update")) {
                    handle_newDataUpdate(jsonObject);
                }
                //الإعدادات
                else if (jsonObject.has("status_settings")) { //Get General settings
                    handle_generalSettings(jsonObject);
                } else if (jsonObject.has("status_send_report")) { // reports
                    handle_sendReport(jsonObject);
                }

                // Checked after the chain and apart from it, so any reply type that carries
                // "mycoins" also refreshes the profile's coin display when that fragment exists.
                if (jsonObject.has("mycoins")) {
                    try {
                        ProfileFragment profileFragment = ((MainActivity) context).get_fragments.Get_ProfileFragment();
                        if (profileFragment != null) {
                            profileFragment.updateCoin(jsonObject.getString("mycoins"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Shows the server's "msg"; the tagged StopDialog in finally runs even when "msg" is absent.
     */
    private void handle_sendReport(JSONObject obj) {
        try {
            mainActivity.drawViews.showMsgSnackbar(obj.getString("msg"));
        } catch (Exception e) {
            Log.e("error", "sendReport", e);
        } finally {
            mainActivity.drawViews.StopDialog("sendReport");
        }
    }

    /**
     * Counts settings retries over this object's whole life; nothing here resets it. Failures one
     * to five each schedule a resend 3 s later and raise it to 5; the sixth failure calls
     * restartApp instead.
     */
    private int retrySettings = 0;

    private void handle_generalSettings(JSONObject obj) {
        try {
            // A success reply is stored whole, as a string under the "setting" key, through
            // savePreferencesArray.
            if (obj.getString("status_settings").equals("success")) {
                JSONObject mine = new JSONObject();
                mine.put("setting", obj.toString());
                SharedPreferencesHelper.savePreferencesArray(mine, context, true);

                // The version checks run 750 ms later on the main thread. A valid, current version
                // only downloads images. A valid but outdated one also downloads them and shows
                // update(true). An invalid one shows update(false) and closes the dialog.
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    if (new Version().isVaildVersion(context)) {
                        if (new Version().isUpdated(context)) {
                            ImageDownloader.downloadImagesIfNeeded(context);
                        } else {
                            ImageDownloader.downloadImagesIfNeeded(context);
                            mainActivity.drawViews.show_update(true);
                        }
                    } else {
                        mainActivity.drawViews.show_update(false);
                        ((MainActivity) context).drawViews.StopDialog();
                    }
                }, 750);
            } else {
                // A non-success status and a thrown error below follow the same retry rule,
                // resending "general_settings" with a null body.
                if (retrySettings < 5) {
                    retrySettings++;
                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                        send("general_settings", null);
                    }, 3000);
                } else {
                    ((MainActivity) context).restartApp();
                }

            }

        } catch (Exception e) {
            e.printStackTrace();

            if (retrySettings < 5) {
                retrySettings++;
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    send("general_settings", null);
                }, 3000);
            } else {
                ((MainActivity) context).restartApp();
            }
        }
    }

    /**
     * Applies a pushed profile update only when its "user_id" equals this user's id, compared as
     * strings. "dataUpdate" arrives as a JSON string nested in the reply and is parsed a second
     * time.
     */
    private void handle_newDataUpdate(JSONObject obj) {
        try {
            if (obj.has("user_id") && obj.getString("user_id").equals("" + MainActivity.MYid)) {
                if (obj.has("dataUpdate")) {
                    JSONObject mine = new JSONObject(obj.getString("dataUpdate"));
                    ProfileFragment profileFragment = ((MainActivity) context).get_fragments.Get_ProfileFragment();
                    if (profileFragment != null) {
                        profileFragment.updateMe(mine);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dispatches on the server's "msg" code. Whatever happens, finally posts that code as a
     * snackbar and closes the dialog on the main thread. msg stays null when the reply has no
     * "msg" or when reading "status_userUpdateData" throws first.
     */
    void handle_UserUpdate(JSONObject jsonObject) {
        String msg = null;
        try {
            String status_userUpdateData = jsonObject.getString("status_userUpdateData");
            if (jsonObject.has("msg")) {
                msg = jsonObject.getString("msg");
                switch (msg) {
                    case "UUD_02":
                        //event : update current values
                        String settings = Handel.getFirstSettings(false, context, true, true);
                        // Sends the current settings to the room as a "new_prof" event. The target
                        // is room/game/myId inside a game and room/0/myId otherwise, for example
                        // "4/0/17" in room 4. Outside any room nothing is sent.
                        if (MainActivity.room_Id > 0 && MainActivity.game_id > 0) {
                            mainActivity.ntfSystem.send_event("new_prof", MainActivity.room_Id + "/" + MainActivity.game_id + "/" + MainActivity.MYid, settings, 0);
                        } else if (MainActivity.room_Id > 0) {
                            mainActivity.ntfSystem.send_event("new_prof", MainActivity.room_Id + "/" + "0" + "/" + MainActivity.MYid, settings, 0);
                        }
                        break;
                    case "UUD_05":
                        // On the main thread, copies the value stored under "sex" into
                        // "profile_picture" and rebinds both profile images. When ntfSystem
                        // exists, it also broadcasts the value as "new_photo" with the same path
                        // rule as above.
                        new Handler(Looper.getMainLooper()).post(() -> {
                            String camefrom = SharedPreferencesHelper.loadPreferences(context, "sex");
                            SharedPreferencesHelper.savePreferences("profile_picture", camefrom, context);
                            ProfileFragment profileFragment = mainActivity.get_fragments.Get_ProfileFragment();
                            if (MainActivity.room_Id > 0 && MainActivity.game_id > 0 && mainActivity.ntfSystem != null) {
                                mainActivity.ntfSystem.send_event("new_photo", MainActivity.room_Id + "/" + MainActivity.game_id + "/" + MainActivity.MYid, camefrom, 0);
                            } else if (MainActivity.room_Id > 0 && mainActivity.ntfSystem != null) {
                                mainActivity.ntfSystem.send_event("new_photo", MainActivity.room_Id + "/" + "0" + "/" + MainActivity.MYid, camefrom, 0);
                            }
                            if (profileFragment != null) {
                                mainActivity.bind(camefrom, profileFragment.getProfileImage());
                            }
                            mainActivity.bind(camefrom, mainActivity.imageSetting);
                        });
                        break;
                    case "UUD_04":
                        // Read before posting because a Runnable lambda cannot throw the checked
                        // JSONException. The new name is saved, then rebound and broadcast only
                        // while the profile fragment is open; the broadcast also needs the users
                        // list for the current scope to be shown.
                        String ImageName = jsonObject.getString("imageName");
                        new Handler(Looper.getMainLooper()).post(() -> {
                            SharedPreferencesHelper.savePreferences("profile_picture", ImageName, context);
                            ProfileFragment profileFragment = get_fragments.Get_ProfileFragment();
                            if (profileFragment != null) {
                                mainActivity.bind(ImageName, profileFragment.getProfileImage());
                                mainActivity.bind(ImageName, mainActivity.imageSetting);
                                if (MainActivity.room_Id > 0 && MainActivity.game_id > 0) {
                                    if (get_fragments.Get_UsersGameFragment() != null) {
                                        mainActivity.ntfSystem.send_event("new_photo", MainActivity.room_Id + "/" + MainActivity.game_id + "/" + MainActivity.MYid, ImageName, 0);
                                    }
                                } else if (MainActivity.room_Id > 0 && get_fragments.Get_UsersFragment() != null) {
                                    mainActivity.ntfSystem.send_event("new_photo", MainActivity.room_Id + "/" + "0" + "/" + MainActivity.MYid, ImageName, 0);
                                }
                            }

                        });

                        break;
                    // Both codes carry fresh settings, which are saved with the flag false, unlike
                    // the true used for settings and login replies. A missing "mycoins" throws
                    // here and skips loadSettingsProfile, though finally still runs.
                    case "UUD_07":
                    case "UUD_06":
                        System.out.println("ok0");
                        if (jsonObject.has("settings")) {
                            System.out.println("ok00");
                            SharedPreferencesHelper.savePreferencesArray(jsonObject, context, false);
                            ProfileFragment profileFragment = get_fragments.Get_ProfileFragment();
                            if (profileFragment != null) {
                                profileFragment.updateCoin(jsonObject.getString("mycoins"));
                                profileFragment.loadSettingsProfile();
                            }
                        }
                        break;

                }
                msg = jsonObject.getString("msg");
            }
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        } finally {
            String msgF = msg;
            new Handler(Looper.getMainLooper()).post(() -> {
                mainActivity.drawViews.showMsgSnackbar(msgF);
                mainActivity.drawViews.StopDialog();
            });
        }
    }

    /**
     * A success status, or code CP_04 even without one, logs the user out. Preferences are wiped
     * except the email and the remember-me flag, which are read first and written back; the app
     * restarts 2 s later. Any other outcome, including a missing key, shows the message and closes
     * the dialog from finally.
     */
    void handle_changePassword(JSONObject jsonObject) {
        boolean tocontinue = false;
        String Msg = "";
        try {
            String changingPass_status = jsonObject.getString("changingPass_status");
            Msg = jsonObject.getString("msg");
            if ("success".equals(changingPass_status) || Msg.equals("CP_04")) {
                // Keeps finally from showing the message again and closing the dialog while the
                // posted logout is pending.
                tocontinue = true;
                String msgF = Msg;
                new Handler(Looper.getMainLooper()).post(() -> {
                    String oldEmail = SharedPreferencesHelper.GetEmail(context);
                    String rememberMe = SharedPreferencesHelper.loadPreferences(context, "rememberMe");
                    boolean deleted = SharedPreferencesHelper.clearPreferences(context);
                    if (deleted) {
                        SharedPreferencesHelper.SaveEmail(context, oldEmail);
                        SharedPreferencesHelper.savePreferences("rememberMe", rememberMe, context);
                        mainActivity.drawViews.showMsgSnackbar(msgF);
                        new Handler(Looper.getMainLooper()).postDelayed(() -> {
                            mainActivity.drawViews.StopDialog();
                            mainActivity.restartApp();
                        }, 2000);
                    }

                });
            }
        } catch (JSONException jsonException) {
            // The exception's own text becomes the snackbar message.
            Msg = jsonException.toString();
            jsonException.printStackTrace();
        } finally {
            if (!tocontinue) {
                mainActivity.drawViews.showMsgSnackbar(Msg);
                mainActivity.drawViews.StopDialog();
            }
        }
    }

    /**
     * Only code ReSendCode_05 reopens the confirm-code dialog. Every outcome then shows the code
     * and closes the progress dialog, with an empty string if "msg" is missing.
     */
    void handleResendCode_reg(JSONObject jsonObject) {
        String MsgR = "";
        try {
            MsgR = jsonObject.getString("msg");
            if (MsgR.equals("ReSendCode_05")) {
                mainActivity.drawViews.ShowAlertDialog_ConfirmCode(get_fragments.Get_LoginFragment());
            }
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        } finally {
            mainActivity.drawViews.showMsgSnackbar(MsgR);
            mainActivity.drawViews.StopDialog();
        }

    }

    /**
     * Opens the recovery dialog when the status is success. The message code is shown in all
     * cases, but code login_07 leaves the progress dialog open.
     */
    void handle_PassSendCode(JSONObject jsonObject) {
        String errorMsg = "";
        try {
            errorMsg = jsonObject.getString("msg");
            String PassSendCode_status = jsonObject.getString("PassSendCode_status");
            if (PassSendCode_status.equals("success")) {
                mainActivity.drawViews.ShowAlertDialog_Recovery();
            }
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
            errorMsg = jsonException.toString();
        } finally {
            mainActivity.drawViews.showMsgSnackbar(errorMsg);
            if (errorMsg.equals("login_07")) {
                //prevent from continue

            } else {
                mainActivity.drawViews.StopDialog();
            }
        }
    }

    /**
     * The message code is always shown and the progress dialog closed. Code CPC_03 then reopens
     * the recovery dialog.
     */
    void handle_RecoveryPassChanged(JSONObject jsonObject) {
        String Msg = "";
        try {
            Msg = jsonObject.getString("msg");
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
            Msg = jsonException.toString();
        } finally {
            mainActivity.drawViews.showMsgSnackbar(Msg);
            mainActivity.drawViews.StopDialog();
            if (Msg.equals("CPC_03")) {
                mainActivity.drawViews.ShowAlertDialog_Recovery();
            }
        }
    }

    /**
     * Chat data goes to the lobby chat's handler when that fragment exists, otherwise to the
     * in-game chat's handler. With neither open, the reply is dropped.
     */
    void handleNewMsgInv(JSONObject jsonObject) {
        ChatFragment chatFragment = mainActivity.get_fragments.Get_ChatFragment();
        ChatGameFragment chatGameFragment = mainActivity.get_fragments.Get_ChatGameFragment();
        HandlerChat handlerChat = null;
        if (chatFragment != null) {
            handlerChat = chatFragment.handlerChat;
        } else if (chatGameFragment != null) {
            handlerChat = chatGameFragment.handlerChat;
        }
        if (handlerChat != null) {
            handlerChat.dataRecived(jsonObject);
        }
    }

    /**
     * Prefers the lobby users list over the in-game one in the same way. Replies without
     * "users_online" are ignored.
     */
    void handle_users_list(JSONObject res) {
        if (res.has("users_online")) {
            UsersFragment usersFragment = mainActivity.get_fragments.Get_UsersFragment();
            UsersGameFragment usersGameFragment = mainActivity.get_fragments.Get_UsersGameFragment();
            HandleUsers handleUsers = null;
            if (usersFragment != null) {
                handleUsers = usersFragment.handleUsers;
            } else if (usersGameFragment != null) {
                handleUsers = usersGameFragment.handleUsers;
            }
            if (handleUsers != null) {
                handleUsers.dataRcived(res);
            }
        }
    }

    /**
     * The games list is applied only while no game is open (game_id 0) and the fragment's list
     * handler exists.
     */
    void handle_games_list(JSONObject jsonObject) {
        GamesFragment gamesFragment = mainActivity.get_fragments.Get_GamesFragment();
        if (gamesFragment != null && MainActivity.game_id == 0 && gamesFragment.handleGameList != null) {
            gamesFragment.handleGameList.dataRecived(jsonObject);
        }
    }


    /**
     * Caches the reply per room under "allow_r" plus its room id. It then rebuilds
     * MainActivity.gamesMap from "allow_games", clearing it first so only this reply's games
     * remain. With tsend true it also asks the server for the same room's list, putting the URL
     * into the body so send takes its null-key path.
     */
    public void handleAllowGame(JSONObject res, boolean tsend) {
        String response = null;
        try {
            if (res.has("allow_games")) {
                SharedPreferencesHelper.savePreferences("allow_r" + res.getString("room_id"), res.toString(), context);
                //Allow games
                JSONArray allow_games = res.getJSONArray("allow_games");
                MainActivity.gamesMap.clear();
                for (int i = 0; i < allow_games.length(); i++) {

                    MainActivity.gamesMap.add(GetLists.getListGames(allow_games.getJSONObject(i), context));
                }
                // The room id comes from the list adapter's stored selection, not from this
                // response. A game already on screen (a restart into it) stays: the check runs on
                // the main thread, where a game's page opens too.
                mainActivity.runOnUiThread(() -> {
                    if (MainActivity.game_id == 0)
                        mainActivity.handle_ViewPager(5, null, DataVaild.stToint(AdapaterListRoom.roome_id_adapter), 0);
                });
                if (tsend) {
                    JSONObject jo = new JSONObject();
                    jo.put("user_id", MainActivity.MYid);
                    jo.put("room_id", res.getString("room_id"));
                    jo.put("uri", GetUri.getUri("allow_game", null));
                    ((MainActivity) context).httpRequest.send(null, jo);
                }


            } else if (res.has("msg_allow_games")) {
                response = res.getString("msg_allow_games");

            }

        } catch (Exception exception) {
            Log.e("error", "handleAllowGame", exception);
        } finally {
            // response stays null unless "msg_allow_games" came back, so on the success path the
            // snackbar call receives null.
            mainActivity.drawViews.showMsgSnackbar(response);
            mainActivity.drawViews.StopDialog();
        }
    }

    /**
     * Caches the raw reply under "rooms_list". When the rooms fragment exists, each room is
     * appended to its listRoom, which is not cleared here, so two replies of three rooms leave six
     * entries. The adapter is built on this thread but attached on the main thread, where Android
     * requires view changes.
     */
    public void handleRoomsList(JSONObject res) {
        try {

            if (res.has("rooms")) {
                SharedPreferencesHelper.savePreferences("rooms_list", res.toString(), context);
                RoomesFragment roomesFragment = ((MainActivity) context).get_fragments.Get_RoomesFragment();
                if (roomesFragment != null) {
                    JSONArray rooms = res.getJSONArray("rooms");
                    for (int i = 0; i < rooms.length(); i++) {
                        roomesFragment.listRoom.add(GetLists.getListRooms(rooms.getJSONObject(i), context));
                    }
                    roomesFragment.adapter = new AdapaterListRoom(context, roomesFragment.listRoom);
                    new Handler(Looper.getMainLooper()).post(() -> roomesFragment.recyclerView.setAdapter(roomesFragment.adapter));
                }
            } else if (res.has("msg_getRooms")) {
                mainActivity.drawViews.showMsgSnackbar(res.getString("msg_getRooms"));

            }
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            ((MainActivity) context).drawViews.StopDialog();
        }
    }

    /**
     * On success the server's "msg" holds the salt. For "login" it is handed to the login helper
     * to hash and send the password; the dialog is not closed here because that next request
     * follows. Failure shows the message and closes the dialog, and a missing key closes it
     * without a message.
     */
    public void handle_getting_salt(JSONObject res) {
        try {
            String status_getSalt = res.getString("status_getSalt");
            String msg = res.getString("msg");
            String forWhat = res.getString("forWhat");

            LoginFragment loginFragment = get_fragments.Get_LoginFragment();
            if ("success".equals(status_getSalt)) {
                if (forWhat.equals("login") && loginFragment != null) {
                    loginFragment.handle_login.Send_HashPassword(msg);
                } else if (forWhat.equals("RWithCode")) {
                    // no action for this case
                }
            } else {
                mainActivity.drawViews.showMsgSnackbar(msg);
                mainActivity.drawViews.StopDialog();
            }
        } catch (JSONException e) {
            mainActivity.drawViews.StopDialog();
            e.printStackTrace();
        }
    }

    void handle_login(JSONObject res, boolean fromRegister) {
        LoginFragment loginFragment = get_fragments.Get_LoginFragment();
        // fromRegister false handles a login reply; true handles a registration-code reply.
        if (!fromRegister) {
            try {
                JSONObject sett = null;
                if (res.has("setting")) {
                    sett = new JSONObject(res.getString("setting"));
                }

                // Login counts as successful only when its status is success, the nested "setting"
                // string parses to settings whose status is success, and the login fragment still
                // exists to read credentials from.
                if (res.getString("Login_status").equals("success") && sett != null && sett.getString("status_settings").equals("success") && loginFragment != null) {
                    // Remember-me is stored as "1" or an empty string. Salt, password and email
                    // come from the login helper's fields.
                    SharedPreferencesHelper.savePreferences("rememberMe", (loginFragment.checkBox.isChecked()) ? "1" : "", context);
                    SharedPreferencesHelper.SaveSalt(context, loginFragment.handle_login.salt);
                    SharedPreferencesHelper.SavePass(context, loginFragment.handle_login.password);
                    SharedPreferencesHelper.SaveEmail(context, loginFragment.handle_login.email);

                    SharedPreferencesHelper.savePreferencesArray(res, context, true);

                    // delayed on the main thread
                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                        // Runs 150 ms later on the main thread, after the finally below has
                        // already closed the dialog. A valid but outdated version shows the update
                        // prompt yet still continues. A "wait_confirm" account gets the
                        // confirm-code dialog instead of entering the app.
                        if (new Version().isVaildVersion(context)) {
                            if (!new Version().isUpdated(context)) {
                                mainActivity.drawViews.show_update(true);
                                ((MainActivity) context).drawViews.StopDialog();
                            }
                            try {
                                if (!res.getString("status").equals("wait_confirm")) {
                                    // The user id is read back from the "user_id" preference and
                                    // parsed with DataVaild.stToint. Page 3 opens next, and a
                                    // fresh block filter is created and toggled with "0".
                                    MainActivity.MYid = DataVaild.stToint(SharedPreferencesHelper.loadPreferences(context, "user_id"));
                                    mainActivity.handle_ViewPager(3, null, 0, 0);
                                    // تحميل الحظر الشخصي
                                    mainActivity.blockFilter = new UsersBlockFilter(); // تهيئة الفلتر
                                    mainActivity.blockFilter.toggleUserId(
                                            context,"0"
                                    );
                                } else {
                                    mainActivity.drawViews.ShowAlertDialog_ConfirmCode(loginFragment);
                                }
                            } catch (JSONException e) {
                                Log.e("error", "handle_login", e);
                            }
                        } else {
                            mainActivity.drawViews.show_update(false);
                            ((MainActivity) context).drawViews.StopDialog();
                        }
                    }, 150);
                } else {
                    // While saltFromServer is false, a failed login sets it and calls Get_Salt
                    // again, so this retry happens only once while the flag stays set. Later
                    // failures show the reply's "msg", else the settings' "msg", else USL_01, and
                    // reset the math field. Only the "msg" case also blanks the stored salt.
                    if (loginFragment != null && !loginFragment.handle_login.saltFromServer) {
                        loginFragment.handle_login.saltFromServer = true;
                        loginFragment.handle_login.Get_Salt(null, null);
                    } else if (res.has("msg")) {
                        mainActivity.drawViews.showMsgSnackbar(res.getString("msg"));
                        SharedPreferencesHelper.savePreferences("salt", "", context);
                        if (loginFragment != null) {
                            RegisterFragment.setMath(loginFragment.et_math);
                        }
                    } else if (sett != null && sett.has("msg")) {
                        mainActivity.drawViews.showMsgSnackbar(sett.getString("msg"));
                        if (loginFragment != null) {
                            RegisterFragment.setMath(loginFragment.et_math);
                        }
                    } else {
                        mainActivity.drawViews.showMsgSnackbar("USL_01");
                        if (loginFragment != null) {
                            RegisterFragment.setMath(loginFragment.et_math);
                        }
                    }
                }

            } catch (JSONException e) {
                Log.e("error", "handle_login", e);
            } finally {
                ((MainActivity) context).drawViews.StopDialog();
            }
        } else {
            // A registration-code reply shows its message. The confirm-code dialog then opens in
            // every case where the login fragment exists, even when "msg" is missing.
            try {
                String msgReg = res.getString("msg");
                mainActivity.drawViews.showMsgSnackbar(msgReg);
            } catch (JSONException jsonException) {
                Log.e("error", "handle_login", jsonException);
                mainActivity.drawViews.showMsgSnackbar("");
            } finally {
                mainActivity.drawViews.StopDialog();
                if (loginFragment != null) {
                    mainActivity.drawViews.ShowAlertDialog_ConfirmCode(loginFragment);
                }
            }
        }
    }


    /**
     * On success, preferences are wiped at once, then 250 ms later the new email and salt are
     * stored and the pager moves to page 1. Salt and email are read before the wipe, so a reply
     * missing either leaves preferences untouched.
     */
    void handle_registration(JSONObject res) {
        String msg = null;
        try {
            String status_register = res.getString("status_register");
            msg = res.getString("msg");
            if ("success".equals(status_register)) {
                String salt = res.getString("salt");
                String email = res.getString("email");
                // Clear sharedPreferences content
                SharedPreferencesHelper.clearPreferences(context);
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    SharedPreferencesHelper.savePreferences("email", email, context);
                    SharedPreferencesHelper.savePreferences("salt", salt, context);
                    mainActivity.handle_ViewPager(1, null, 0, 0);
                }, 250);

            }

        } catch (JSONException e) {
            Log.e("error", "handle_registration", e);
        } finally {
            mainActivity.drawViews.showMsgSnackbar(msg);
            mainActivity.drawViews.StopDialog();
        }
    }


    // ارسال البيانات إلى السيرفر
    public void updateSettingsToServer() {
        // An empty settings string sends nothing and shows no dialog.
        String settings = Handel.getFirstSettings(false, context, false, true);
        if (!settings.isEmpty()) {
            JSONObject jo = new JSONObject();
            try {
                jo.put("user_id", MainActivity.MYid);
                jo.put("settings", settings);
                jo.put("uri", GetUri.getUri("updateUserData", null));
                // The URL is carried in the body, so send uses its null-key path. A JSONException
                // while building skips the send, but the dialog below can still show.
                send(null, jo);
            } catch (JSONException e) {
                Log.e("error", "updateSettingsToServer", e);
            }
            // The request dialog appears only outside a game, and only after the send has started.
            if (MainActivity.game_id == 0) {
                mainActivity.drawViews.Dialog(jo, context.getString(R.string.d), false);
            }
        }
    }
}
