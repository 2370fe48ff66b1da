// Stand-in for Google Mobile Ads (play-services-ads), which Maven Central does not serve here.
// Only what the app calls; every ad load fails as "no fill", so no ad shows and no reward is paid.
package com.google.android.gms.ads;

import androidx.annotation.NonNull;

/**
 * Why an ad load failed: an error code (AdRequest.ERROR_CODE_*) and a message.
 */
public class LoadAdError {
    private final int code;
    private final String message;

    public LoadAdError(int code, @NonNull String message) {
        this.code = code;
        this.message = message;
    }

    /** The failure every load here ends with. */
    public static LoadAdError noFill() {
        return new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.");
    }

    public int getCode() {
        return code;
    }

    @NonNull
    public String getMessage() {
        return message;
    }
}
