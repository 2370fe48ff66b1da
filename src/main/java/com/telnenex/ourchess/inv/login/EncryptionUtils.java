package com.telnenex.ourchess.inv.login;

import android.util.Base64;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

/**
 * The password is only sent as SHA-256 over salt + password, in Base64. A salt is 32 random bytes
 * in Base64, 44 characters, the length DataVaild.IsSaltVaild accepts.
 */
public class EncryptionUtils {

    public String generateSalt() {
        byte[] salt = new byte[32];
        new SecureRandom().nextBytes(salt);
        return Base64.encodeToString(salt, Base64.NO_WRAP);
    }

    /**
     * Returns null when SHA-256 is not available.
     */
    public String hashPasswordWithSalt(String password, String salt) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] hash = digest.digest((salt + password).getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(hash, Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException e) {
            Log.e("error", "hashPasswordWithSalt", e);
            return null;
        }
    }
}
