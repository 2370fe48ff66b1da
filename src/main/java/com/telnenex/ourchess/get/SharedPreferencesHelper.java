/*
 * Static helpers over the single private SharedPreferences file named by PREFS_NAME, plus shared
 * string constants. KIND_ values are request kinds passed to GetUri (NtfSystem uses KIND_logOut),
 * while PREF_/PREFS_ values are preference keys. The getters return stored strings with per-key
 * defaults, and a few parse them to int through DataVaild.stToint. savePreferencesArray stores a
 * server JSON object on a background thread and splits slash-separated settings strings into
 * separate keys, which the Settings and AI getters then read. Every write ends with apply(), so it
 * reaches memory at once and disk later.
 */
package com.telnenex.ourchess.get;

import android.content.Context;
import android.content.SharedPreferences;

import com.telnenex.ourchess.handle.DataVaild;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class SharedPreferencesHelper {

    /**
     * Every read, write and clear in this class uses this file name. Data saved under a different
     * name would not be seen by these getters.
     */
    public static final String PREFS_NAME = "preferences";

    /**
     * These are request kinds, not preference keys. Their string values are what GetUri.getUri
     * receives.
     */
    public static final String KIND_Update_user_data = "updateUserData";
    public static final String KIND_login_user = "login_user";
    public static final String KIND_registration = "registration";
    public static final String KIND_send_confirm_reg_code = "reg_conf_code";
    public static final String KIND_send_recoveryCOde = "send_recovery_code";
    public static final String KIND_ger_salt = "getSalt";
    public static final String KIND_resend_confirm_reg_code = "reg_conf_code_resend";
    public static final String KIND_change_pass = "change_pass";
    public static final String KIND_enter_room = "enterRoom";
    public static final String KIND_get_users = "get_users";
    public static final String KIND_get_rooms = "get_rooms";
    public static final String KIND_get_game_data = "get_game_data";
    public static final String KIND_get_game_data_cards = "get_game_data_cards";
    public static final String KIND_get_game_data_pop = "get_game_data_pop";
    public static final String KIND_get_game_moves = "get_game_moves";
    public static final String KIND_allow_games = "allow_game";
    public static final String KIND_send_move = "send_move";
    public static final String KIND_send_resign = "send_resign";
    public static final String KIND_Open_connection = "Open_connection";
    public static final String KIND_send_msg = "send_msg";
    public static final String KIND_send_chall = "pr_inv";
    public static final String KIND_cancel_inv = "cancel_inv";
    public static final String KIND_inv_response = "inv_response";
    public static final String KIND_file_emoj = "emoj";
    public static final String KIND_file_Photo = "profile_image";
    public static final String KIND_send_report = "send_report";
    public static final String KIND_logOut = "logOut";
    public static final String KIND_get_chat_file = "KIND_get_chat_file";
    public static final String KIND_Upload_Photo = "upload_image_profile";
    public static final String KIND_get_games = "get_games";
    public static final String KIND_uri_country = "get_country";
    public static final String KIND_uri_StartGame = "stgame";
    public static final String KIND_send_basra_maove = "basra_move_send";

    public static final String  KIND_send_order_tarneeb= "send_order_tarneeb";
    public static final String  KIND_send_move_tarneeb= "send_move_tarneeb";
    public static final String  KIND_send_newRound_tarneeb= "send_newRound_tarneeb";
    public static final String  KIND_send_update_tarneeb= "send_update_tarneeb";
    public static final String  KIND_send_tCard_tarneeb= "send_tCard_tarneeb";


    public static final String KIND_URI_GeneralSettings = "general_settings";
    public static final String KIND_URI_addCoins = "add_coins_ad";
    public static final String KIND_URI_NewPuzzle  = "esnd_new_solve_puzzle";
    public static final String KIND_URI_SolvePuzzle = "solve_puzzle" ;
    public static final String KIND_URI_getRatingCoins = "getNewData";
    public static final String KIND_URI_backGrounds ="backGrounds";

    /**
     * getMyEmail reads the literal "email", which is the same entry as PREF_EMAIL, so both read
     * the value SaveEmail writes.
     */
    public static final String PREF_EMAIL = "email";
    public static final String PREF_PASSWORD = "Password";
    public static final String PREF_MOVE_SOUND = "S_MOVE_SOUND";
    public static final String PREF_PU_MSG_SOUND = "S_PU_MSG_SOUND";
    public static final String PREF_PR_MSG_SOUND = "S_PR_MSG_SOUND";
    public static final String PREF_SALT = "salt";
    public static final String PREF_Rooms_List = "rooms_list";

    // User details keys
    public static final String PREF_My_NAME = "username";
    public static final String PREF_user_country = "country";
    public static final String PREF_My_image = "profile_picture";
    public static final String PREF_user_id = "user_id";
    public static final String PREF_BirthDate = "birth_date";
    public static final String PREF_rating = "rating";
    public static final String PREF_games_played = "games_played";
    public static final String PREF_games_wins = "wins";
    public static final String PREF_games_lose = "losses";
    public static final String PREF_user_status = "status";
    public static final String PREF_SEX = "sex";
    public static final String PREF_RememberME = "rememberMe";


    // AI details keys
    public static final String PREFS_AI_ID = "user_id_ai";
    public static final String PREFS_AI_NAME = "username_ai";
    public static final String PREFS_AI_BC = "AI_BC";
    public static final String PREFS_AI_NC = "AI_NC";
    public static final String PREFS_AI_RATING = "rating_ai";
    public static final String PREFS_AI_Image = "profile_picture_ai";
    public static final String PREFS_AI_inv="inv_ai";
    public static final String PREFS_AI_msg = "msg_ai";
    public static final String PREFS_AI_emoj = "emoj_ai";
    public static final String PREFS_AI_SEX = "sex_ai";
    public static final String PREFS_AI_Setting="settings_ai";

    // Settings details keys
    public static final String PREF_Settings_invisable = "invisable_allow";
    /**
     * This is the JSON key that savePreferencesArray splits into the keys below. Its raw slash
     * string is never stored under this key.
     */
    public static final String PREFS_Settings = "settings";
    /**
     * Slot order in the "settings" string: cn 0, cb 1, emoj 2, msg 3, inv 4, back 5, allow country
     * 6, age 7, sex 8, invisable 9. The keys without a slot (bc, bc1, bc2, pc, prc, backAi,
     * avMoves and others) are written only through other paths.
     */
    public static final String PREF_Settings_cb ="cb";
    public static final String PREF_Settings_bc ="cbo";
    public static final String PREF_Settings_bc1 ="bwc1";
    public static final String PREF_Settings_bc2 ="bwc2";
    public static final String PREF_Settings_pc ="cp";
    public static final String PREF_Settings_prc ="cpr";
    public static final String PREF_Settings_msg ="msg_allow";
    public static final String PREF_Settings_cn ="cn";
    public static final String PREF_Settings_inv ="inv_allow";
    public static final String PREF_Settings_back ="backGgif";
    public static final String PREF_Settings_backAi ="inv_ai_background";
    public static final String PREF_Settings_avMoves ="avMoves";
    public static final String PREF_Settings_mainBack_use ="myBackSameMain";
    public static final String PREFS_Settings_coins = "coins";
    public static final String PREFS_Settings_emoj = "emoj";
    public static final String PREFS_Settings_backGround = "backm";
    public static final String PREF_Settings_cards_table= "cards_table";

    public static final String PREF_allow_country="A_C";
    public static final String PREF_allow_age="A_age";
    public static final String PREF_allow_sex="A_sex";

    /**
     * The cost getters return the stored text without parsing it, or their default when the key is
     * absent, so callers must convert it.
     */
    public static String getSendEmojCost(Context context) {
        return getFromSharedPreferences(context, "send_emoj_cost", "2");
    }
    public static boolean getShowBanner(Context context) {
        // Returns true for any stored value except exactly "0", including when the key is unset
        // (default "1").
        return !getFromSharedPreferences(context, "show_banner", "1").equals("0");
    }
    public static String getVideoAds(Context context) {
        return getFromSharedPreferences(context, "video_ads", "1");
    }
    public static int getCountBanner(Context context) {
        // Parsed values of -1 or below fall back to 15. For example "-3" becomes 15, while "0"
        // stays 0.
        int count = DataVaild.stToint(getFromSharedPreferences(context, "count_banner", "15"));
        if (count <= -1) {
            count = 15;
        }
        return count;
    }

    public static String getSendVideoCost(Context context) {
        return getFromSharedPreferences(context, "send_video_cost", "20");
    }

    public static String getShareGame(Context context) {
        return getFromSharedPreferences(context, "share_game", "15");
    }

    public static String getChangeVisCost(Context context) {
        return getFromSharedPreferences(context, "change_vis_cost", "100");
    }

    public static String getGenderCost(Context context) {
        return getFromSharedPreferences(context, "gender_cost", "25");
    }

    public static String getAgeCost(Context context) {
        return getFromSharedPreferences(context, "age_cost", "15");
    }

    public static String getCountryCost(Context context) {
        return getFromSharedPreferences(context, "country_cost", "10");
    }

    public static String getChangeBackCost(Context context) {
        return getFromSharedPreferences(context, "change_back_cost", "125");
    }

    public static String getBlockInvCost(Context context) {
        return getFromSharedPreferences(context, "block_inv_cost", "15");
    }

    public static String getBlockMsgCost(Context context) {
        return getFromSharedPreferences(context, "block_msg_cost", "15");
    }

    public static String getChangeEmojCost(Context context) {
        return getFromSharedPreferences(context, "change_emoj_cost", "15");
    }

    public static String getColorBackCost(Context context) {
        return getFromSharedPreferences(context, "colorBack_cost", "25");
    }

    public static String getColorNameCost(Context context) {
        return getFromSharedPreferences(context, "colorName_cost", "75");
    }

    public static String getChangePhotoCost(Context context) {
        return getFromSharedPreferences(context, "change_photo_cost", "250");
    }

    public static int getBackCount(Context context) {
        // The count is parsed by DataVaild.stToint, with a default of 1 when the key is missing.
        return DataVaild.stToint(getFromSharedPreferences(context, "back_count", "1"));
    }

    public static int getBackGifCount(Context context) {
        return DataVaild.stToint(getFromSharedPreferences(context, "back_gif_count", "1"));
    }

    public static int getEmojCount(Context context) {
        return DataVaild.stToint(getFromSharedPreferences(context, "emoj_count", "1"));
    }

    public static int getMaxVersion(Context context) {
        // Both version bounds default to 1000 when the key was never saved.
        return DataVaild.stToint(getFromSharedPreferences(context, "max_version", "1000"));
    }

    public static int getMinVersion(Context context) {
        return DataVaild.stToint(getFromSharedPreferences(context, "min_version", "1000"));
    }

    public static String getMyEmail(Context context) {
        return getFromSharedPreferences(context, "email", "");
    }

    public static String getAI_id(Context context) {
        return getFromSharedPreferences(context, "user_id_ai", "");
    }

    public static String getVersionName(Context context) {
        return getFromSharedPreferences(context, "version_name", "v 1.0.0");
    }

    public static String getDescrptionUpdate(Context context) {
        // Passes the stored "des_update_ar" and "des_update_en" texts, each defaulting to "New
        // Version available", to Handel.getDefulltName, which chooses the result.
        return  Handel.getDefulltName(
                getFromSharedPreferences(context, "des_update_ar", "New Version available"),
                getFromSharedPreferences(context, "des_update_en", "New Version available"),
                context
        );
    }

    public static String getAI_CN(Context context) {
        return getFromSharedPreferences(context, "AI_NC", "");
    }

    public static String getAI_EMOJ(Context context) {
        return getFromSharedPreferences(context, "emoj_ai", "1");
    }

    /**
     * A missing key yields defaultValue. An entry stored as a non-String type would make getString
     * throw ClassCastException, and every writer here stores strings.
     */
    private static String getFromSharedPreferences(Context context, String key, String defaultValue) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    public static String getAI_name(Context context) {
        return getFromSharedPreferences(context, "username_ai", "");
    }

    /**
     * Reads the same file directly, with "" when the key is unset.
     */
    public static String getAI_CB(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(PREFS_AI_BC, "");
    }

    public static String getAI_Rating(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(PREFS_AI_RATING, "");
    }

    public static String getAI_Image(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(PREFS_AI_Image, "");
    }
    /**
     * Generic read with "" for a missing key, so an absent entry and a stored empty string look
     * the same.
     */
    public static String loadPreferences(Context context, String key) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(key, "");
    }

    /**
     * apply() updates the in-memory map at once, so a read right after sees the value even before
     * it reaches disk.
     */
    public static void savePreferences(final String key, final String value, Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * Returns right away; the work runs on a new thread. A read made straight after the call may
     * still see old values.
     */
    public static void savePreferencesArray(final JSONObject jsonObject, final Context context, final boolean op) {
        Thread saverThread = new Thread(() -> {
            SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
            // When op is true, every top-level key is stored. The "settings" and "settings_ai"
            // keys are split into slots and "setting" is flattened; every other key is stored as
            // its string form.
            if (op) {
                Iterator<String> keysToCopyIterator = jsonObject.keys();
                while (keysToCopyIterator.hasNext()) {
                    String key = keysToCopyIterator.next();
                    try {
                        // getString converts numbers and booleans to text, so { "coins": 40 } is
                        // stored as "40".
                        String value = jsonObject.getString(key);
                        switch (key) {
                            case "settings":
                                saveSettings(editor, value);
                                break;
                            case "settings_ai":
                                saveAISettings(editor, value);
                                break;
                            case "setting":
                                // The value is parsed as JSON and its own "setting" member is
                                // parsed again, so the input must look like
                                // {"setting":"{\"setting\":\"{...}\"}"} or similar. Each inner key
                                // is then stored directly.
                                saveNestedSettings(editor, new JSONObject(new JSONObject(value).getString(key)));
                                break;
                            default:
                                if (op) {
                                    editor.putString(key, value);
                                }
                                break;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // When op is false, only the "settings" member is applied. If it is missing,
                // nothing is written, but apply() still runs on the empty editor.
                try {
                    String value = jsonObject.getString(PREFS_Settings);
                    saveSettings(editor, value);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // All puts from this call are applied together in one apply().
            editor.apply();
        });
        saverThread.start();
    }

    /**
     * Writes nothing unless the string has exactly ten parts. "a/b/c/d/e/f/g/h/i/j" stores cn=a,
     * cb=b and so on through invisable=j.
     */
    private static void saveSettings(SharedPreferences.Editor editor, String value) {
        if (value != null) {
            // String.split drops trailing empty parts, so "1/2/3/4/5/6/7/8/9/" gives nine items
            // and is ignored as a whole.
            String[] items = value.split("/");
            if (items.length == 10) {
                editor.putString(PREF_Settings_cn, items[0]);
                editor.putString(PREF_Settings_cb, items[1]);
                editor.putString(PREFS_Settings_emoj, items[2]);
                editor.putString(PREF_Settings_msg, items[3]);
                editor.putString(PREF_Settings_inv, items[4]);
                editor.putString(PREF_Settings_back, items[5]);
                editor.putString(PREF_allow_country, items[6]);
                editor.putString(PREF_allow_age, items[7]);
                editor.putString(PREF_allow_sex, items[8]);
                editor.putString(PREF_Settings_invisable, items[9]);
            }
        }
    }

    /**
     * Also requires ten parts, but stores only slots 0 to 5. Slots 6 to 9 are read past and not
     * kept.
     */
    private static void saveAISettings(SharedPreferences.Editor editor, String value) {
        if (value != null) {
            String[] items = value.split("/");
            if (items.length == 10) {
                editor.putString(PREFS_AI_NC, items[0]);
                editor.putString(PREFS_AI_BC, items[1]);
                editor.putString(PREFS_AI_emoj, items[2]);
                editor.putString(PREFS_AI_msg, items[3]);
                editor.putString(PREFS_AI_inv, items[4]);
                editor.putString(PREF_Settings_backAi, items[5]);
            }
        }
    }

    /**
     * Stores each key under its own name, flat, converting values to strings. Keys that fail are
     * skipped.
     */
    private static void saveNestedSettings(SharedPreferences.Editor editor, JSONObject jsonObject) {
        Iterator<String> nestedKeysIterator = jsonObject.keys();
        while (nestedKeysIterator.hasNext()) {
            String nestedKey = nestedKeysIterator.next();
            try {
                String nestedValue = jsonObject.getString(nestedKey);
                editor.putString(nestedKey, nestedValue);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Removes every entry in the file, including the email, password and salt, and always returns
     * true.
     */
    public static boolean clearPreferences(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.clear();
        editor.apply();
        return true;
    }

    /**
     * Reads the same entry as getMyEmail.
     */
    public static String GetEmail(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(PREF_EMAIL, "");
    }

    public static String GetPass(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(PREF_PASSWORD, "");
    }


    public static String GetSalt(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(PREF_SALT, "");
    }

    /**
     * Email, password and salt are each stored under their PREF_ key with apply(), so later Get*
     * calls see them at once.
     */
    public static void SaveEmail(Context context, String Email) {
        SharedPreferences.Editor mPrefsEditor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        mPrefsEditor.putString(PREF_EMAIL, Email);
        mPrefsEditor.apply();
    }

    public static void SavePass(Context context, String password) {
        SharedPreferences.Editor mPrefsEditor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        mPrefsEditor.putString(PREF_PASSWORD, password);
        mPrefsEditor.apply();
    }


    public static void SaveSalt(Context context, String salt) {
        SharedPreferences.Editor mPrefsEditor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        mPrefsEditor.putString(PREF_SALT, salt);
        mPrefsEditor.apply();
    }


}
