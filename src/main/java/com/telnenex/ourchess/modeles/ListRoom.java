package com.telnenex.ourchess.modeles;

/**
 * A room of the rooms list. The id is kept as a string; gamesType is the room_type sent back with
 * allow_game, and image the background image id.
 */
public class ListRoom {
    private final String name;
    private final String id;
    private final String gamesType;
    private final String image;

    public ListRoom(String name, String id, String gamesType, String image) {
        this.name = name;
        this.id = id;
        this.gamesType = gamesType;
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public String getGamesType() {
        return gamesType;
    }

    public String getImage() {
        return image;
    }
}
