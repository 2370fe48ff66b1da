/*
 * Builds password-change requests in one of two ways: by proving the old password, hashed with its
 * old salt, or by giving a code. Both hash the new password with a salt created once when the
 * object is built and send that salt with it, so repeated calls on the same instance reuse it. The
 * public fields must be set before calling; a null email throws, since only JSONException is
 * caught. Each request shows the loading dialog before it is sent.
 */
package com.telnenex.ourchess.handle.password;

import android.content.Context;

import com.telnenex.ourchess.MainActivity;
import com.telnenex.ourchess.get.GetUri;
import com.telnenex.ourchess.inv.login.EncryptionUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class Handle_ChangePass {
    private final Context context;
    public String email, old_Pass, new_Pass, code, old_Salt;
    public String new_salt = new EncryptionUtils().generateSalt();

    public Handle_ChangePass(Context context) {
        this.context = context;
    }

    public void ChangeWithPass() {
        try {
            // The old password must be hashed with the salt it was stored under to match the
            // stored hash.
            String oldP = new EncryptionUtils().hashPasswordWithSalt(old_Pass, old_Salt);
            String newP = new EncryptionUtils().hashPasswordWithSalt(new_Pass, new_salt);
            JSONObject p = new JSONObject();
            p.put("email", email.toLowerCase());
            p.put("password", oldP);
            p.put("newpassword", newP);
            p.put("salt", new_salt);
            p.put("uri", GetUri.getUri("change_pass", null));
            ((MainActivity) context).drawViews.Dialog();
            ((MainActivity) context).httpRequest.send(null, p);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void ChangeWithCode() {
        try {
            String newP = new EncryptionUtils().hashPasswordWithSalt(new_Pass, new_salt);
            JSONObject p = new JSONObject();
            p.put("email", email.toLowerCase());
            // The code replaces the old password as proof, so no old salt is needed here.
            p.put("code", code);
            p.put("newpassword", newP);
            p.put("salt", new_salt);
            p.put("uri", GetUri.getUri("change_pass", null));
            ((MainActivity) context).drawViews.Dialog();
            ((MainActivity) context).httpRequest.send(null, p);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
