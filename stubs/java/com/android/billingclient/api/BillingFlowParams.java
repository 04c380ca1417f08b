// Stand-in for com.android.billingclient.api.BillingFlowParams (Play Billing Library), which isn't available here.
package com.android.billingclient.api;

/**
 * What a purchase flow is for. The stand-in ends every flow without a purchase, so only the SKU is
 * kept, for tests to read.
 */
public class BillingFlowParams {

    private String sku;

    public static Builder newBuilder() {
        return new Builder();
    }

    public String getSku() {
        return sku;
    }

    public static class Builder {

        private final BillingFlowParams params = new BillingFlowParams();

        public Builder setSku(String sku) {
            params.sku = sku;
            return this;
        }

        /**
         * The type is dropped here, unlike the library, which keeps it.
         */
        public Builder setType(String type) {
            return this;
        }

        public BillingFlowParams build() {
            return params;
        }
    }
}
