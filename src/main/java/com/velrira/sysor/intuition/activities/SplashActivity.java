/*
 * Shows a splash screen, then routes by subscription state: a subscriber goes to MainActivity
 * after a one-second delay, and anyone else sees a subscription dialog over the splash. onCreate
 * reads the settings record, draws the background and calls startAction. startAction asks
 * isSubscribePurchase for the flag that the billing connection callback writes into subsPurchase.
 */
package com.velrira.sysor.intuition.activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.bumptech.glide.Glide;
import com.velrira.sysor.intuition.R;
import com.velrira.sysor.intuition.dialogs.SubscribeAlertDialog;
import com.velrira.sysor.intuition.models.GlobalSettings;
import com.velrira.sysor.intuition.utils.App;

import java.util.List;

public class SplashActivity extends BaseActivity implements PurchasesUpdatedListener {

    private ImageView ivBg;
    GlobalSettings globalSettings;
    private boolean subsPurchase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The first GlobalSettings record in Realm. startAction reads its entry count when no
        // subscription is found, so a record must exist before this screen starts.
        globalSettings = App.getRealm().where(GlobalSettings.class).findFirst();
        setContentView (R.layout.activity_splash);
        ivBg = findViewById(R.id.iv_image);
        Glide.with(this)
                .load(R.drawable.bg_splash)
                .centerCrop()
                .into(ivBg);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        startAction();
    }

    private void startAction() {
        if (isSubscribePurchase()) {
            // Opens MainActivity after 1000 ms. finish() removes the splash, so Back from
            // MainActivity does not return here.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent i = new Intent(SplashActivity.this, MainActivity.class);
                    startActivity(i);
                    finish();
                }
            }, 1000);
        } else {
            if (getSupportFragmentManager() != null) {
                int count = 8;
                // The dialog gets the entries left out of a limit of 8; for example, 3 recorded
                // entries pass 5.
                SubscribeAlertDialog.newInstance(count - globalSettings.getCountOfEntries())
                        .show(getSupportFragmentManager(), "subDialog");
            }
        }

    }

    /**
     * Needed because this activity is the billing client's purchase listener. Purchase updates are
     * ignored.
     */
    @Override
    public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) { }

    // subsPurchase is updated asynchronously by the billing callback
    private boolean isSubscribePurchase() {

        final BillingClient billingClient = BillingClient.newBuilder(this).setListener(this).build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(int responseCode) {
                // Only an OK setup response changes the flag; any other response leaves
                // subsPurchase as it was.
                if(responseCode == BillingClient.BillingResponse.OK) {
                    List<Purchase> purchases = billingClient.queryPurchases(BillingClient.SkuType.SUBS).getPurchasesList();
                    // Any non-empty list of subscription purchases counts as subscribed, whatever
                    // the product or its state.
                    if (purchases != null && purchases.size() > 0) {
                        subsPurchase = true;
                        Log.e("Purchase", "subs purchased");
                    } else {
                        subsPurchase = false;
                        Log.e("Purchase", "subs not purchased");
                    }
                }
            }
            @Override
            public void onBillingServiceDisconnected() {
                // Reconnects with the same listener, so a successful reconnect runs the purchase
                // query again.
                billingClient.startConnection(this);
            }
        });
        // Returns the field's value at this moment. It keeps its default of false until a setup
        // callback sets it.
        return subsPurchase;
    }
}
