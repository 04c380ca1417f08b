// Stand-in for com.android.billingclient.api.Purchase (Play Billing Library), which isn't available here.
package com.android.billingclient.api;

import java.util.List;

/**
 * An owned in-app product, known here only by its SKU.
 */
public class Purchase {

    private final String sku;

    /**
     * Takes only a SKU, unlike the library's, which takes purchase JSON and a signature.
     */
    public Purchase(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }

    /** The answer of BillingClient.queryPurchases. */
    public static class PurchasesResult {

        private final int responseCode;
        private final List<Purchase> purchasesList;

        PurchasesResult(int responseCode, List<Purchase> purchasesList) {
            this.responseCode = responseCode;
            this.purchasesList = purchasesList;
        }

        public int getResponseCode() {
            return responseCode;
        }

        public List<Purchase> getPurchasesList() {
            return purchasesList;
        }
    }
}
