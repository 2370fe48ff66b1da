package com.telnenex.ourchess.modeles;

/**
 * A country from get_country: its name and its flag emoji.
 */
public class Country {
    private final String name;
    private final String flag;

    public Country(String name, String flag) {
        this.name = name;
        this.flag = flag;
    }

    public String getName() {
        return name;
    }

    public String getFlag() {
        return flag;
    }
}
