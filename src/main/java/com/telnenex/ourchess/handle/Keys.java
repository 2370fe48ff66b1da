/*
 * Supplies the JSON field names used for invitation records and for message records, each as an
 * ordered list of strings.
 */
package com.telnenex.ourchess.handle;

import java.util.ArrayList;
import java.util.List;

public class Keys {
    /**
     * Each call builds a new ArrayList, so callers can change the result without affecting later
     * calls.
     */
    public List<String>   getInvKeys(){
        List<String> map = new ArrayList<>();
        map.add("GameNameAr");
        map.add("GameNameEn");
        map.add("profile_picture");
        map.add("username");
        map.add("sex");
        map.add("user_id");
        map.add("create_time");
        map.add("accept_time");
        map.add("game_id");
        map.add("cn");
        map.add("inv_id");
        map.add("roomid");
        map.add("playGameID");
        return map;
    }
    public List<String> getMsgKeys(){
        List<String> map = new ArrayList<>();
        map.add("msg_type");
        map.add("to_user_id");
        map.add("from_user_id");
        map.add("username");
        map.add("sex");
        map.add("profile_picture");
        map.add("settings");
        map.add("timestamp");
        map.add("last_id");
        map.add("game_id");
        map.add("roomid");
        return map;
    }
}
