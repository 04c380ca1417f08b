// Stand-in for com.android.billingclient.api.BillingClientStateListener (Play Billing Library), which isn't available here.
package com.android.billingclient.api;

public interface BillingClientStateListener {

    void onBillingSetupFinished(int responseCode);

    /**
     * This stub never calls it, unlike the library, which does when the service connection is
     * lost.
     */
    void onBillingServiceDisconnected();
}
