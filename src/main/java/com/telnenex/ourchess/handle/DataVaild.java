/*
 * Validates user input for registration, chat and links. Lengths are checked against integer
 * resources, formats with regular expressions, and names also through the BadWordsFilter held by
 * MainActivity. IsRegistrationDataVild chains the single checks into one result code, and the
 * static helpers parse YouTube links, read the clipboard and convert digit strings.
 */
package com.telnenex.ourchess.handle;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.telnenex.ourchess.MainActivity;
import com.telnenex.ourchess.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DataVaild {
    private final Context context;

    public DataVaild(Context context) {
        this.context = context;
    }
    /**
     * Both bounds are inclusive and come from R.integer.min_pass and R.integer.max_pass.
     */
    public boolean IsPasswordVaild(String pass){
        return context.getResources().getInteger(R.integer.max_pass) >= pass.length() && pass.length() >= context.getResources().getInteger(R.integer.min_pass);
    }
    /**
     * The top-level domain must be two to four letters, so an address ending in ".museum" is
     * rejected.
     */
    public boolean IsValidEmail(String email) {
        String emailPattern = "^[A-Za-z0-9._%-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,4}$";
        Pattern pattern = Pattern.compile(emailPattern);
        Matcher matcher = pattern.matcher(email);
        return matcher.matches();
    }
    public boolean IsCodeVaild(String code){
        return code.length() == context.getResources().getInteger(R.integer.code_len);
    }
    public boolean IsValidName(String name){
        // Only works when the constructor got a MainActivity; otherwise the cast throws.
        BadWordsFilter badWordsFilter = ((MainActivity) context).badWordsFilter;
        return badWordsFilter.isClear(name) && containsOnlyLettersAndDigits(name) && context.getResources().getInteger(R.integer.min_name) <= name.length() && name.length() <= context.getResources().getInteger(R.integer.max_name);
    }
    public static boolean containsOnlyLettersAndDigits(String str) {
        String regex = "^[a-zA-Z0-9ء-ي]+$";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(str);
        return matcher.matches();
    }
    public boolean IsDateRight(String dateString){
        // SimpleDateFormat is lenient by default, so out-of-range values such as month 13 roll
        // over instead of failing; only text that can't be read with the pattern returns false.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        try {
            sdf.parse(dateString);
            return true;
        } catch (ParseException e) {
            return false;
        }
    }
    public boolean IsVaildMsg(String text){
        if (text == null)
            return false;
        // The limit applies to the trimmed length, so surrounding spaces don't count and all-space
        // text fails.
        return !text.trim().isEmpty() && context.getResources().getInteger(R.integer.max_msg) >= text.trim().length();
    }
    /**
     * Checks run in a fixed order and the first failure decides the code: 1 all passed, 2 name, 3
     * email, 4 date, 5 password length, 6 passwords differ, 7 sex left at "-1", 10 country empty
     * or absent. A missing "nik" or "pass" key throws NullPointerException via requireNonNull.
     */
    public int IsRegistrationDataVild(Map<String,String> data){
        if (!IsValidName(Objects.requireNonNull(data.get("nik"))))
            return 2;
        if (!IsValidEmail(data.get("email")))
            return 3;
        if (!IsDateRight(data.get("date")))
            return 4;
        if (!IsPasswordVaild(Objects.requireNonNull(data.get("pass"))))
            return 5;
        if (!Objects.equals(data.get("pass"), data.get("repass")))
            return 6;
        if (Objects.equals(data.get("sex"), "-1"))
            return 7;
        if (Objects.equals(data.get("country"), "") || data.get("country") == null)
            return 10;
        return  1;
    }
    public boolean IsSaltVaild(String code){
        return code.length() == 44;
    }
    public static boolean isValidYouTubeVideoId(String videoId) {
        String regex = "^[\\w\\-]{11}$";
        Pattern pattern = Pattern.compile(regex);
        return pattern.matcher(videoId).matches();
    }
    public static String extractYouTubeVideoId(String url) {
        // Anchored at the start, the id ends at the first character outside letters, digits,
        // underscore or dash, so "youtu.be/abc123?t=5" yields "abc123"; null means no match.
        String regex = "(?i)^(?:https?://)?(?:www\\.)?(?:youtube\\.com/watch\\?v=|youtu\\.be/)([\\w\\-]+)";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(url);
        if (matcher.find()) {
            return matcher.group(1);
        }
        return null;
    }
    public static String extractYouTubeVideoIdShort(String url) {
        String regex = "(?i)^(?:https?://)?(?:www\\.)?(?:youtube\\.com/(?:shorts/|watch\\?v=)|youtu\\.be/)([\\w\\-]+)";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(url);
        if (matcher.find()) {
            return matcher.group(1);
        }
        return null;
    }

    public static boolean isValidYouTubeUrl(String url) {
        String regex1 = "(?i)^(?:https?://)?(?:www\\.)?(?:youtube\\.com/watch\\?v=|youtu\\.be/)([\\w\\-]+)";
        Pattern pattern1 = Pattern.compile(regex1);
        Matcher matcher1 = pattern1.matcher(url);

        if (matcher1.find()) {
            return true;
        }

        String regex2 = "(?i)^(?:https?://)?(?:www\\.)?(?:youtube\\.com/(?:shorts/|watch\\?v=)|youtu\\.be/)([\\w\\-]+)";
        Pattern pattern2 = Pattern.compile(regex2);
        Matcher matcher2 = pattern2.matcher(url);

        return matcher2.find();
    }

    public static String pasteTextFromClipboard(Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null && clipboard.hasPrimaryClip()) {
            // Only the first item of the primary clip is read; null comes back when there is no
            // clipboard service, no clip, or no text.
            ClipData.Item item = clipboard.getPrimaryClip().getItemAt(0);
            if (item != null && item.getText() != null) {
                return item.getText().toString();
            }
        }
        return null;
    }
    /**
     * Returns -1 for null or for anything not made only of ASCII digits after trimming: "  42 "
     * gives 42, "-5" gives -1. A digit string above Integer.MAX_VALUE makes parseInt throw
     * NumberFormatException.
     */
    public  static int stToint(String str){
        if (str != null) {
            str = str.trim();
            if (str.matches("[0-9]+")) {
                String finalStr = str;
                return Integer.parseInt(finalStr.trim());
            }
        }
        return -1;
    }
}
