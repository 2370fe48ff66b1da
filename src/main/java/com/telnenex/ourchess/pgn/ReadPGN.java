/*
 * Reads saved PGN games back from the folder that PGNFileWriter writes to and turns them into a
 * map of player names, result and moves. getMapfromFile parses either a stored file or, when readF
 * is false, a PGN string passed in directly. getStringfromFile returns a file's raw text, or null
 * if the folder or file is missing. readPGNFile does the disk reading for both methods.
 */
package com.telnenex.ourchess.pgn;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class ReadPGN {

    public static Map<String, String> getMapfromFile(String file, Context context, boolean readF, String PGNS0){
        Map<String, String> mapPGN = new HashMap<>();
        File folder = new File(context.getFilesDir(), PGNFileWriter.getFOLDER_CHESS());
         // When readF is false, the folder and file checks pass without touching disk, and the
         // placeholder name "noneed" is never read.
         if (folder.exists()||!readF) {
            File file1 = new File(folder, !readF ?"noneed":file);
            if (file1.exists()||!readF) {
                 mapPGN = new HashMap<>();

                String [] Spgn;
                if ( readF) {
                    String PGN = readPGNFile(file1, context);
                     Spgn = PGN.split("\n");
                }else {
                    Spgn = PGNS0.split("\n");
                }
                // result values: 1-0   0-1   1/2-1/2
                // header lines 4..6: white, black , result
                if (Spgn.length>6){
                    System.out.println(Arrays.toString(Spgn));
                    putQuoted(mapPGN, "p1_n", Spgn[4]);
                    putQuoted(mapPGN, "p2_n", Spgn[5]);
                    putQuoted(mapPGN, "result", Spgn[6]);
                }
                // Half-move counter: each stored move adds 0.5, so the line "1. e4 e5" gives key
                // "0.5" for e4 and "1.0" for e5, and the next line continues at "1.5".
                float i =  0 ;
                 for (String s : Spgn) {
                    // Blank lines and tag lines starting with '[' are skipped; from each other
                    // line the first space-separated token is dropped and at most the next two are
                    // stored.
                    if (!s.isEmpty() && s.charAt(0)!=('[')) {
                        String[] s0 = s.split(" ");
                        if (s0.length>1) {
                             i+=0.5f;
                            mapPGN.put(""+ i, s0[1].trim());
                            if (s0.length>2 &&  !s0[2].trim().isEmpty()) {
                               i+=0.5f;
                               mapPGN.put(""+ i, s0[2].trim());
                            }

                        }
                    }
                }
            }
        }

        return mapPGN;
    }

    /**
     * Takes the text between the first pair of double quotes, so [White "X"] gives X; a line with
     * no quote adds nothing to the map.
     */
    private static void putQuoted(Map<String, String> map, String key, String line) {
        String[] parts = line.split("\"");
        if (parts.length > 1) {
            map.put(key, parts[1]);
        }
    }

    public static String getStringfromFile(String file, Context context){
        File folder = new File(context.getFilesDir(), PGNFileWriter.getFOLDER_CHESS());
        if (folder.exists()) {
            File file1 = new File(folder, file);
            if (file1.exists()) {
                return  readPGNFile(file1, context);
            }
        }
        return null;
    }

    /**
     * Drops blank lines and uses the platform default charset; on an IOException it prints the
     * stack trace and returns what was read so far, which may be an empty string.
     */
    public static String readPGNFile(File file, Context context) {
        StringBuilder pgn = new StringBuilder();
        try (FileInputStream fis = new FileInputStream(file);
             BufferedReader reader = new BufferedReader(new InputStreamReader(fis))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (!line.isEmpty()){
                    pgn.append(line).append("\n");
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return pgn.toString();
    }
}
