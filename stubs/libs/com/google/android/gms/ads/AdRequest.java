// Stand-in for Google Mobile Ads (play-services-ads), which Maven Central does not serve here.
// Only what the app calls; every ad load fails as "no fill", so no ad shows and no reward is paid.
package com.google.android.gms.ads;

/**
 * An ad request. It carries nothing here, since no ad is ever served.
 */
public class AdRequest {
    /** The error code of a load that found no ad to show. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
