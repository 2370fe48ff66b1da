/*
 * Compares this build's version code, 27, with the minimum and maximum codes read from shared
 * preferences.
 */
package com.telnenex.ourchess.handle;

import android.content.Context;

import com.telnenex.ourchess.get.SharedPreferencesHelper;

public class Version {

    private String getVersionName() {
        return "1.4.8";
    }

    public boolean isVaildVersion(Context context){
        int minVersion = SharedPreferencesHelper.getMinVersion(context);
        // A stored minimum of 0 or less fails, and so does any minimum above 27.
        return minVersion > 0 && minVersion <= getVersion();

    }

    public boolean isUpdated(Context context){
        int maxVersion = SharedPreferencesHelper.getMaxVersion(context);
        // Holds only when the stored maximum equals 27 exactly.
        return maxVersion > 0 && maxVersion == getVersion();
    }

    private int getVersion(){
         return 27;
    }

}
