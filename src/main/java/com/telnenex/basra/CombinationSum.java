/*
 * Picks, from cards whose first comma-separated field is a number, a subset whose numbers add up
 * to a target, preferring the subset with the most cards. A backtracking search collects every
 * index-ordered subset with that sum, and sum maps the first largest one back to the original card
 * strings.
 */
package com.telnenex.basra;

import java.util.ArrayList;
import java.util.List;

public class CombinationSum {

    // Function to find the combination of cards that sum up to the target
    public static List<String> sum(int target, List<String> cards) {
        List<String> rt = new ArrayList<>();
        List<List<Integer>> combinations = new ArrayList<>();
        findCombinations(cards, target, 0, new ArrayList<>(), combinations);

        // Find the combination with the largest size
        int maxSize = 0;
        for (List<Integer> combination : combinations) {
            if (combination.size() > maxSize) {
                maxSize = combination.size();
            }
        }

        // Print combinations with the largest size
        for (List<Integer> combination : combinations) {
            if (combination.size() == maxSize) {
                System.out.println(combination);
                // Each number maps to the first card not yet chosen whose leading field equals it,
                // so equal numbers from different cards map to distinct cards. Example: target 10
                // with leading numbers 4, 6, 3, 7 gives [4, 6] and [3, 7]; both have size 2, so
                // the first, [4, 6], is returned as its two cards.
                for(int id:combination)
                    for(String ca:cards)
                        if(!rt.contains(ca) && ( ca.split(",")[0]).equals(id+""))
                            {
                                rt.add(ca);
                                break;
                            }


                // Only the first combination of the largest size is used; if no combination
                // exists, the result is empty.
                break;
            }
        }
        return rt;
    }

    // Helper function to recursively find combinations
    private static void findCombinations(List<String> cards, int target, int start, List<Integer> current, List<List<Integer>> combinations) {
        if (target == 0) {
            combinations.add(new ArrayList<>(current));
            return;
        }

        // Recursion continues from i + 1, so each index is used at most once, and cards above the
        // remaining target are skipped. Equal numbers at different positions produce repeated
        // combinations.
        for (int i = start; i < cards.size(); i++) {
            int card = HandlleMoveTarneeb.stringToInt(cards.get(i).split(",")[0]);
            if (card <= target) {
                current.add(card);
                findCombinations(cards, target - card, i + 1, current, combinations);
                current.remove(current.size() - 1);
            }
        }
    }

    public static List<String> findCards(int basr, List<String> cards) {
        ArrayList<String> sub=new ArrayList<>();
        List<Integer> numbers = new ArrayList<>();
        for(int i =0;i<cards.size();i++) {
            numbers.add(HandlleMoveTarneeb.stringToInt(cards.get(i).split(",")[0]));
        }
        int j=0;
        String str="";
        for(int i=0;i<numbers.size();i++) {
            if (numbers.get(i) < 11 && numbers.get(i) >= basr) {
                j += numbers.get(i);
                str = (str.isEmpty() ? "" : "/") + cards.get(i);
            }
        }
        if(j >= basr)
            j=j%basr;
        return sub;
    }
}
