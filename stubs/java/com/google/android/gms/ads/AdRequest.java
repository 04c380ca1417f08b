// Stand-in for com.google.android.gms.ads.AdRequest (Google Mobile Ads SDK), which isn't available here.
package com.google.android.gms.ads;

/**
 * An ad request. It carries nothing, since no ad is served here.
 */
public class AdRequest {

    /** Reported to onAdFailedToLoad when no ad was served. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static class Builder {

        /** Test devices matter only to a real ad server, so the id isn't kept. */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
