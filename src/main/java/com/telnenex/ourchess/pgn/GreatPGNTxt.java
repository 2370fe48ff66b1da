package com.telnenex.ourchess.pgn;

public   class GreatPGNTxt {

    /**
     * moves must not be null. Each "_"-separated chunk becomes one movetext line, so "1. e4 e5_2.
     * Nf3 Nc6" gives two lines.
     */
    public String getPGNTxt( String moves, String whiteP, String blackP, String date,String result ){
        String[] newL =  moves.split("_");
        StringBuilder PGNS0 = new StringBuilder();
        // The header order fixes the line indexes that ReadPGN reads: Event 0, Site 1, Date 2,
        // Round 3, White 4, Black 5, Result 6.
        PGNS0.append("[Event \"Games & friends Online\"]\n").append("[Site \"Games & friends App\"]\n");
        PGNS0.append("[Date \"").append(date).append("\"]\n").append("[Round \"1\"]\n");
        PGNS0.append("[White \"").append(whiteP).append("\"]\n").append("[Black \"").append(blackP).append("\"]\n");
        PGNS0.append("[Result \"").append(result).append("\"]\n").append("\n");

        for (String s : newL) {
            PGNS0.append(s).append("\n");
        }

        return PGNS0.toString();
    }

}
