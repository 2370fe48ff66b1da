/*
 * Decides which table cards a played card captures and whether the play is a basra. The move
 * string is "card,kind". The result map holds "whatTake", the captured cards joined by "/", and,
 * for a basra, "basra" set to "10". A move without exactly two parts, or an empty table, gives an
 * empty map.
 */
package com.telnenex.basra;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Enging {
    public static Map<String,String> whatTake(String move,List<String> tableCard){
        Map<String, String> rt = new HashMap<>();
        try {
            String[] pCardAndTakeKind = move.split(",");
            if (pCardAndTakeKind.length == 2) {
                int pCard = HandlleMoveTarneeb.stringToInt(pCardAndTakeKind[0]);
                String takeKind = pCardAndTakeKind[1];
                StringBuilder sb = new StringBuilder();
                if (tableCard.size() > 0) {

                    // A card value of 11 takes the whole table. It counts as a basra only when
                    // every table card is also 11, because the count stops at the first other
                    // value.
                    if (pCard == 11) { // take all card
                        for (int i = 0; i < tableCard.size(); i++) {
                            sb.append(sb.length() == 0 ? "" : "/").append(tableCard.get(i));
                        }
                        int isBasra = 0;
                        for (int i = 0; i < tableCard.size(); i++) {
                            int x = HandlleMoveTarneeb.stringToInt(tableCard.get(i).split(",")[0]);
                            if (x == 11)
                                isBasra++;
                            else
                                break;
                        }
                        if (isBasra == tableCard.size())
                            rt.put("basra", 10+ "");

                    } else if (pCard == 12 || pCard == 13) {
                        // 12 and 13 take only cards of the same value, compared as text. A basra
                        // needs every table card to match, which is checked by counting
                        // "/"-separated parts, so card strings must not contain "/". Example: card
                        // 12 on table 12,a and 5,b takes 12,a; that is 1 part of 2, so no basra.
                        for (int i = 0; i < tableCard.size(); i++) {
                            String num = tableCard.get(i).split(",")[0];
                            if (num.equals("" + pCard))
                                sb.append(sb.length() == 0 ? "" : "/").append(tableCard.get(i));
                        }
                        if (sb.length() > 0 && tableCard.size() == sb.toString().split("/").length)
                            rt.put("basra", 10+ "");

                    } else if (pCard == 7 && takeKind.equals("d")) {
                        // A 7 played with kind "d" takes the whole table; it is a basra only with
                        // at most 10 table cards, all valued 11 or less.
                        for (int i = 0; i < tableCard.size(); i++) {

                            sb.append(sb.length() == 0 ? "" : "/").append(tableCard.get(i));
                        }
                        if (tableCard.size() <= 10) {
                            int isBasra = 0;
                            for (int i = 0; i < tableCard.size(); i++) {
                                int x = HandlleMoveTarneeb.stringToInt(tableCard.get(i).split(",")[0]);
                                if (x > 11)
                                    break;
                                else isBasra++;
                            }
                            if (isBasra == tableCard.size())
                                rt.put("basra", 10+ "");
                        }
                    } else {

                        // Every other card hands the choice to Main.main, which receives a copy of
                        // the table list.
                        int pCard11 = HandlleMoveTarneeb.stringToInt(move.split(",")[0]);
                        List<String> whatTake = new ArrayList<>(Main.main(pCard11, new ArrayList<>(tableCard)));
                        for (int i = 0; i < whatTake.size(); i++) {
                            sb.append(sb.length() == 0 ? "" : "/").append(whatTake.get(i));
                        }
                        if (sb.length() > 0 && tableCard.size() == sb.toString().split("/").length)
                            rt.put("basra", (10)+ "");
                    }
                    rt.put("whatTake", sb.toString());
                }

            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return rt;
    }
}
