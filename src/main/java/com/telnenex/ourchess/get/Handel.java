/*
 * Static helpers with no shared state, for display and data work around the game. They turn epoch
 * milliseconds into UTC date text and back, choose between Arabic and English names by locale, and
 * convert between dp and pixels. Random or parsed hex colour strings become gradient shaders and
 * drawables, and the slash-separated settings string is built here. They also convert between
 * org.json values and string maps and format durations. The random helpers produce "#RRGGBB" or
 * "#AARRGGBB" strings, the forms Color.parseColor reads in the gradient builders, and
 * extractColors pulls such tokens back out of text like the settings string.
 */
package com.telnenex.ourchess.get;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.icu.text.SimpleDateFormat;
import android.icu.util.TimeZone;
import android.os.LocaleList;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;

import androidx.core.net.ParseException;

import com.telnenex.ourchess.R;
import com.telnenex.ourchess.handle.HandleUsers;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Handel {
    /**
     * Formats epoch milliseconds in UTC: 0 gives "1970-01-01 00:00:00" when date is true and
     * "1970-01-01" when it is false. A null argument throws NullPointerException when it is
     * unboxed for new Date.
     */
    public static String LongToTime(Long millisecond, boolean date){
        String pattern;
        if (date){
            pattern = "yyyy-MM-dd HH:mm:ss";
        }else {
            pattern = "yyyy-MM-dd";
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern, Locale.ENGLISH);
        TimeZone timeZone = TimeZone.getTimeZone("UTC");
        dateFormat.setTimeZone(timeZone);
        Date add_time = new Date(millisecond);
        return dateFormat.format(add_time);
    }
    /**
     * Parses "yyyy-MM-dd HH:mm:ss" as UTC, reversing LongToTime(x, true) down to whole seconds:
     * "1970-01-01 00:01:00" gives 60000. Text in any other form is logged and returns 0, which
     * callers cannot tell apart from the epoch itself.
     */
    public static Long TimeToLong(String time){
        Long add_time = Long.valueOf(0);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        TimeZone timeZone = TimeZone.getTimeZone("UTC");
        dateFormat.setTimeZone(timeZone);
        try {
            add_time = dateFormat.parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (java.text.ParseException ex) {
            ex.printStackTrace();
        }
        return add_time;
    }

    /**
     * nextInt(10) yields 0 to 9, exactly the array's indices. Adding a message means growing both
     * the array and that bound.
     */
    public static String getRandomMsg(Context context){
        Random random = new Random();
        String[] msgs = new String[10];
        msgs[0] = context.getString(R.string.msg1);
        msgs[1] = context.getString(R.string.msg2);
        msgs[2] = context.getString(R.string.msg3);
        msgs[3] = context.getString(R.string.msg4);
        msgs[4] = context.getString(R.string.msg5);
        msgs[5] = context.getString(R.string.msg6);
        msgs[6] = context.getString(R.string.msg7);
        msgs[7] = context.getString(R.string.msg8);
        msgs[8] = context.getString(R.string.msg9);
        msgs[9] = context.getString(R.string.msg10);
        int ran = random.nextInt(10);
        return msgs[ran];
    }

    /**
     * Compares only the language part of the first configured locale. Any "ar" locale, whatever
     * its region, returns name_ar, and every other language returns name_en.
     */
    public static String getDefulltName(String name_ar , String name_en , Context context){
        LocaleList locales = context.getResources().getConfiguration().getLocales();
        Locale locale = locales.get(0);
        String defaultLanguage = locale.getLanguage();
        if (defaultLanguage.equals("ar")){
            return name_ar;
        }else {
            return name_en;
        }
    }

    /**
     * Divides by densityDpi/160, the scale against the 160 dpi baseline, and 160f keeps the
     * division in floating point. For example, 300 px at 480 dpi gives 300 / 3 = 100 dp.
     */
    public static float convertPixelsToDp(float px , Context context){
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float dp = px / (metrics.densityDpi / 160f);
        return dp;
    }

    /**
     * Builds a clamped gradient from (0,0) to (x, f) with one stop per colour. The stops step by
     * 1/n from 0, then the last is forced to 1, so three colours get 0, 0.333 and 1. An empty list
     * fails when that last stop is set.
     */
    public static Shader getColourTextString( List<String> backs , float f , float x
    ) {
        int[] color = new int[backs.size()];
        float[] position = new float[backs.size()];
        float posi = 0;
        float posi_i = 1f / backs.size();
        int i = 0 ;
        for (String backColor : backs) {
            color[i] = Color.parseColor(backColor);
            position[i] = posi;
            posi += posi_i;
            i++;
        }
        position[position.length - 1] = 1f;

        Shader linearGradient = new LinearGradient(0f, 0f, x, f, color, position,
                Shader.TileMode.CLAMP);
        return linearGradient;
    }

    public static String getRandomColor() {
        Random random = new Random();

        // Generate random values for red, green, and blue
        int red = random.nextInt(256);
        int green = random.nextInt(256);
        int blue = random.nextInt(256);

        // Combine the RGB values into a hex color string
        String hexColor = String.format("#%02X%02X%02X", red, green, blue);

        // %02X pads each channel to two uppercase hex digits, so channels 10, 255 and 0 give
        // "#0AFF00".
        return hexColor;
    }

    public static String getRandomColorWithTransparency() {
        Random random = new Random();

        // Generate random values for red, green, and blue
        int red = random.nextInt(256);
        int green = random.nextInt(256);
        int blue = random.nextInt(256);

        // Fixed alpha value
        int alpha = 80;

        // Combine the RGBA values into a single string for hex representation
        String hexColor = String.format("#%02X%02X%02X%02X", alpha, red, green, blue);

        // Decimal 80 prints as hex 50 in the leading alpha pair, so the result looks like
        // "#50RRGGBB", about 31% opaque.
        return hexColor;
    }

    /**
     * Drops the alpha of color and keeps its red, green and blue. When P is true, hex 50 is put in
     * front: 0xFFFF0000 gives "#FF0000", or "#50FF0000" with P.
     */
    public static String getRGPColor (int color, boolean P){
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        if (P){
            int transparency = 80;
            return String.format("#%02X%02X%02X%02X", transparency, red, green, blue);
        }else {
            return String.format("#%02X%02X%02X", red, green, blue);
        }
    }


    /**
     * With more than one colour, the first is copied into the last slot so a gradient ends where
     * it starts: three colours come back as A, B, A. A count of zero or less gives an empty list.
     * Any exception is logged and replaced by the fixed black, white, black list.
     */
    public static List<String> generateRandomColors(int numberOfColors) {
        List<String> colors = new ArrayList<>();
        try {
            colors = generateRandomColors(numberOfColors, 0, 254);
            if (numberOfColors > 1){
                colors.set(numberOfColors - 1, colors.get(0));
            }
        }catch (Exception e){
            colors = new ArrayList<>();
            colors.add("#000000");
            colors.add("#ffffff");
            colors.add("#000000");
            e.printStackTrace();
        }

        return colors;
    }

    private static List<String> generateRandomColors(int numberOfColors, int minRGBValue, int maxRGBValue) {
        List<String> colors = new ArrayList<>();
        Random random = new Random();

        for (int i = 0; i < numberOfColors; i++) {
            // nextInt(max - min + 1) + min covers min to max inclusive, so with 0 and 254 no
            // channel reaches FF.
            int red = random.nextInt(maxRGBValue - minRGBValue + 1) + minRGBValue;
            int green = random.nextInt(maxRGBValue - minRGBValue + 1) + minRGBValue;
            int blue = random.nextInt(maxRGBValue - minRGBValue + 1) + minRGBValue;

            String hexColor = String.format("#%02X%02X%02X", red, green, blue);
            colors.add(hexColor);
        }

        return colors;
    }


    // Builds the slash-separated settings string: random colours and defaults for a new account, stored preferences otherwise
    public static  String getFirstSettings (boolean isNewAccount , Context context, boolean P , boolean EDIT){
        // Both branches yield ten slash-separated fields. For a new account, the first field is
        // three colours run together, such as "#A1B2C3#D4E5F6#071829". The second starts and ends
        // with AdminColor, and eight flags follow it.
        StringBuilder settings = new StringBuilder();
        String AdminColor = getRandomColor();
        if (isNewAccount){
            settings.append(getRandomColor()).append(getRandomColor()).append(getRandomColor())
                    .append("/")
                    .append(AdminColor)
                    .append(getRandomColor()).append(AdminColor)
                    .append("/1/1/1/1/0/0/0/0");
        }else {
            String IND_1 = SharedPreferencesHelper.loadPreferences(context,"cn");
            String IND_2 = SharedPreferencesHelper.loadPreferences(context,"cb");
            String IND_3 = SharedPreferencesHelper.loadPreferences(context,"emoj");
            String IND_4 = SharedPreferencesHelper.loadPreferences(context,"msg_allow");
            String IND_5 = SharedPreferencesHelper.loadPreferences(context,"inv_allow");
            String IND_6 = SharedPreferencesHelper.loadPreferences(context,"backGgif");
            String IND_A2 = SharedPreferencesHelper.loadPreferences(context,"A_C");
            String IND_A3 = SharedPreferencesHelper.loadPreferences(context,"A_age");
            String IND_A4 = SharedPreferencesHelper.loadPreferences(context,"A_sex");
            // When P is true, a stored "0" in A_C, A_age or A_sex is replaced by the country, by
            // the age from birth_date, or by the sex. Any other stored value becomes "0".
            if (P){
                IND_A2 = IND_A2.equals("0") ? SharedPreferencesHelper.loadPreferences(context,"country"):"0";
            }if (P){
                IND_A3 = IND_A3.equals("0") ? HandleUsers.ageCalculator(SharedPreferencesHelper.loadPreferences(context,"birth_date")):"0";
            }if (P){
                IND_A4 = IND_A4.equals("0") ? SharedPreferencesHelper.loadPreferences(context,"sex"):"0";
            }
            String IND_7 = SharedPreferencesHelper.loadPreferences(context,"invisable_allow");
            settings.append(IND_1).append("/")
                    .append(IND_2).append("/")
                    .append(IND_3).append("/")
                    .append(IND_4).append("/")
                    .append(IND_5).append("/")
                    .append(IND_6).append("/")
                    .append(IND_A2).append("/")
                    .append(IND_A3).append("/")
                    .append(IND_A4).append("/")
                    .append(IND_7);
        }
        return settings.toString();
    }


    /**
     * The eight-digit branch is tried first, so "#50AABBCC" stays whole. Run-together colours such
     * as "#AABBCC#DDEEFF" split at each "#" into two entries.
     */
    public static List<String> extractColors(String input) {
        List<String> colorCodes = new ArrayList<>();

        // Define a regular expression pattern to match color codes (6 or 8 hex characters with "#" prefix)
        String colorPattern = "#([0-9a-fA-F]{8}|[0-9a-fA-F]{6})";
        Pattern pattern = Pattern.compile(colorPattern);
        Matcher matcher = pattern.matcher(input);

        while (matcher.find()) {
            // Extract the matched color code and add it to the list
            String colorCode = "#" + matcher.group(1);
            colorCodes.add(colorCode);
        }

        return colorCodes;
    }
    /**
     * A six-digit match such as #AABBCC becomes #70AABBCC, with alpha 0x70, about 44% opaque, in
     * front.
     */
    public static List<String> extractColorsUsers(String input) {
        List<String> colorCodes = new ArrayList<>();

        // Define a regular expression pattern to match color codes (6 or 8 hex characters with "#" prefix)
        String colorPattern = "#([0-9a-fA-F]{8}|[0-9a-fA-F]{6})";
        Pattern pattern = Pattern.compile(colorPattern);
        Matcher matcher = pattern.matcher(input);

        while (matcher.find()) {
            // Extract the matched color code and add it to the list
            String colorCode = "#" + "70" + matcher.group(1);
            colorCodes.add(colorCode);
        }

        return colorCodes;
    }
    /**
     * With P true, "[a, b]" loses its first and last characters and gives a and b. Null input, or
     * text shorter than two characters when P is true, throws inside the try and returns an empty
     * list. split drops trailing empty pieces, so "a,b," gives two entries.
     */
    public static List<String> stringToList(String input, boolean P) {
        List<String> stringList = new ArrayList<>();

        try {
            // Optionally remove the enclosing brackets, then split by comma
            input = P ? input.substring(1, input.length() - 1) : input;
            String[] elements = input.split(",");

            for (String element : elements) {
                // Remove leading and trailing spaces and add to the list
                stringList.add(element.trim());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return stringList;
    }

    /**
     * Scales by the horizontal physical dpi over 160, not by the logical density the float
     * overload uses, and rounds: at xdpi 320, 10 dp becomes 20 px.
     */
    public static float dpToPx(int dp, Context context) {
        // Get the display metrics
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();

        // Calculate the pixel density
        float density = displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT;

        // Round the result to the nearest integer
        return Math.round(dp * density);
    }
    public static float dpToPx(float dp, Context context) {
        // Get the display metrics
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();

        // Calculate the pixel density
        float density = displayMetrics.density;

        return density * dp;
    }

    /**
     * Stops are spaced evenly from 0 to 1, so three colours get 0, 0.5 and 1. A null tileMode
     * picks CLAMP, MIRROR or REPEAT at random. Any setup exception, such as an unreadable colour,
     * is logged and returns null, so callers must check the result.
     */
    public static PaintDrawable getBackgroundFromList (List<String> colorsStringValue, Shader.TileMode tileMode, float degree, int RadiuesDp, Context context){
        try {
            int[] colors = new int[colorsStringValue.size()];
            float[] positions = new float[colorsStringValue.size()];

            List<Integer> colorsIntValue = new ArrayList<>();
            for (int i = 0; i < colorsStringValue.size(); i++) {
                colorsIntValue.add(Color.parseColor(colorsStringValue.get(i)));
            }

            int intColor = colorsStringValue.size();
            for (int i = 0; i < intColor; i++) {
                colors[i] = colorsIntValue.get(i);
                positions[i] = (float) i / (intColor - 1);
            }

            Random random = new Random();
            int rand = random.nextInt(3);
            Shader.TileMode[] TT = new Shader.TileMode[]{
                    Shader.TileMode.CLAMP, Shader.TileMode.MIRROR, Shader.TileMode.REPEAT
            };
            Shader.TileMode randomTileMode = (tileMode == null) ? TT[rand] : tileMode;

            // resize gets the drawable's current bounds, and the end point uses the cosine of
            // degree scaled by width and the sine scaled by height. At 0° the gradient ends at
            // (width, 0), running left to right, and at 90° it ends near (0, height).
            ShapeDrawable.ShaderFactory shaderFactory = new ShapeDrawable.ShaderFactory() {
                @Override
                public Shader resize(int width, int height) {
                    try {
                        double radians = Math.toRadians(degree);
                        float cos = (float) (Math.cos(radians) * width);
                        float sin = (float) (Math.sin(radians) * height);

                        Shader linearGradient = new LinearGradient(0f, 0f, cos, sin, colors, positions, randomTileMode);
                        return linearGradient;
                    }catch (Exception e){
                        e.printStackTrace();
                        return null;
                    }
                }
            };

            PaintDrawable p = new PaintDrawable();
            p.setShape(new RectShape());
            p.setShaderFactory(shaderFactory);
            if (RadiuesDp > 0){
                // RadiuesDp is an int, so this calls the xdpi-based dpToPx. A radius of zero or
                // less leaves square corners.
                p.setCornerRadius(dpToPx(RadiuesDp, context));
            }

            return p;

        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }


    /**
     * If any getString throws, the caller gets an empty map, never a partial one.
     */
    public static Map<String, String> jsonObjectToMap(JSONObject jsonObject) {
        Map<String, String> map = new HashMap<>();
        Iterator<String> keys = jsonObject.keys();

        while (keys.hasNext()) {
            String key = keys.next();
            try {
                String value = jsonObject.getString(key);
                map.put(key, value);
            } catch (JSONException e) {
                return new HashMap<>();
            }
        }

        return map;
    }
    /**
     * Unlike jsonObjectToMap, nothing is caught here. An element that is not an object, or a value
     * that cannot be read, throws JSONException.
     */
    public static List<Map<String, String>> jsonObsjectToMap(JSONArray jsonObjectList) throws JSONException {
        List<Map<String, String>> mapList = new ArrayList<>();

        for (int i = 0; i < jsonObjectList.length(); i++) {
            Map<String, String> map = new HashMap<>();
            JSONObject jsonObject = jsonObjectList.getJSONObject(i);

            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                String value = jsonObject.getString(key);
                map.put(key, value);
            }

            mapList.add(map);
        }

        return mapList;
    }

    /**
     * Each entry becomes its own object, so {a=1} gives [{"key":"a","value":"1"}]. Element order
     * follows the map's iteration order.
     */
    public static JSONArray mapToJsonArray(Map<String, String> map) throws JSONException {
        JSONArray jsonArray = new JSONArray();

        for (Map.Entry<String, String> entry : map.entrySet()) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("key", entry.getKey());
            jsonObject.put("value", entry.getValue());
            jsonArray.put(jsonObject);
        }

        return jsonArray;
    }

    public static JSONObject mapToJsonObject(Map<String, String> map) throws JSONException {
        JSONObject jsonObject = new JSONObject();

        for (Map.Entry<String, String> entry : map.entrySet()) {
            jsonObject.put(entry.getKey(), entry.getValue());
        }

        return jsonObject;
    }


    /**
     * 3723456 ms gives "01:02:03", and 83456 gives "01:23". Under a minute, the seconds are
     * followed by truncated hundredths, so 5678 gives "05:67". A null time throws on unboxing.
     */
    public static CharSequence formatTimeWithSmallMillis(Long time) {
        long hours = time / (1000 * 60 * 60);
        long minutes = (time % (1000 * 60 * 60)) / (1000 * 60);
        long seconds = (time % (1000 * 60)) / 1000;
        long millis = (time % 1000) / 10;
        

        if (hours > 0){
            String formattedTime = String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds);
            SpannableString spannableString = new SpannableString(formattedTime);
            return spannableString;
        }else if (minutes > 0){
            String formattedTime = String.format(Locale.US, "%02d:%02d", minutes, seconds);
            SpannableString spannableString = new SpannableString(formattedTime);
            return spannableString;
        }else{
            // Format seconds
            String formattedSeconds = String.format(Locale.US, "%02d", seconds);

            // Format hundredths of a second with a smaller text size
            String formattedMillis = String.format(Locale.US, ":%02d", millis);

            // Combine the formatted seconds and milliseconds
            String formattedTime = formattedSeconds + formattedMillis;

            // Create a SpannableString and set the text size for milliseconds
            SpannableString spannableString = new SpannableString(formattedTime);
            // In "05:67", the span covers characters 2 to 5, which draws ":67" at half size.
            spannableString.setSpan(new RelativeSizeSpan(0.5f), formattedSeconds.length(), formattedTime.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            return spannableString;
        }
    }
}
