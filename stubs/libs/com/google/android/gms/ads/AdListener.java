// Stand-in for Google Mobile Ads (play-services-ads), which Maven Central does not serve here.
// Only what the app calls; every ad load fails as "no fill", so no ad shows and no reward is paid.
package com.google.android.gms.ads;

import androidx.annotation.NonNull;

/**
 * Events of a banner AdView. Only onAdFailedToLoad is ever called here.
 */
public abstract class AdListener {
    public void onAdClicked() {
    }

    public void onAdOpened() {
    }

    public void onAdFailedToLoad(@NonNull LoadAdError adError) {
    }

    public void onAdLoaded() {
    }
}
