/*
 * Keeps a per-account block list of user ids in a text file, named after MainActivity.MYid, in the
 * app's files directory, and mirrors it in the in-memory lines list. toggleUserId reloads the
 * file, adds or removes one id, rewrites the file and refreshes block icons in either the lobby or
 * the in-game chat and users fragments. isNotBlock answers from the in-memory list only. Until
 * toggleUserId has run once, for example with "0", it treats everyone as unblocked.
 */
package com.telnenex.ourchess.handle;

import android.content.Context;
import android.util.Log;

import com.telnenex.ourchess.MainActivity;
import com.telnenex.ourchess.fragments.ChatFragment;
import com.telnenex.ourchess.fragments.ChatGameFragment;
import com.telnenex.ourchess.fragments.UsersFragment;
import com.telnenex.ourchess.fragments.UsersGameFragment;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class UsersBlockFilter {
    /**
     * Holds the ids as read from the file, without duplicates. It stays empty until the first
     * toggleUserId call.
     */
    List<String> lines = new ArrayList<>();
    public void createFileIfNotExists(Context context) {
        String fileName = MainActivity.MYid + "_BlockUsers.txt";
        File file = new File(context.getFilesDir(), fileName);

        // Writes no bytes, which leaves an empty file; an IOException is only logged.
        if (!file.exists()) {
            FileOutputStream outputStream;
            try {
                outputStream = new FileOutputStream(file);
                byte[] writing = "".getBytes();
                outputStream.write(writing);
                outputStream.close();
                System.out.println("File created: " + file.getAbsolutePath());
            } catch (IOException e) {
                Log.e("error", "createFileIfNotExists", e);
            }
        } else {
            System.out.println("File already exists: " + file.getAbsolutePath());
        }
    }

    public void toggleUserId(Context context, String userId) {
        // "0" only loads the list from the file, as the login does. Other ids that parse to 10 or
        // less, and the user's own id, are ignored.
        if (userId.equals("0") || DataVaild.stToint(userId) > 10 && DataVaild.stToint(userId) != MainActivity.MYid) {
            String fileName = MainActivity.MYid + "_BlockUsers.txt";
            File file = new File(context.getFilesDir(), fileName);
            boolean alePlaying;

            if (file.exists()) {
                alePlaying = false;
                lines.clear();
                // Each line that equals userId after trimming is dropped and marks the id as
                // present; every other line is kept once. With a file of 25, 40, 25, toggling 40
                // leaves only 25.
                try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
                    String line;
                    while ((line = reader.readLine()) != null) {
                        if (line.trim().equals(userId)) {
                            alePlaying = true;
                        } else if (!lines.contains(line)) {
                            lines.add(line);
                        }
                    }
                } catch (IOException e) {
                    Log.e("error", "toggleUserId", e);
                }

                // An id that was not found is appended, so toggling 33 on 25, 40 gives 25, 40, 33.
                if (!alePlaying && !userId.equals("0")) {
                    lines.add(userId);
                }

                // The whole file is rewritten from lines, which also removes any duplicate lines
                // left in it.
                try (BufferedWriter writer = new BufferedWriter(new FileWriter(file))) {
                    for (String ux : lines) {
                        writer.write(ux);
                        writer.newLine();
                    }
                } catch (IOException e) {
                    Log.e("error", "toggleUserId_1", e);
                }

                // A game_id of 0 selects the lobby fragments, and any other value selects the
                // in-game ones. The icons are refreshed even for "0", and even after a failed read
                // or write.
                if(MainActivity.game_id == 0) {
                    MainActivity mainActivity = (MainActivity) context;
                    ChatFragment chatFragment = mainActivity.get_fragments.Get_ChatFragment();
                    UsersFragment usersFragment = mainActivity.get_fragments.Get_UsersFragment();

                    // Each fragment is updated in its own try, so a failure in one still lets the
                    // other refresh.
                    if (chatFragment != null && chatFragment.handlerChat != null) {
                        try {
                            chatFragment.handlerChat.updateBlockIcon(userId);
                        } catch (Exception e) {
                            Log.e("error", "toggleUserId_2", e);
                        }
                    }

                    if (usersFragment != null && usersFragment.handleUsers != null) {
                        try {
                            usersFragment.handleUsers.updateBlockIcon(userId);
                        } catch (Exception e) {
                            Log.e("error", "toggleUserId_2", e);
                        }
                    }

                }else {
                    MainActivity mainActivity = (MainActivity) context;
                    ChatGameFragment chatGameFragment = mainActivity.get_fragments.Get_ChatGameFragment();
                    UsersGameFragment usersGameFragment = mainActivity.get_fragments.Get_UsersGameFragment();

                    if (chatGameFragment != null && chatGameFragment.handlerChat != null) {
                        try {
                            chatGameFragment.handlerChat.updateBlockIcon(userId);
                        } catch (Exception e) {
                            Log.e("error", "toggleUserId_2", e);
                        }
                    }
                    if (usersGameFragment != null && usersGameFragment.handleUsers != null) {
                        try {
                            usersGameFragment.handleUsers.updateBlockIcon(userId);
                        } catch (Exception e) {
                            Log.e("error", "toggleUserId_2", e);
                        }
                    }
                }

            } else {
                // Creates the empty file, then re-enters to do the toggle against it if it now exists.
                createFileIfNotExists(context);
                // Recurses only once the file exists, so a failed creation ends here instead of
                // looping.
                if (file.exists()) {
                    toggleUserId(context, userId);
                }
            }
        }
    }

    public boolean isNotBlock(String userId) {
        // Ids that parse to 1 or less, the user's own id, and any id checked against an empty list
        // all count as not blocked.
        if (DataVaild.stToint(userId) > 1 && DataVaild.stToint(userId) != MainActivity.MYid && !lines.isEmpty()) {
            return !lines.contains(userId);
        }
        return true;
    }
}
