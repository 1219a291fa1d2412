// Stand-in for the billing client library: a purchase, made only by tests, and the result of
// BillingClient.queryPurchases.
package com.android.billingclient.api;

import java.util.List;

public class Purchase {

    public static class PurchasesResult {
        private final List<Purchase> purchasesList;

        PurchasesResult(List<Purchase> purchasesList) {
            this.purchasesList = purchasesList;
        }

        public List<Purchase> getPurchasesList() {
            return purchasesList;
        }
    }

    private final String sku;

    public Purchase(String sku) {
        this.sku = sku;
    }
}
