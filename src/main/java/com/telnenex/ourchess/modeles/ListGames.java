/*
 * Describes one game entry for two players, with their names, ids, images and colour names, a game
 * id and the name_en and name_ar values. The further per-player values (names, colour names,
 * images, sex) for the p11, p111, p22 and p222 keys are not copied into fields. Each of those
 * getters looks its key up in the data map on every call, so it returns null when the key is
 * absent and sees later changes to that map. Only the game type id is taken from the map once, at
 * construction.
 */
package com.telnenex.ourchess.modeles;

import com.telnenex.ourchess.handle.DataVaild;

import java.util.Map;

public class ListGames {

    String player1_name,player2_name
            ,player1_id,player2_id
            ,player1_image,player2_image
            ,game_id
            ,player1_color_name,player2_color_name
            ,name_ar, name_en;
    /**
     * Kept by reference as passed to the constructor and must be non-null, because the constructor
     * reads from it before storing it.
     */
    Map<String, String> data;
    /**
     * Fixed at construction from the map's "game_type_id" entry; unlike the map-backed getters, it
     * does not follow later edits to the map.
     */
    int game_type_id;

    public String getGame_id() {
        return game_id;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public String getPlayer1_name() {
        return player1_name;
    }

    public String getPlayer2_name() {
        return player2_name;
    }

    /**
     * Looked up on each call; the colour keys end in "_name_color" while the name keys end in
     * "_name", so both suffixes must match what the map's producer writes.
     */
    public String getPlayer11_name() {
        return data.get("p11_name");
    }
    public String getPlayer111_name() {
        return data.get("p111_name");
    }

    public String getPlayer22_name() {
        return data.get("p22_name");
    }
    public String getPlayer222_name() {
        return data.get("p222_name");
    }
    public String getPlayer11_color_name() {
        return data.get("p11_name_color");
    }
    public String getPlayer111_color_name() {
        return data.get("p111_name_color");
    }

    public String getPlayer22_color_name() {
        return data.get("p22_name_color");
    }
    public String getPlayer222_color_name() {
        return data.get("p222_name_color");
    }
    public String getSex11() {
        return data.get("sex11");
    }

    public String getSex22() {
        return data.get("sex22");
    }

    public String getSex111() {
        return data.get("sex111");
    }

    public String getSex222() {
        return data.get("sex222");
    }
    public String getPlayer1_image() {
        return player1_image;
    }

    public String getPlayer2_image() {
        return player2_image;
    }

    public String getPlayer11_image() {
        return data.get("p11_image");
    }
    public String getPlayer111_image() {
        return data.get("p111_image");
    }

    public String getPlayer22_image() {
        return data.get("p22_image");
    }
    public String getPlayer222_image() {
        return data.get("p222_image");
    }

    public String getPlayer1_color_name() {
        return player1_color_name;
    }

    public String getPlayer2_color_name() {
        return player2_color_name;
    }


    public String getName_en() {
        return name_en;
    }

    public String getName_ar() {
        return name_ar;
    }

    public int getGame_type_id() {
        return game_type_id;
    }

    public ListGames(String player1_name, String player2_name, String player1_id, String player2_id
            , String player1_image, String player2_image, String game_id, String player1_color_name
            , String player2_color_name, String name_en, String name_ar, Map<String, String> data) {
        this.player1_name = player1_name;
        this.player2_name = player2_name;
        this.player1_id = player1_id;
        this.player2_id = player2_id;
        this.player1_image = player1_image;
        this.player2_image = player2_image;
        this.player1_color_name = player1_color_name;
        this.player2_color_name = player2_color_name;
        this.game_id = game_id;
        this.name_ar = name_ar;
        this.name_en = name_en;
        // Converted through DataVaild.stToint before the map is stored, so a null map fails here
        // with a NullPointerException.
        game_type_id = DataVaild.stToint(data.get("game_type_id"));
        this.data = data;
    }
}
