/*
 * Loads the word list from the app asset badwords.txt once, at construction, into a lowercase set.
 * It then offers two checks against that set: filterText masks whole words that match exactly,
 * while isClear rejects any text that contains a listed word anywhere inside it.
 */
package com.telnenex.ourchess.handle;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashSet;
import java.util.Set;

public class BadWordsFilter {
    private  final Set<String> badWords = new HashSet<>();

    public BadWordsFilter(Context context) throws IOException {
        loadBadWords(context);
    }

    /**
     * Each line is trimmed and lowercased so later lookups can compare against lowercased input.
     */
    private  void loadBadWords(Context context) throws IOException {
        InputStream inputStream = context.getAssets().open("badwords.txt");
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));

        String line;
        while ((line = reader.readLine()) != null) {
            badWords.add(line.trim().toLowerCase());
        }

        reader.close();
    }

    /**
     * Splitting on runs of whitespace collapses all spacing to single spaces. A word matching the
     * set case-insensitively becomes ";(", so "say Foo now" gives "say ;( now" when "foo" is
     * listed, while "foo!" stays as it is.
     */
    public  String filterText(String text) {
        String[] words = text.split("\\s+");
        StringBuilder filteredText = new StringBuilder();

        for (String word : words) {
            if (badWords.contains(word.toLowerCase())) {
                filteredText.append(';');
                filteredText.append('(');
            } else {
                filteredText.append(word);
            }
            filteredText.append(" ");

        }
        return filteredText.toString().trim();
    }
    /**
     * Uses a substring match, so a listed word inside a longer word also fails the text; the first
     * hit returns false.
     */
    public  boolean isClear(String text) {
        for (String badWord : badWords) {
            if (text.toLowerCase().contains(badWord.toLowerCase())) {
                return false;
            }
        }
        return true;
    }
}
