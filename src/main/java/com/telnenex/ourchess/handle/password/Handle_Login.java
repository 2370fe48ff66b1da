/*
 * Runs a two-step login: first obtain a salt, then send the password hashed with it. Get_Salt uses
 * a valid salt from local preferences by handing a success response built here to
 * httpRequest.handle_getting_salt; otherwise it asks the server with Send_GetSal.
 * Send_HashPassword then hashes the password stored by Get_Salt and posts it with the lowercased
 * email. JSON errors close the loading dialog.
 */
package com.telnenex.ourchess.handle.password;

import android.content.Context;

import com.telnenex.ourchess.MainActivity;
import com.telnenex.ourchess.get.GetUri;
import com.telnenex.ourchess.get.SharedPreferencesHelper;
import com.telnenex.ourchess.handle.DataVaild;
import com.telnenex.ourchess.inv.login.EncryptionUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class Handle_Login {
    private final Context context;
    private final DataVaild dataVaild;
    public String email, password, salt;
    /**
     * Once set, nothing here clears it, so later Get_Salt calls on the same instance always ask
     * the server.
     */
    public boolean saltFromServer = false;

    public Handle_Login(Context context) {
        this.context = context;
        dataVaild = new DataVaild(context);
    }

    /**
     * With a null email or password the values stored by an earlier call are reused, so calling
     * again with nulls repeats the request.
     */
    public void Get_Salt(String email, String password) {
        if (email != null && password != null) {
            this.email = email;
            this.password = password;
            salt = SharedPreferencesHelper.GetSalt(context);
        }
        ((MainActivity) context).drawViews.Dialog();
        // Use the locally stored salt if valid, otherwise request it from the server
        if (dataVaild.IsSaltVaild(salt) && !saltFromServer) {
            // Uses the same fields as a salt reply, "status_getSalt", "msg" and "forWhat", so the
            // local salt goes down the same handling path.
            JSONObject j_1 = new JSONObject();
            try {
                j_1.put("status_getSalt", "success");
                j_1.put("msg", salt);
                j_1.put("forWhat", "login");
                ((MainActivity) context).httpRequest.handle_getting_salt(j_1);
            } catch (JSONException e) {
                ((MainActivity) context).drawViews.StopDialog();
                e.printStackTrace();
            }
        } else {saltFromServer = true;Send_GetSal();}
    }

    private void Send_GetSal() {
        JSONObject send_way = new JSONObject();
        try {
            send_way.put("email", email.toLowerCase());
            send_way.put("forWhat", "login");
            send_way.put("uri", GetUri.getUri("getSalt", null));
            ((MainActivity) context).httpRequest.send(null, send_way);
        } catch (JSONException e) {
            ((MainActivity) context).drawViews.StopDialog();
            e.printStackTrace();
        }
    }

    /**
     * Needs password and email already stored by Get_Salt; the given salt replaces the stored one.
     */
    public void Send_HashPassword(String salt) {
        try {
            this.salt = salt;
            String hashedPassword = new EncryptionUtils().hashPasswordWithSalt(password, salt);
            JSONObject send_way = new JSONObject();
            send_way.put("password", hashedPassword);
            send_way.put("email", email.toLowerCase());
            send_way.put("uri", GetUri.getUri("login_user", null));
            ((MainActivity) context).httpRequest.send(null, send_way);
        } catch (JSONException e) {
            ((MainActivity) context).drawViews.StopDialog();
            e.printStackTrace();
        }
    }
}
