// Stand-in for com.google.android.gms.ads.InterstitialAd (Google Mobile Ads SDK), which isn't available here.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * A full-screen ad that counts as loaded once loadAd has run; show() opens and closes it at once
 * through its listener.
 */
public class InterstitialAd {

    private AdListener listener;
    private boolean carregado;

    public InterstitialAd(Context context) {
    }

    /** No ad is served here, so the ad unit isn't kept. */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        // Counts as loaded at once, unlike the SDK, which loads asynchronously.
        carregado = true;
    }

    public boolean isLoaded() {
        return carregado;
    }

    /** Does nothing unless loaded. The ad is used up before onAdClosed, which may load the next one. */
    public void show() {
        if (!carregado) {
            return;
        }
        carregado = false;
        if (listener != null) {
            listener.onAdOpened();
            listener.onAdClosed();
        }
    }
}
