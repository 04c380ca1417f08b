// Stand-in for com.google.android.gms.ads.MobileAds (Google Mobile Ads SDK), which isn't available here.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    private MobileAds() {
    }

    /** Nothing to set up, since no ad is served here. */
    public static void initialize(Context context, String applicationCode) {
    }
}
