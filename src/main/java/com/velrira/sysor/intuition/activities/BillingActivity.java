/*
 * Shows the available subscription products in a list and starts the store purchase flow when one
 * is tapped. onCreate connects a BillingClient. Once setup reports OK, it asks for details of four
 * fixed subscription ids. Only when that asynchronous answer is OK and non-null does it build the
 * adapter and attach it to the RecyclerView. Purchase results come back through
 * onPurchasesUpdated, the listener given to the client builder, and are only logged.
 */
package com.velrira.sysor.intuition.activities;

import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.google.gson.Gson;
import com.velrira.sysor.intuition.R;
import com.velrira.sysor.intuition.adapters.BillingAdapter;
import com.velrira.sysor.intuition.utils.App;

import java.util.ArrayList;
import java.util.List;

public class BillingActivity extends AppCompatActivity implements PurchasesUpdatedListener {

    private Toolbar toolbar;
    private RecyclerView recyclerView;
    private BillingClient billingClient;
    private BillingAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_billing);

        toolbar = findViewById(R.id.action_bar);
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(getResources().getColor(android.R.color.white));
        setTitle(getString(R.string.menu_item_subs));

        recyclerView = findViewById(R.id.rv_billing);

        // Passing this as the listener routes every purchase outcome, including those started from
        // the list, to onPurchasesUpdated.
        billingClient = BillingClient.newBuilder(this).setListener(this).build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(int responseCode) {
                // Any other setup code leaves the list empty; a new attempt happens only through
                // onBillingServiceDisconnected.
                if (responseCode == BillingClient.BillingResponse.OK) {

                    List<String> skuList = new ArrayList<>();
                    skuList.add("yks80.s_t_0");
                    skuList.add("q7s_fu88szy");
                    skuList.add("m1sgjjuis.9");
                    skuList.add("hkks882kldb");

                    SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                    params.setSkusList(skuList).setType(BillingClient.SkuType.SUBS);

                    // Returns its result directly: the subscriptions already held, queried before
                    // the details request.
                    Purchase.PurchasesResult purchasesResult = billingClient.queryPurchases(BillingClient.SkuType.SUBS);

                    int nums = purchasesResult.getPurchasesList().size();

                    billingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
                        @Override
                        public void onSkuDetailsResponse(int responseCode, List<SkuDetails> skuDetailsList) {

                            // The adapter and layout manager are set only here, so a failed or
                            // null response leaves the RecyclerView without an adapter.
                            if (responseCode == BillingClient.BillingResponse.OK
                                    && skuDetailsList != null) {

                                adapter = new BillingAdapter();
                                adapter.setSkuDetailsList(skuDetailsList);
                                adapter.setListener(new BillingAdapter.OnPurchaseClickListener() {
                                    @Override
                                    public void onPurchaseClick(SkuDetails details) {
                                        Log.e("onPurchaseClick", new Gson().toJson(details));

                                        BillingFlowParams mParams = BillingFlowParams
                                                .newBuilder()
                                                .setSkuDetails(details)
                                                .build();

                                        int tt = billingClient.launchBillingFlow(BillingActivity.this, mParams);

                                        Log.e("Purchase", "" + tt);
                                    }
                                });

                                // The layout manager gets the application context rather than this
                                // activity.
                                recyclerView.setLayoutManager(new LinearLayoutManager(App.getAppContext()));
                                recyclerView.setAdapter(adapter);
                            }
                        }
                    });
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // Inside the anonymous listener, this is the listener itself. Reconnecting
                // therefore reruns onBillingSetupFinished and, on success, builds a new adapter.
                billingClient.startConnection(this);
            }
        });
    }

    @Override
    public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {
        if (responseCode == BillingClient.BillingResponse.OK) {
            Log.e("onPurchasesUpdated", "ok response");
        }else {
            Log.e("onPurchasesUpdated", "" + responseCode);
        }
    }
}
