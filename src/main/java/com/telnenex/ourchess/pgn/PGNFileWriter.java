/*
 * Saves PGN text under the app's files directory, in a folder named from MainActivity.MYid, and
 * reports the outcome with a snackbar on MainActivity. An existing file is never overwritten, and
 * ReadPGN finds saved games through the same folder name.
 */
package com.telnenex.ourchess.pgn;

import android.content.Context;

import com.telnenex.ourchess.MainActivity;
import com.telnenex.ourchess.R;
import com.telnenex.ourchess.handle.statices;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PGNFileWriter {

    /**
     * The folder name is built from the MYid value; for example, MYid 42 gives "42_ChessGames".
     */
    public static String getFOLDER_CHESS(){
        return MainActivity.MYid+ "_ChessGames" ;
    }
    /**
     * context must be a MainActivity because it is cast to reach drawViews; the method returns
     * false when the file already exists or when writing throws.
     */
    public  static boolean writePGNFile( Context context, String content, String fileName) {
        fileName += ".pgn";
        File folder = new File(context.getFilesDir(), getFOLDER_CHESS());
        if (!folder.exists()) {
            folder.mkdirs();
        }
        File file = new File(folder, fileName);
        if (file.exists()) {
            ((MainActivity) context).drawViews.showMsgSnackbar(context.getString(R.string.game_already_saved));
            return false;
        }
        try (BufferedWriter writer = new BufferedWriter(new FileWriter(file))) {
            writer.write(content);
            writer.close();
            ((MainActivity) context).drawViews.showMsgSnackbar(context.getString(R.string.game_saved));
        } catch (Exception e) {
            try {
                statices.deleteFile(context, fileName);
                ((MainActivity) context).drawViews.showMsgSnackbar(context.getString(R.string.error));
            }catch (Exception e1){
                e1.printStackTrace();
            }
            e.printStackTrace();
            return false;
        }
        return true;
    }



    public static String getCurrentTimeStamp() {
        // Formats the date as year.month.day with zero-padded fields; Locale.ENGLISH keeps the
        // output the same whatever the device's default locale is.
        return  new SimpleDateFormat("yyyy.MM.dd", Locale.ENGLISH).format(new Date());
    }

}
