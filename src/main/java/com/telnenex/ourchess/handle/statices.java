/*
 * Static helpers and shared display settings for the chess and card screens. loadSettings and
 * get_BoardPiecesFaces copy stored preferences and dimension resources into public static fields,
 * which other drawing code reads, so those fields hold zero, false or null until one of those
 * methods has run. get_BoardPiecesFaces and isSameDrawable are instance methods, yet
 * get_BoardPiecesFaces writes the same static fields as loadSettings. The remaining methods stand
 * alone: they style text, list and delete files in app storage, flatten FEN boards, label board
 * edges, and build player views whose emoji buttons call into MainActivity and whichever game
 * fragment is active.
 */
package com.telnenex.ourchess.handle;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.os.Handler;
import android.os.IBinder;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.telnenex.basra.Basra;
import com.telnenex.basra.Tarneeb;
import com.telnenex.ourchess.MainActivity;
import com.telnenex.ourchess.OnDismissListenerPopUsers;
import com.telnenex.ourchess.R;
import com.telnenex.ourchess.adapters.AdapaterLevel;
import com.telnenex.ourchess.animat.AnimatorCutome;
import com.telnenex.ourchess.animat.FadingCircleView;
import com.telnenex.ourchess.animat.PaintText;
import com.telnenex.ourchess.fragments.ChessFragment;
import com.telnenex.ourchess.get.GetLists;
import com.telnenex.ourchess.get.Handel;
import com.telnenex.ourchess.get.SharedPreferencesHelper;
import com.telnenex.ourchess.modeles.Levels;
import com.telnenex.ourchess.pgn.PGNFileWriter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.Random;
import java.util.stream.Collectors;

public class statices {

    /**
     * pr_inv and pr_msg are set by loadSettings; want_HighLight and autoQueen are set by
     * get_BoardPiecesFaces. All four stay false until their method runs.
     */
    public static boolean pr_inv, pr_msg, autoQueen, want_HighLight;
    /**
     * Pixel offsets read from dimension resources by loadSettings, or zero if it was never called
     * with a non-null context. fram_LightP and fram_darkP are drawable resource ids, assigned only
     * when the four frame drawables end up null.
     */
    public static int lr, lr_2d, lr_pop, lr_2d_pop, pw_up, pw_up_2d, pw_up_pop, pw_up_2d_pop
            , rk_up, rk_up_2d, rk_up_pop, rk_up_2d_pop, nk_up, nk_up_2d, nk_up_pop, nk_up_2d_pop
            , bs_up, bs_up_2d, bs_up_pop, bs_up_2d_pop, qu_up, qu_up_2d, qu_up_pop, qu_up_2d_pop
            , kg_up, kg_up_2d, kg_up_pop, kg_up_2d_pop, fram_LightP, fram_darkP;
    /**
     * Dark and light square backgrounds, either gradients or solid colours. After
     * get_BoardPiecesFaces they are either all non-null or all null, because any null clears the
     * whole set.
     */
    public static PaintDrawable fram_dark, fram_Light, fram_dark_pop, fram_Light_pop;
    /**
     * Piece style code read from the "cp" preference, replaced by "1" when the stored value is
     * empty.
     */
    public static String piecesFace;

    /**
     * A null context returns at once and keeps the previous values. A preference value of "2"
     * turns a flag off; every other value, including an empty or unset one, leaves it on.
     */
    public static void loadSettings(Context context) {
        if (context != null) {
            pr_inv = !SharedPreferencesHelper.loadPreferences(context, "inv_allow").equals("2");
            pr_msg = !SharedPreferencesHelper.loadPreferences(context, "msg_allow").equals("2");

            // getDimensionPixelOffset truncates the scaled size to an int, so these values can be
            // a fraction of a pixel smaller than the exact dimension.
            lr = context.getResources().getDimensionPixelOffset(R.dimen.lr);
            lr_2d = context.getResources().getDimensionPixelOffset(R.dimen.lr_2d);
            lr_pop = context.getResources().getDimensionPixelOffset(R.dimen.lr_pop);
            lr_2d_pop = context.getResources().getDimensionPixelOffset(R.dimen.lr_2d_pop);
            pw_up = context.getResources().getDimensionPixelOffset(R.dimen.pw_up);
            pw_up_2d = context.getResources().getDimensionPixelOffset(R.dimen.pw_up_2d);
            pw_up_pop = context.getResources().getDimensionPixelOffset(R.dimen.pw_up_pop);
            pw_up_2d_pop = context.getResources().getDimensionPixelOffset(R.dimen.pw_up_2d_pop);
            rk_up = context.getResources().getDimensionPixelOffset(R.dimen.rk_up);
            rk_up_2d = context.getResources().getDimensionPixelOffset(R.dimen.rk_up_2d);
            rk_up_pop = context.getResources().getDimensionPixelOffset(R.dimen.rk_up_pop);
            rk_up_2d_pop = context.getResources().getDimensionPixelOffset(R.dimen.rk_up_2d_pop);
            nk_up = context.getResources().getDimensionPixelOffset(R.dimen.nk_up);
            nk_up_2d = context.getResources().getDimensionPixelOffset(R.dimen.nk_up_2d);
            nk_up_pop = context.getResources().getDimensionPixelOffset(R.dimen.nk_up_pop);
            nk_up_2d_pop = context.getResources().getDimensionPixelOffset(R.dimen.nk_up_2d_pop);
            bs_up = context.getResources().getDimensionPixelOffset(R.dimen.bs_up);
            bs_up_2d = context.getResources().getDimensionPixelOffset(R.dimen.bs_up_2d);
            bs_up_pop = context.getResources().getDimensionPixelOffset(R.dimen.bs_up_pop);
            bs_up_2d_pop = context.getResources().getDimensionPixelOffset(R.dimen.bs_up_2d_pop);
            qu_up = context.getResources().getDimensionPixelOffset(R.dimen.qu_up);
            qu_up_2d = context.getResources().getDimensionPixelOffset(R.dimen.qu_up_2d);
            qu_up_pop = context.getResources().getDimensionPixelOffset(R.dimen.qu_up_pop);
            qu_up_2d_pop = context.getResources().getDimensionPixelOffset(R.dimen.qu_up_2d_pop);
            kg_up = context.getResources().getDimensionPixelOffset(R.dimen.kg_up);
            kg_up_2d = context.getResources().getDimensionPixelOffset(R.dimen.kg_up_2d);
            kg_up_pop = context.getResources().getDimensionPixelOffset(R.dimen.kg_up_pop);
            kg_up_2d_pop = context.getResources().getDimensionPixelOffset(R.dimen.kg_up_2d_pop);

        }
    }

    /**
     * Maps the stored table choice "2" to "8" to its drawable. Any other value, including an unset
     * preference, falls through to table 1.
     */
    public static Drawable getTable(Context context) {
        switch (SharedPreferencesHelper.loadPreferences(context, "cards_table")) {
            case "8":
                return AppCompatResources.getDrawable(context, R.drawable.cards_table_8);
            case "7":
                return AppCompatResources.getDrawable(context, R.drawable.cards_table_7);
            case "6":
                return AppCompatResources.getDrawable(context, R.drawable.cards_table_6);
            case "5":
                return AppCompatResources.getDrawable(context, R.drawable.cards_table_5);
            case "4":
                return AppCompatResources.getDrawable(context, R.drawable.cards_table_4);
            case "3":
                return AppCompatResources.getDrawable(context, R.drawable.cards_table_3);
            case "2":
                return AppCompatResources.getDrawable(context, R.drawable.cards_table_2);
            default:
                return AppCompatResources.getDrawable(context, R.drawable.cards_table_1);
        }
    }

    /**
     * Scales dp by densityDpi / 160. For example, 10 dp at 480 dpi gives 10 * 3 = 30 px. The int
     * cast truncates, so 2.7 px becomes 2.
     */
    public static int convertDpToPixel(float dp, Context context) {
        float px = dp * (context.getResources().getDisplayMetrics().densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT);
        return (int) px;
    }

    /**
     * Colours the first occurrence of value red at 80% size and the first occurrence of addPts
     * white at 50% size. For example, text "120 +5" with value "120" and addPts "+5" styles 0..3
     * and 4..6. A null text yields an empty string. If either part is missing, indexOf gives -1
     * and setSpan throws. The exception is logged and the string comes back with whatever spans
     * were already set.
     */
    public static SpannableString changeSizeSomeText(String addPts, String value, String text) {
        SpannableString ss1 = new SpannableString(text == null ? "" : text);
        if (text == null) {
            return ss1;
        }
        try {
            int locationValue = text.indexOf(value);
            int endValue = locationValue + value.length();
            int locationAddPts = text.indexOf(addPts);
            int endAddPts = locationAddPts + addPts.length();
            ss1.setSpan(new ForegroundColorSpan(Color.RED), locationValue, endValue, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss1.setSpan(new RelativeSizeSpan(.8f), locationValue, endValue, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss1.setSpan(new ForegroundColorSpan(Color.WHITE), locationAddPts, endAddPts, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss1.setSpan(new RelativeSizeSpan(.5f), locationAddPts, endAddPts, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return ss1;
        } catch (Exception e) {
            Log.e("Error", "changeSizeSomeText: ", e);
        }
        return ss1;
    }

    /**
     * Two BitmapDrawables are compared pixel by pixel with sameAs, and that result is returned
     * directly. Other drawables match only when their ConstantState objects are equal. A null on
     * either side gives false.
     */
    public boolean isSameDrawable(Context context, Drawable drawable, int resId) {
        Drawable drawable2 = AppCompatResources.getDrawable(context, resId);
        if (drawable != null && drawable2 != null) {
            if (drawable instanceof BitmapDrawable && drawable2 instanceof BitmapDrawable) {
                Bitmap bitmap1 = ((BitmapDrawable) drawable).getBitmap();
                Bitmap bitmap2 = ((BitmapDrawable) drawable2).getBitmap();
                return bitmap1.sameAs(bitmap2);
            }
            if (drawable.getConstantState() != null && drawable.getConstantState().equals(drawable2.getConstantState())) {
                return true;
            }
        }
        return false;
    }

    /**
     * "h" picks from the happy array, "s" from the sad array, and any other value from the draw
     * array. One entry is chosen uniformly at random and turned into an animation resource id by
     * GetLists.toEmojiId. A null forWho throws, and an empty array makes nextInt(0) throw.
     */
    public static int getface(String forWho, Context context) {
        int arrayResId;
        if (forWho.equals("h")) {
            arrayResId = R.array.happy_face;
        } else if (forWho.equals("s")) {
            arrayResId = R.array.sad_face;
        } else {
            arrayResId = R.array.draw_face;
        }
        String[] faces = context.getResources().getStringArray(arrayResId);
        Random rand = new Random();
        int randomIndex = rand.nextInt(faces.length);
        String selectedFace = faces[randomIndex];
        return GetLists.toEmojiId(selectedFace, context);
    }

    /**
     * Despite the name, this reads a folder under the app's private files directory, not the
     * assets. It returns null when the folder is absent or cannot be listed.
     */
    public static String[] getFileNamesFromAssets(Context context, String folderName, boolean isAscending) {
        File appFolder = new File(context.getFilesDir(), folderName);
        if (!appFolder.exists() || !appFolder.isDirectory()) {
            return null;
        }
        File[] files = appFolder.listFiles();
        if (files == null) {
            return null;
        }
        // Sorts by last-modified time: oldest first when isAscending is true, newest first
        // otherwise. Files with equal times keep no particular order.
        Arrays.sort(files, (f1, f2) -> {
            if (isAscending) {
                return Long.compare(f1.lastModified(), f2.lastModified());
            } else {
                return Long.compare(f2.lastModified(), f1.lastModified());
            }
        });
        String[] fileNames = new String[files.length];
        for (int i = 0; i < files.length; i++) {
            // Each entry is "name/millis", for example "game.pgn/12345". File names cannot contain
            // '/', so the name is everything before the last slash.
            fileNames[i] = files[i].getName() + "/" + files[i].lastModified();
        }
        return fileNames;
    }

    /**
     * Only deletes inside the chess folder named by PGNFileWriter. It returns false when the
     * folder or file is missing; otherwise it returns the result of File.delete.
     */
    public static boolean deleteFile(Context context, String fileName) {
        File appFolder = new File(context.getFilesDir(), PGNFileWriter.getFOLDER_CHESS());
        if (!appFolder.exists() || !appFolder.isDirectory()) {
            return false;
        }

        File fileToDelete = new File(appFolder, fileName);
        if (fileToDelete.exists()) {
            return fileToDelete.delete();
        }
        return false;
    }

    /**
     * Flattens the placement field of a FEN into one character per square, rank 8 first, with '*'
     * for empty squares. For example, "rnbqkbnr/pppppppp/8/..." starts "rnbqkbnrpppppppp********".
     * Row lengths are not checked. A null FEN or fewer than eight rows throws inside the try,
     * which is logged; the characters appended so far are returned, so a null FEN gives "".
     */
    public static String convertFENToBoardArrayShot(String FEN) {
        // Build the board as a string of characters
        StringBuilder insert = new StringBuilder();
        try {
            // Split the FEN into its parts (board, active color, castling, etc.)
            String[] fenParts = FEN.split(" ");
            // Get the board part of the FEN (the first part)
            String board = fenParts[0];
            // Split the board part into rows by slashes
            String[] rows = board.split("/");
            // Process each row and fill the board string
            for (int i = 0; i <= 7; i++) {  // All eight rows
                // rows[i] throws once i passes the last row, which stops the loop early for short
                // placement strings.
                String row = rows[i];
                char n;
                for (char c : row.toCharArray()) {
                    if (Character.isDigit(c)) {
                        // Each digit in a row expands to that many '*' characters, so "3p4"
                        // becomes "***p****".
                        n = '*';
                        // If it's a digit, fill the next 'n' squares with '*' (empty squares)
                        int emptySquares = Character.getNumericValue(c);
                        for (int j = 0; j < emptySquares; j++) {
                            insert.append(n);
                        }
                    } else {
                        // Otherwise, just add the piece as is (e.g., 'r' for rook, 'N' for knight, etc.)
                        insert.append(c);
                    }
                }
            }
        } catch (Exception e) {
            Log.e("Error", "convertFENToBoardArray: ", e);
        }
        return insert.toString();
    }

    /**
     * Labels up to sixteen edge views: the first eight get file letters and the last eight get
     * rank digits. A seventeenth view would index past both arrays and throw.
     */
    public static void setLetters(AppCompatTextView[] v, boolean movelist, boolean big, Context context) {
        int[] c = new int[16];
        int w = context.getColor(R.color.white);
        int b = context.getColor(R.color.black);
        // Colours alternate so each label contrasts with its square. File labels start white and
        // rank labels start black.
        c[0] = w;
        c[1] = b;
        c[2] = w;
        c[3] = b;
        c[4] = w;
        c[5] = b;
        c[6] = w;
        c[7] = b;

        c[8] = b;
        c[9] = w;
        c[10] = b;
        c[11] = w;
        c[12] = b;
        c[13] = w;
        c[14] = b;
        c[15] = w;
        // Zero means keep the layout's text size. big sets 4, which setTextSize(float) treats as
        // sp.
        float si = 0;
        if (big) {
            si = 4f;
        }
        char[] ch;
        // movelist gives A..H with ranks 8..1; otherwise the order is reversed (H..A, 1..8) for
        // the flipped board.
        if (movelist) {
            ch = "ABCDEFGH87654321".toCharArray();
        } else {
            ch = "HGFEDCBA12345678".toCharArray();
        }

        int i = 0;

        for (AppCompatTextView n : v) {
            n.setText(String.valueOf(ch[i]));
            n.setTextColor(c[i]);
            if (si != 0) {
                n.setTextSize(si);
            }
            i++;

        }
    }

    /**
     * Rebuilds the square backgrounds and piece options from preferences. The board style "cbo"
     * chooses one of four results: custom gradients from "bwc1" ("5") or "bwc2" ("6"), solid
     * colours ("2"), or resource-id boards, where "3" and "4" pick their own drawables and
     * anything else picks the default pair.
     */
    public void get_BoardPiecesFaces(Context context) {
        int custS = context.getResources().getInteger(R.integer.color_for_custome_board);
        String bg = SharedPreferencesHelper.loadPreferences(context, "cbo");
        StringBuilder colcur1 = new StringBuilder(), colcur2 = new StringBuilder(), colcur3 = new StringBuilder(), colcur4 = new StringBuilder();
        String colorsHex1 = SharedPreferencesHelper.loadPreferences(context, "bwc1");
        String colorsHex2 = SharedPreferencesHelper.loadPreferences(context, "bwc2");
        // Each slash-separated piece goes into the first builder until that builder holds custS *
        // 7 characters, and all later pieces go into the second. The length check runs before
        // appending, so the first builder can overshoot the limit by one piece.
        String[] l1 = colorsHex1.split("/"), l2 = colorsHex2.split("/");
        for (String string : l1) {
            if (colcur1.toString().length() < (custS * 7)) {
                colcur1.append(string);
            } else {
                colcur2.append(string);
            }
        }
        for (String string : l2) {
            if (colcur3.toString().length() < (custS * 7)) {
                colcur3.append(string);
            } else {
                colcur4.append(string);
            }
        }
        if (bg.equals("5") && !colcur1.toString().isEmpty() && !colcur2.toString().isEmpty()) {
            // The second builder comes first in the joined string. The first three extracted
            // colours form the dark gradient and the next three form the light gradient, so at
            // least six colours are required.
            List<String> clist = Handel.extractColors(colcur2.toString() + colcur1);
            // When five or fewer colours come out, nothing is assigned here, and the four fields
            // keep whatever an earlier call left in them.
            if (clist.size() > 5) {
                List<String> d = new ArrayList<>();
                List<String> li = new ArrayList<>();
                d.add(clist.get(0));
                d.add(clist.get(1));
                d.add(clist.get(2));
                li.add(clist.get(3));
                li.add(clist.get(4));
                li.add(clist.get(5));
                fram_dark = Handel.getBackgroundFromList(d, Shader.TileMode.REPEAT, 45, 0, context);
                fram_Light = Handel.getBackgroundFromList(li, Shader.TileMode.REPEAT, 45, 0, context);
                // The pop drawables are built by separate calls with the same arguments, so the
                // popup board never shares a drawable object with the main board.
                fram_dark_pop = Handel.getBackgroundFromList(d, Shader.TileMode.REPEAT, 45, 0, context);
                fram_Light_pop = Handel.getBackgroundFromList(li, Shader.TileMode.REPEAT, 45, 0, context);
            }
        } else if (bg.equals("6") && !colcur3.toString().isEmpty() && !colcur4.toString().isEmpty()) {
            List<String> clist = Handel.extractColors(colcur4.toString() + colcur3);
            if (clist.size() > 5) {
                List<String> d = new ArrayList<>();
                List<String> li = new ArrayList<>();
                d.add(clist.get(0));
                d.add(clist.get(1));
                d.add(clist.get(2));
                li.add(clist.get(3));
                li.add(clist.get(4));
                li.add(clist.get(5));
                fram_dark = Handel.getBackgroundFromList(d, Shader.TileMode.REPEAT, 45, 0, context);
                fram_Light = Handel.getBackgroundFromList(li, Shader.TileMode.REPEAT, 45, 0, context);
                fram_dark_pop = Handel.getBackgroundFromList(d, Shader.TileMode.REPEAT, 45, 0, context);
                fram_Light_pop = Handel.getBackgroundFromList(li, Shader.TileMode.REPEAT, 45, 0, context);
            }
        } else if (bg.equals("2")) {
            fram_dark = new PaintDrawable(context.getColor(R.color.color_board_b));
            fram_Light = new PaintDrawable(context.getColor(R.color.color_board_w));
            fram_dark_pop = new PaintDrawable(context.getColor(R.color.color_board_b));
            fram_Light_pop = new PaintDrawable(context.getColor(R.color.color_board_w));
        } else {
            fram_dark = null;
            fram_Light = null;
            fram_dark_pop = null;
            fram_Light_pop = null;
        }
        // If even one of the four is null, all four are cleared. The board therefore never mixes a
        // gradient square with a resource-id square.
        if (fram_Light == null || fram_dark == null || fram_Light_pop == null || fram_dark_pop == null) {
            fram_dark = null;
            fram_Light = null;
            fram_dark_pop = null;
            fram_Light_pop = null;
        }
        // Resource ids are set only on this fallback path. When the drawables are kept,
        // fram_LightP and fram_darkP keep their previous values.
        if (fram_Light == null || fram_dark == null || fram_Light_pop == null || fram_dark_pop == null) {
            if (bg.equals("3")) {
                fram_LightP = R.drawable.lightc;
                fram_darkP = R.drawable.darkc;
            } else if (bg.equals("4")) {
                fram_LightP = R.drawable.lightd;
                fram_darkP = R.drawable.darkd;
            } else {
                fram_LightP = R.drawable.light;
                fram_darkP = R.drawable.dark;
            }
        }
        // Highlighting is on unless the stored value is "2". Auto-queen works the other way and is
        // on only when the value is "2".
        want_HighLight = !SharedPreferencesHelper.loadPreferences(context, "avMoves").equals("2");
        autoQueen = SharedPreferencesHelper.loadPreferences(context, "cpr").equals("2");
        piecesFace = SharedPreferencesHelper.loadPreferences(context, "cp");
        if (piecesFace.isEmpty()) {
            piecesFace = "1";
        }
    }

    /**
     * Fills the AI opponent panel, or hides it when MainActivity.aiAva is false. Adapter and
     * button changes go through the handler so they run on its looper. context must be a
     * MainActivity, because the challenge path casts it.
     */
    public static void preppareAiView(Context context, Handler handler, View aiPage, int lev
            , boolean shange, OnDismissListenerPopUsers usersInv, PopupWindow popupWindow) {
        if (MainActivity.aiAva) {
            List<Levels> all = GetLists.getLevelsList(context, lev);
            AdapaterLevel adapaterLevel = new AdapaterLevel(context, all);
            AppCompatTextView textAiName = aiPage.findViewById(R.id.text_ai_name);
            textAiName.setText(SharedPreferencesHelper.loadPreferences(context, "username_ai"));
            new PaintText(textAiName, SharedPreferencesHelper.loadPreferences(context, "AI_NC"));
            AppCompatSpinner spinnerLev = aiPage.findViewById(R.id.spinner_level);
            handler.post(() -> spinnerLev.setAdapter(adapaterLevel));
            LottieAnimationView imageSt = aiPage.findViewById(R.id.img_st_ai);
            AppCompatImageButton ai_chall = aiPage.findViewById(R.id.ai_chall);
            imageSt.setAnimation(GetLists.toEmojiId(SharedPreferencesHelper.loadPreferences(context, "emoj_ai"), context));
            imageSt.playAnimation();
            // shange false means the normal AI tab: tapping sends a challenge for the chosen
            // level. shange true with both the listener and the popup present turns the button
            // into an add button inside an invite popup. shange true without them hides the panel.
            if (!shange) {

                ai_chall.setOnClickListener(view -> {
                    view.setEnabled(false);
                    // -1 marks that no level is selected. The spinner is shaken instead of sending
                    // anything.
                    int level = -1;
                    Levels levels = (Levels) spinnerLev.getSelectedItem();
                    if (levels != null) {
                        level = levels.getLevel();
                    }
                    if (level == -1) {
                        new AnimatorCutome().shakeX(spinnerLev, 3);
                    } else {
                        ((MainActivity) context).drawViews.showChallengeBoxAllGames(SharedPreferencesHelper.getAI_id(context), SharedPreferencesHelper.getAI_name(context), SharedPreferencesHelper.getAI_CN(context)
                                , SharedPreferencesHelper.getAI_Image(context), level + "", null, null);
                    }
                    // The button is re-enabled after 1000 ms, so repeated taps within a second do
                    // nothing.
                    view.postDelayed(() -> view.setEnabled(true), 1000);
                });

            } else if (usersInv != null && popupWindow != null) {
                handler.post(() -> {
                    try {
                        ai_chall.setImageResource(R.drawable.click_add);
                        ai_chall.setOnClickListener(view -> {
                            try {
                                handler.post(() -> {
                                    // The popup is dismissed before the level is checked, so it
                                    // closes even when no level is chosen. The AI's name, id,
                                    // colour, picture and the level go to the invite listener.
                                    popupWindow.dismiss();
                                    int level = -1;
                                    Levels levels = (Levels) spinnerLev.getSelectedItem();
                                    if (levels != null) {
                                        level = levels.getLevel();
                                    }
                                    if (level == -1) {
                                        new AnimatorCutome().shakeX(spinnerLev, 3);
                                    } else {
                                        usersInv.onDismiss(SharedPreferencesHelper.loadPreferences(context, "username_ai"),
                                                SharedPreferencesHelper.loadPreferences(context, "user_id_ai"),
                                                SharedPreferencesHelper.loadPreferences(context, "AI_NC"),
                                                SharedPreferencesHelper.loadPreferences(context, "profile_picture_ai"), level);
                                    }
                                });
                            } catch (Exception e) {
                                Log.e("Error", "preppareAiView: ", e);
                            }
                        });
                    } catch (Exception e) {
                        Log.e("Error", "preppareAiView: ", e);
                    }
                });

            } else {
                aiPage.post(() -> aiPage.setVisibility(View.GONE));
            }
        } else {
            aiPage.post(() -> aiPage.setVisibility(View.GONE));
        }
    }

    /**
     * 100000 plus a value from 0 to 899999 gives 100000..999999, so the result always has six
     * digits. A new Random is made on every call, and repeated ids are possible.
     */
    public static int randomId() {
        Random random = new Random();
        int randomSixDigitNumber = ((100000 + random.nextInt(900000)));
        return randomSixDigitNumber;
    }

    /**
     * Asks the system to hide the keyboard three times: twice with the decor view's window token,
     * using flags 0 and then HIDE_NOT_ALWAYS, and once with the focused view's token. This covers
     * whichever window currently owns the input.
     */
    public static void hideSoftKeyboard(Activity context) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        View view = context.getCurrentFocus();
        if (inputMethodManager != null) {
            IBinder w = context.getWindow().getDecorView().getRootView().getWindowToken();
            inputMethodManager.hideSoftInputFromWindow(w, 0);
            inputMethodManager.hideSoftInputFromWindow(w, InputMethodManager.HIDE_NOT_ALWAYS);
            if (view != null)
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * A null gender leaves the border untouched. "male" gets the male colour, and every other
     * non-null value gets the female colour.
     */
    public static void setBoarderImage(CircleImageView back, String gender, Context context) {

        if (gender != null) {
            back.setBorderColor((context.getColor(gender.equals("male") ? R.color.male_board : R.color.female_board)));
        }
    }

    /**
     * Upper-cases only the first character, using the default locale, and leaves the rest as is,
     * so "hELLO" becomes "HELLO". Null and empty strings come back unchanged.
     */
    public static String capitalizeFirstLetter(String t) {

        try {
            if (t == null || t.isEmpty()) {
                return t;
            }
            String cap = t.substring(0, 1).toUpperCase() + t.substring(1);
            return cap;
        } catch (Exception e) {
            Log.e("Error", "capitalizeFirstLetter: ", e);
        }
        return t;
    }

    /**
     * A converted value of zero or less gives 0. Otherwise integer division by 40 applies, so 1500
     * gives 37 and anything below 40 gives 0.
     */
    public static int getRating(String from) {
        int rating = DataVaild.stToint(from);
        if (rating < 0) {
            return 0;
        }
        if (rating == 0) {
            return 0;
        }
        rating /= 40;
        return rating;
    }

    /**
     * Parses text in List.toString form, so "[a, b, c]" gives [a, b, c]. Null, "[]" and "0" give
     * an empty list, while "" gives a list holding one empty string. An element that itself
     * contains "/" is split into several entries.
     */
    public static List<String> stringToList(String string) {
        try {
            if (string != null && !string.equals("[]") && !string.equals("0")) {
                String[] u2 = string.replace("[", "").replace("]", "").replace(", ", "/").split("/");
                return Arrays.stream(u2).map(String::trim).collect(Collectors.toList());
            } else {
                return new ArrayList<>();
            }
        } catch (Exception e) {
            Log.e("Error", "stringToList: ", e);
        }
        return new ArrayList<>();
    }

    /**
     * Inflates the plain row (with rating) or the round vip row (with emoji controls). The row's
     * tag is "name,colour,image", and the image's tag holds the fading circle view so other code
     * can reach it from the image. Any exception is logged and null is returned, and context must
     * be a MainActivity.
     */
    public static View getViewPlayer(Context context, String name, String rating, String c, String imP, int id, long in, boolean vip, int... id2) {
        try {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View v;
            if (!vip) {
                v = inflater.inflate(R.layout.player_item, null);
                CircleImageView cImage = v.findViewById(R.id.p_image);
                AppCompatTextView pName = v.findViewById(R.id.p_name);
                AppCompatTextView pRate = v.findViewById(R.id.p_rating);
                v.setTag(name + "," + c + "," + imP);
                cImage.setTag((FadingCircleView) v.findViewById(R.id.fadingCircleView));
                pRate.setText(rating);
                pName.setText(name);
                new PaintText(pName, c);
                ((MainActivity) (context)).bind(imP, cImage);
                clickTextView(context, pName);
            } else {
                v = inflater.inflate(R.layout.player_item_circal, null);
                CircleImageView cImage = v.findViewById(R.id.p_image);
                AppCompatTextView pName = v.findViewById(R.id.p_name);
                v.setTag(name + "," + c + "," + imP);
                cImage.setTag((FadingCircleView) v.findViewById(R.id.fadingCircleView));
                pName.setText(name);
                new PaintText(pName, c);
                ((MainActivity) (context)).bind(imP, cImage);
                clickTextView(context, pName);
                LottieAnimationView emoji_lottie = v.findViewById(R.id.instant_emoji);
                AppCompatImageButton allow_emoji_btn = v.findViewById(R.id.allow_emoji);
                handleInstantButtonAllow(id, allow_emoji_btn, context);
                // id2 lists every player in the game. handleInstantButton uses it to decide
                // whether emoji sending makes sense at all.
                handleInstantButton(id, emoji_lottie, context, in, id2);
            }
            return v;
        } catch (Exception e) {
            Log.e("Error", "getViewPlayer: ", e);
        }
        return null;
    }

    /**
     * The mute toggle appears only for other players whose id is above 10; otherwise it is hidden
     * after layout. The view tag holds the state. A tap on "allow" switches to "not" at full
     * opacity and blocks that player's instant messages, and any other tag switches back to
     * "allow" at 40% opacity.
     */
    public static void handleInstantButtonAllow(int id, AppCompatImageButton allow_emoji_btn, Context context) {
        if (id != MainActivity.MYid && id > 10) {
            allow_emoji_btn.setOnClickListener(view -> {
                MainActivity mainActivity = ((MainActivity) context);
                Basra basra = mainActivity.get_fragments.Get_Basra();
                Tarneeb tarneeb = mainActivity.get_fragments.GetTarneeb();
                ChessFragment fragment = mainActivity.get_fragments.get_ChessFragment();
                if (view.getTag().equals("allow")) {
                    view.setTag("not");
                    view.setAlpha(1f);
                    mainActivity.drawViews.showHint(view, context.getString(R.string.instant_message_not_allowed_from_player));
                    // Only the first non-null of Basra, chess and Tarneeb is told, in that order,
                    // so at most one game records the change.
                    if (basra != null) {
                        basra.allow_instant(id, false);
                    } else if (fragment != null) {
                        fragment.allow_instant(id, false);
                    } else if (tarneeb != null) {
                        tarneeb.allow_instant(id, false);
                    }
                } else {
                    view.setTag("allow");
                    view.setAlpha(.4f);
                    mainActivity.drawViews.showHint(view, context.getString(R.string.instant_message_allowed_from_player));
                    if (basra != null) {
                        basra.allow_instant(id, true);
                    } else if (fragment != null) {
                        fragment.allow_instant(id, true);
                    } else if (tarneeb != null) {
                        tarneeb.allow_instant(id, true);
                    }
                }

            });
        } else {
            allow_emoji_btn.post(() -> allow_emoji_btn.setVisibility(View.GONE));
        }
    }

    /**
     * Emoji sending is enabled only when id2 contains this user and at least one other player with
     * an id above 10. For example, {MYid, 5} fails and {MYid, 42} passes. An empty id2 fails as
     * well. Tapping your own row sends to everyone in id2; tapping another row sends only to that
     * player.
     */
    public static void handleInstantButton(int id, LottieAnimationView l, Context context, long in, int... id2) {
        boolean found = false, all = false;
        for (int ident : id2) {
            if (ident == MainActivity.MYid) {
                found = true;
                break;
            }
        }
        if (found) {
            for (int ident : id2) {
                if (ident != MainActivity.MYid && ident > 10) {
                    all = true;
                    break;
                }
            }
        } else {
            all = false;
        }
        if (all && id > 10) {
            l.setTag(id);
            l.setOnClickListener(view -> {
                        view.setEnabled(false);
                        view.setAlpha(.4f);
                        if (id == MainActivity.MYid) {
                            ((MainActivity) context).drawViews.showHint(view, context.getString(R.string.send_to_all));
                            ((MainActivity) context).drawViews.showPopPrEmoji(view, id2, null, true);
                        } else {
                            ((MainActivity) context).drawViews.showPopPrEmoji(view, new int[]{id}, null, true);
                        }
                        // After a tap the emoji view stays disabled and dimmed for in
                        // milliseconds. Any exception while restoring it is swallowed.
                        view.postDelayed(() -> {
                            try {
                                view.setEnabled(true);
                                view.setAlpha(1f);
                            } catch (Exception ignored) {
                            }
                        }, in);
                    }
            );
        } else {
            // INVISIBLE keeps the emoji's space in the layout, so rows stay aligned whether or not
            // sending is allowed.
            l.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Each tap moves the name background through a cycle: f to s, s to t, and t or anything
     * unrecognised back to f. The current background is matched by comparing its ConstantState
     * with freshly loaded drawables.
     */
    public static void clickTextView(Context c, TextView... name) {
        for (TextView pName : name) {
            pName.setOnClickListener(view -> {
                if (Objects.equals(pName.getBackground().getConstantState(), Objects.requireNonNull(ContextCompat.getDrawable(c, R.drawable.back_name_f)).getConstantState())) {
                    pName.setBackgroundResource(R.drawable.back_name_s);
                } else if (Objects.equals(pName.getBackground().getConstantState(), Objects.requireNonNull(ContextCompat.getDrawable(c, R.drawable.back_name_s)).getConstantState())) {
                    pName.setBackgroundResource(R.drawable.back_name_t);
                } else {
                    pName.setBackgroundResource(R.drawable.back_name_f);
                }
            });
            // Posted so that it runs after layout. Every name starts on t, so the first tap moves
            // it to f.
            pName.post(() -> pName.setBackgroundResource(R.drawable.back_name_t));
        }
    }
}
