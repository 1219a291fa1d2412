// Stand-in for the billing client library: callback for the connection set up by
// BillingClient.startConnection.
package com.android.billingclient.api;

public interface BillingClientStateListener {

    void onBillingSetupFinished(int responseCode);

    void onBillingServiceDisconnected();
}
