// Stand-in for com.google.android.gms.ads.AdView (Google Mobile Ads SDK), which isn't available here.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * A banner view that is never filled: each loadAd reports a failed load (no fill) on the main
 * thread, to the listener set at the time the report runs.
 */
public class AdView extends View {

    private AdSize adSize;
    private AdListener listener;
    private boolean destruida;

    public AdView(Context context) {
        super(context);
    }

    /** No ad is served here, so the ad unit isn't kept. */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The listener is read only now: MainActivity sets it right after calling loadAd.
                AdListener atual = listener;
                if (!destruida && atual != null) {
                    atual.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    /**
     * Empty here, while the SDK's resume and pause restart and stop the view's ad processing.
     */
    public void resume() {
    }

    public void pause() {
    }

    /** A destroyed view reports nothing more. */
    public void destroy() {
        destruida = true;
    }
}
