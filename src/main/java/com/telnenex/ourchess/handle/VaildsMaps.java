/*
 * Accepts a message map only when every key from Keys.getMsgKeys() has a non-null value and
 * settings holds exactly ten slash-separated fields.
 */
package com.telnenex.ourchess.handle;

import android.util.Log;

import java.util.Map;
import java.util.Objects;

public class VaildsMaps {

    public boolean jsonMsg(Map<String, String> map) {
        for (String key : new Keys().getMsgKeys()) {
            if (!(map.containsKey(key) && map.get(key) != null))
                return false;
        }

        try {
            // String.split drops trailing empty fields, so "1/2/3/4/5/6/7/8/9/" yields 9 parts and
            // fails.
            return (map.containsKey("settings") && map.get("settings") != null) &&
                    (Objects.requireNonNull(map.get("settings")).split("/").length == 10);
        } catch (Exception e) {
            Log.e("error","jsonMsg",e);
            return false;
        }
    }

}
