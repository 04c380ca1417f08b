// Stand-in for com.android.billingclient.api.BillingFlowParams (Play Billing Library), which isn't available here.
package com.android.billingclient.api;

/**
 * What a purchase flow is for. The stand-in ends every flow without a purchase, so the SKU and
 * type aren't kept.
 */
public class BillingFlowParams {

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {

        public Builder setSku(String sku) {
            return this;
        }

        public Builder setType(String type) {
            return this;
        }

        public BillingFlowParams build() {
            return new BillingFlowParams();
        }
    }
}
