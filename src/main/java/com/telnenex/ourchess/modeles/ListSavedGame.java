package com.telnenex.ourchess.modeles;

/**
 * A saved game file: its name with the extension, its type, and its last-modified time in ms as
 * listed by statices.getFileNamesFromAssets.
 */
public class ListSavedGame {
    private final String file_name;
    private final String type;
    private final String lastModified;

    public ListSavedGame(String file_name, String type, String lastModified) {
        this.file_name = file_name;
        this.type = type;
        this.lastModified = lastModified;
    }

    public String getFile_name() {
        return file_name;
    }

    public Long getGreatDate() {
        return Long.valueOf(lastModified);
    }
}
