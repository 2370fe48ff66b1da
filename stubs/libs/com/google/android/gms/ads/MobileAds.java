// Stand-in for Google Mobile Ads (play-services-ads), which Maven Central does not serve here.
// Only what the app calls; every ad load fails as "no fill", so no ad shows and no reward is paid.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {

    private MobileAds() {
    }

    /**
     * Nothing to set up; the listener is told so on the main looper.
     */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null)
                listener.onInitializationComplete(new InitializationStatus());
        });
    }
}
