/*
 * Turns the 52 card drawables into "rank,suit" strings by reading each resource's entry name, then
 * deals, sorts and maps them back to drawable ids. setupCards builds and optionally shuffles the
 * deck, getCards pops cards off the front of that list, and giveCardsFirstTime uses both to
 * produce three ';'-joined hands. reOrgeniz orders a hand by suit and rank, getCardImage maps a
 * card string back to its drawable, and stringToListLib parses bracketed list text.
 */
package com.telnenex.basra;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.stream.Collectors;

public class Setup {

    public static List<String> setupCards(boolean shuffle, Context context) {
        List<String> cards = new ArrayList<>();

        try {
            // Each entry name such as c_7_d splits on "_" into c, 7 and d, giving the card string
            // "7,d".
            for (int cardsint : getCardsints()) {
                String s = getResourceName(cardsint, context);
                String[] split = s.split("_");
                cards.add(split[1] + "," + split[2]);
            }

            if (shuffle) {
                Collections.shuffle(cards, new Random());
                Collections.shuffle(cards, new Random());
                // reshuffle when the 7 of diamonds is among the first four cards
                int i = 0;
                // Only the first four positions are checked: i counts non-matching cards and the
                // loop stops once it passes 3, while a hit builds and shuffles a fresh deck by
                // recursion.
                for (String card : cards) {
                    String[] split = card.split(",");
                    if (split[0].equals("7") && split[1].equals("d")) {
                        return setupCards(shuffle, context);
                    } else {
                        i++;
                    }
                    if (i > 3) {
                        break;
                    }
                }
            }
        } catch (Exception e) {
            // On failure the list built so far is returned, which may hold fewer than 52 cards.
            e.printStackTrace();
        }
        return cards;
    }


    public static int[] getCardsints() {
        // Ranks 1 to 13 in order, each in suits b, d, h, s, giving 52 ids; this order is the
        // unshuffled deck order and the order inside get4Group's lists.
        return new int[]{R.drawable.c_1_b,
                R.drawable.c_1_d,
                R.drawable.c_1_h,
                R.drawable.c_1_s,

                R.drawable.c_2_b,
                R.drawable.c_2_d,
                R.drawable.c_2_h,
                R.drawable.c_2_s,
                R.drawable.c_3_b,
                R.drawable.c_3_d,
                R.drawable.c_3_h,
                R.drawable.c_3_s,
                R.drawable.c_4_b,
                R.drawable.c_4_d,
                R.drawable.c_4_h,
                R.drawable.c_4_s,
                R.drawable.c_5_b,
                R.drawable.c_5_d,
                R.drawable.c_5_h,
                R.drawable.c_5_s,
                R.drawable.c_6_b,
                R.drawable.c_6_d,
                R.drawable.c_6_h,
                R.drawable.c_6_s,
                R.drawable.c_7_b,
                R.drawable.c_7_d,
                R.drawable.c_7_h,
                R.drawable.c_7_s,
                R.drawable.c_8_b,
                R.drawable.c_8_d,
                R.drawable.c_8_h,
                R.drawable.c_8_s,
                R.drawable.c_9_b,
                R.drawable.c_9_d,
                R.drawable.c_9_h,
                R.drawable.c_9_s,
                R.drawable.c_10_b,
                R.drawable.c_10_d,
                R.drawable.c_10_h,
                R.drawable.c_10_s,
                R.drawable.c_11_b,
                R.drawable.c_11_d,
                R.drawable.c_11_h,
                R.drawable.c_11_s,
                R.drawable.c_12_b,
                R.drawable.c_12_d,
                R.drawable.c_12_h,
                R.drawable.c_12_s,
                R.drawable.c_13_b,
                R.drawable.c_13_d,
                R.drawable.c_13_h,
                R.drawable.c_13_s

        };
    }

    private static String getResourceName(int cardsint, Context context) {
        // Android returns names as package:type/entry, so the part after '/' is the bare entry
        // name such as c_1_b.
        String s = context.getResources().getResourceName(cardsint);
        return s.split("/")[1];
    }


    /**
     * Buckets drawable ids by the suffix of their entry name into four lists, in the order b, d,
     * h, s, each in rank order 1 to 13.
     */
    public List<List<Integer>> get4Group(Context context) {
        List<Integer> b = new ArrayList<>();
        List<Integer> d = new ArrayList<>();
        List<Integer> h = new ArrayList<>();
        List<Integer> s = new ArrayList<>();
        List<List<Integer>> groups = new ArrayList<>();

        for (int cardsint : getCardsints()) {
            String resourceName = getResourceName(cardsint, context);
            if (resourceName.endsWith("_b")) {
                b.add(cardsint);
            } else if (resourceName.endsWith("_d")) {
                d.add(cardsint);
            } else if (resourceName.endsWith("_h")) {
                h.add(cardsint);
            } else if (resourceName.endsWith("_s")) {
                s.add(cardsint);
            }
        }
        groups.add(b);
        groups.add(d);
        groups.add(h);
        groups.add(s);
        return groups;
    }

    /**
     * Cards are removed from the front of allcards, so the caller's list shrinks; asking for more
     * than remain returns only what is left, and n of zero or less returns an empty list.
     */
    public static List<String> getCards(int n, List<String> allcards) {
        List<String> cards = new ArrayList<>();
        int min = Math.min(n, allcards.size());
        for (int i = 0; i < min; i++) {
            cards.add(allcards.get(0));
            allcards.remove(0);
        }
        return cards;
    }

    /**
     * Null or single-card input is returned as the same list; otherwise a new list is built with
     * suits b, d, s, h in that order, and cards with any other suit letter are dropped.
     */
    public static List<String> reOrgeniz(List<String> cardsss) {
        if (cardsss == null || cardsss.size() <= 1) {
            return cardsss;
        }
        List<String> h = new ArrayList<>();
        List<String> s = new ArrayList<>();
        List<String> d = new ArrayList<>();
        List<String> b = new ArrayList<>();
        List<String> newlist = new ArrayList<>();
        for (String cards : cardsss) {
            String[] split = cards.split(",");
            switch (split[1]) {
                case "h":
                    h.add(cards);
                    break;
                case "s":
                    s.add(cards);
                    break;
                case "d":
                    d.add(cards);
                    break;
                case "b":
                    b.add(cards);
                    break;
            }
        }
        newlist.addAll(sortCards(b));
        newlist.addAll(sortCards(d));
        newlist.addAll(sortCards(s));
        newlist.addAll(sortCards(h));
        return newlist;
    }

    /**
     * Orders one suit high to low by scanning i from 14 down to 2 and collecting matching cards,
     * with an ace (1) counted as 14; e.g. 2,h, 1,h, 13,h become 1,h, 13,h, 2,h. Cards whose parsed
     * rank is outside 2 to 14 are left out.
     */
    private static List<String> sortCards(List<String> cardsType) {
        List<String> cards = new ArrayList<>();
        for (int i = 14; i > 1; i--) {
            for (String card : cardsType) {
                String[] carddataTarneeb = card.split(",");
                int num = HandlleMoveTarneeb.stringToInt(carddataTarneeb[0]);
                if (num == 1) {
                    num = 14;
                }
                if (num == i) {
                    cards.add(card);
                }
            }
        }
        return cards;
    }

    /**
     * withSave is passed straight through as the shuffle flag.
     */
    public static String[] giveCardsFirstTime(boolean withSave, Context context) {
        List<String> cards = setupCards(withSave, context);

        List<String> cards1 = getCards(4, cards);
        List<String> cards2 = new ArrayList<>();
        List<String> cards3 = new ArrayList<>();
        // With a full deck, 48 cards remain after the first four; each pass takes 8, so six passes
        // leave 0 and cards2 and cards3 get 24 each.
        while (cards.size() > 7) {
            cards2.addAll(getCards(4, cards));
            cards3.addAll(getCards(4, cards));
        }

        StringBuilder p1;
        StringBuilder p2;
        StringBuilder p3;
        p1 = new StringBuilder();
        p2 = new StringBuilder();
        p3 = new StringBuilder();


        for (int i = 0; i < cards1.size(); i++) {
            p1.append(cards1.get(i)).append(i2SplitParts(i, cards1));
        }

        for (int i = 0; i < cards2.size(); i++) {
            p2.append(cards2.get(i)).append(i2SplitParts(i, cards2));
        }
        for (int i = 0; i < cards3.size(); i++) {
            p3.append(cards3.get(i)).append(i2SplitParts(i, cards3));
        }
        return new String[]{
                p1.toString(),
                p2.toString(),
                p3.toString()
        };
    }

    /**
     * Gives the ';' separator after every card except the last, so hand strings carry no trailing
     * separator.
     */
    private static String i2SplitParts(int i, List<String> cards1) {
        return i == cards1.size() - 1 ? "" : ";";
    }

    /**
     * Rebuilds the entry name c_<rank>_<suit> from a card string and returns the first drawable
     * whose name matches, or -1 when none does.
     */
    public static int getCardImage(String data, Context context) {
        String[] carddata = data.split(",");

        int[] cardsints = getCardsints();
        for (int cardsint : cardsints) {
            String resourceName = getResourceName(cardsint, context);
            String cardDataString = "c_" + carddata[0] + "_" + carddata[1];
            if (resourceName.equals(cardDataString)) {
                return cardsint;
            }
        }
        return -1;
    }

    /**
     * Parses text like [7,d, 1,h]: brackets are removed and ", " becomes '/', so splitting gives
     * 7,d and 1,h, since a card's own comma has no space after it. "[]" or any exception,
     * including null text, gives an empty list.
     */
    public static List<String> stringToListLib(String text) {
        //  text to array
        try {
            if (!text.equals("[]")) {
                return Arrays.stream(text.replace("[", "").replace("]", "")
                        .replace(", ", "/").split("/")).map(String::trim)
                        .collect(Collectors.toList());
            } else {
                return new ArrayList<>();
            }

        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }
}
