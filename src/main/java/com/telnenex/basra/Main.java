/*
 * Picks which cards to take so that groups of them each add up to a target value, and slides a
 * card view in one of four directions. main reads each card's value from the text before its first
 * comma, findCombinations lists every multiset of held values summing to the target,
 * findValidGroups lists every selection of those multisets the held counts can cover, and main
 * takes the selection covering the most cards, removing them from the caller's list. showFace
 * resets a view, then starts a 500 ms animation on the Android main thread.
 */
package com.telnenex.basra;

import android.animation.ObjectAnimator;
import android.util.Log;
import android.view.View;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class Main {

    /**
     * @param cardSetLength the value the cards of each group must add up to
     * @param cards         the list of cards to be divided into groups; the chosen cards are removed from it
     * @return the list of cards in the group that covers most cards
     */
    public static List<String> main(int cardSetLength, List<String> cards) {
        int flagLastNum = 0;
        int[] cardSet = new int[cards.size()];
        for (String itemp : cards) {
            // e.g. "7,h" gives 7; unparseable text gives -1.
            cardSet[flagLastNum] = HandlleMoveTarneeb.stringToInt(itemp.split(",")[0]);
            flagLastNum++;
        }

        List<List<Integer>> allCombinations = findCombinations(cardSet, cardSetLength);
        List<List<List<Integer>>> validGroups = findValidGroups(allCombinations, cardSet);

        System.out.println("All Combinations: " + allCombinations);
        System.out.println("Valid Groups: " + validGroups);
        // An equal count also moves the index, so the last selection reaching the highest count
        // wins. Selection 0 is always the empty one, so get(maxCoveredIndex) has an entry even
        // when no combination exists, and then nothing is taken.
        int maxCoveredCount = 0;
        int maxCoveredIndex = 0;
        int thisflag = 0;
        for (List<List<Integer>> group : validGroups) {
            int thisFlagB = 0;
            for (List<Integer> set : group) {
                thisFlagB += set.size();
            }
            maxCoveredCount = Math.max(maxCoveredCount, thisFlagB);
            maxCoveredIndex = maxCoveredCount == thisFlagB ? thisflag : maxCoveredIndex;
            thisflag++;
        }
        List<List<Integer>> LibSets = validGroups.get(maxCoveredIndex);
        List<String> newTable = new ArrayList<>();
        // Each chosen value removes the first card still in cards with that value, so repeated
        // values map to distinct cards: from ["3,h","1,s","3,d"] with target 4 the selection
        // [[1,3]] takes "3,h" and "1,s" and leaves ["3,d"].
        for (List<Integer> LibSet : LibSets) {
            for (int i : LibSet) {
                for (int j = 0; j < cards.size(); j++) {
                    if (HandlleMoveTarneeb.stringToInt(cards.get(j).split(",")[0]) == i) {
                        newTable.add(cards.get(j));
                        cards.remove(j);
                        break;
                    }
                }
            }
        }

        return newTable;
    }

    /**
     * Moves the view by half the parent's height plus half its own, read after the reset: parent
     * 1000 and view 200 give 600 pixels. "u" and "d" move it up or down; "l" turns it -90 degrees
     * and moves it left, and any other direction turns it 90 degrees and moves it right, the
     * horizontal moves also using heights. Errors are only logged.
     */
    public static void showFace(String direction, View view, View parent) {
        Observable.fromCallable(() -> {
                    view.setTranslationY(0);
                    view.setTranslationX(0);
                    view.setRotation(0);
                    return direction;
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map(dir -> {
                    float parentHeight = parent.getHeight();
                    float viewHeight = view.getHeight();

                    ObjectAnimator animator;
                    animator = switch (dir) {
                        case "u" ->
                                ObjectAnimator.ofFloat(view, "translationY", -(parentHeight / 2 + viewHeight / 2));
                        case "d" ->
                                ObjectAnimator.ofFloat(view, "translationY", (parentHeight / 2 + viewHeight / 2));
                        case "l" -> {
                            view.setRotation(-90);
                            yield ObjectAnimator.ofFloat(view, "translationX", -(parentHeight / 2 + viewHeight / 2));
                        }
                        default -> {
                            view.setRotation(90);
                            yield ObjectAnimator.ofFloat(view, "translationX", (parentHeight / 2 + viewHeight / 2));
                        }
                    };

                    animator.setDuration(500);
                    animator.start();

                    return true;
                })
                .subscribe(
                        result -> {

                        },
                        error -> {

                            Log.e("RxJava", "Error in showFace", error);
                        }
                );

    }

    /**
     * @param cards     は、ユーザが所有するタイルを表す整数の配列です。
     * @param maxLength the value the cards of each combination must add up to
     * @return returens all combinations of cards whose values add up to maxLength
     */
    public static List<List<Integer>> findCombinations(int[] cards, int maxLength) {
        // Counting values first lets backtrack use each value at most as often as it is held:
        // values 1,2,3,3 with target 4 give only {1,3}, since 2+2 and 1+1+2 need copies not held.
        List<List<Integer>> result = new ArrayList<>();
        Map<Integer, Integer> cardCount = new HashMap<>();

        // Count the number of each type of card
        for (int card : cards) {
            cardCount.put(card, cardCount.getOrDefault(card, 0) + 1);
        }

        // Extract unique card types
        List<Integer> uniqueCards = new ArrayList<>(cardCount.keySet());

        // Call a recursive function to generate combinations
        backtrack(result, new ArrayList<>(), uniqueCards, cardCount, maxLength, 0, maxLength);
        return result;
    }

    /**
     * Passing i rather than i + 1 as the next start lets a value repeat up to its count while
     * values are still added only in uniqueCards order, so each multiset is found once. maxLength
     * is the amount still to reach; a branch ends when it drops below zero or reaches zero.
     */
    private static void backtrack(List<List<Integer>> result, List<Integer> tempList, List<Integer> uniqueCards, Map<Integer, Integer> cardCount, int maxLength, int start, int maxLengthCopy) {
        if (maxLength < 0) {
            return;
        }
        if (maxLength == 0) {
            int sum = 0;
            for (int t : tempList) {
                sum += t;
            }
            if (sum == maxLengthCopy) {
                result.add(new ArrayList<>(tempList));
            }
            return;
        } else {
            for (int i = start; i < uniqueCards.size(); i++) {
                int card = uniqueCards.get(i);
                if (cardCount.get(card) > 0) {
                    tempList.add(card);
                    cardCount.put(card, cardCount.get(card) - 1);
                    backtrack(result, tempList, uniqueCards, cardCount, maxLength - card, i, maxLengthCopy);
                    if (tempList.size() > 0) {
                        tempList.remove(tempList.size() - 1);
                    }
                    cardCount.put(card, cardCount.get(card) + 1);
                }
            }
        }
    }


    /**
     * @param groups the combinations found by findCombinations
     * @param cards  the list of cards Passed by main
     * @return returens List> containing every set of card LibSets that is deemed valid, according to the user's ownership of cards and the available combinations of groups.
     */
    public static List<List<List<Integer>>> findValidGroups(List<List<Integer>> groups, int[] cards) {
        // Explores all 2^n subsets of the n combinations, each used at most once, keeping those
        // whose combined card use fits the held counts; the empty subset is added first.
        List<List<List<Integer>>> validGroups = new ArrayList<>();
        Map<Integer, Integer> cardCount = new HashMap<>();

        // Count the number of each type of card
        for (int card : cards) {
            cardCount.put(card, cardCount.getOrDefault(card, 0) + 1);
        }

        backtrackGroups(validGroups, new ArrayList<>(), groups, cardCount, 0);

        return validGroups;
    }

    private static void backtrackGroups(List<List<List<Integer>>> validGroups, List<List<Integer>> tempGroups,
                                        List<List<Integer>> groups, Map<Integer, Integer> cardCount, int start) {

        // The current subset is checked before it is extended, and extension continues past an
        // invalid subset, so every subset is visited.
        if (isGroupValid(tempGroups, cardCount)) {
            validGroups.add(new ArrayList<>(tempGroups));
        }

        for (int i = start; i < groups.size(); i++) {
            List<Integer> group = groups.get(i);
            tempGroups.add(new ArrayList<>(group));
            backtrackGroups(validGroups, tempGroups, groups, cardCount, i + 1);
            tempGroups.remove(tempGroups.size() - 1);
        }
    }

    /**
     * Tallies each value across all sets and fails as soon as one is used more often than held:
     * with held {1:1, 3:2}, [[1,3],[1,3]] fails on the second 1.
     */
    private static boolean isGroupValid(List<List<Integer>> groups, Map<Integer, Integer> cardCount) {
        Map<Integer, Integer> usedCardCount = new HashMap<>();

        for (List<Integer> group : groups) {
            for (int card : group) {
                usedCardCount.put(card, usedCardCount.getOrDefault(card, 0) + 1);
                if (usedCardCount.get(card) > cardCount.getOrDefault(card, 0)) {
                    return false;
                }
            }
        }

        return true;
    }

}
