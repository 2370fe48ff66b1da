package com.telnenex.ourchess.modeles;

/**
 * A spinner entry: the shown name and the level number it stands for.
 */
public class Levels {
    private final String name;
    private final int level;

    public Levels(String name, int level) {
        this.name = name;
        this.level = level;
    }

    public String getName() {
        return name;
    }

    public int getLevel() {
        return level;
    }
}
