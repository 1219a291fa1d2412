// Stand-in for the billing client library (1.x API, int response codes): connects at once,
// reports no purchases unless a test sets some, and cannot take payments.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {

    public static final class BillingResponse {
        public static final int OK = 0;
        public static final int BILLING_UNAVAILABLE = 3;

        private BillingResponse() {
        }
    }

    public static final class SkuType {
        public static final String SUBS = "subs";

        private SkuType() {
        }
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    private static final List<Purchase> purchasesForTest = new ArrayList<>();

    private final PurchasesUpdatedListener listener;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /**
     * For tests only: the purchases queryPurchases reports from now on. Null or an empty list
     * clears them.
     */
    public static void setPurchasesForTest(List<Purchase> purchases) {
        purchasesForTest.clear();
        if (purchases != null) {
            purchasesForTest.addAll(purchases);
        }
    }

    public void startConnection(BillingClientStateListener listener) {
        listener.onBillingSetupFinished(BillingResponse.OK);
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        return new Purchase.PurchasesResult(new ArrayList<>(purchasesForTest));
    }

    /**
     * Every requested SKU comes back as a detail, and the listener is called before this method
     * returns; the real library asks Google Play, calls back later and returns only the products
     * it knows.
     */
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        List<SkuDetails> detailsList = new ArrayList<>();
        if (params.getSkusList() != null) {
            for (String sku : params.getSkusList()) {
                detailsList.add(new SkuDetails(sku, ""));
            }
        }
        listener.onSkuDetailsResponse(BillingResponse.OK, detailsList);
    }

    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (listener != null) {
            listener.onPurchasesUpdated(BillingResponse.BILLING_UNAVAILABLE, null);
        }
        return BillingResponse.BILLING_UNAVAILABLE;
    }
}
