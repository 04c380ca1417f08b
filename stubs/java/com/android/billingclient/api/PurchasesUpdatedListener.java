// Stand-in for com.android.billingclient.api.PurchasesUpdatedListener (Play Billing Library), which isn't available here.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {

    void onPurchasesUpdated(int responseCode, List<Purchase> purchases);
}
