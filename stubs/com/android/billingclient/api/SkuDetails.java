// Stand-in for the billing client library: details of one product id. The description names
// the id and the price is empty, as the stand-in knows no prices. Plain fields, so Gson can
// serialize it.
package com.android.billingclient.api;

public class SkuDetails {

    private final String description;
    private final String price;

    SkuDetails(String description, String price) {
        this.description = description;
        this.price = price;
    }

    public String getDescription() {
        return description;
    }

    public String getPrice() {
        return price;
    }
}
