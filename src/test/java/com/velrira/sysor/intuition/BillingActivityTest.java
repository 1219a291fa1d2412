/*
 * Opens BillingActivity under Robolectric and checks that its action bar title is the
 * subscriptions string and that the list holds four titles in a fixed order. It then checks that
 * tapping the first buy button ends in a BILLING_UNAVAILABLE purchase result, with no
 * subscriptions owned afterwards.
 */
package com.velrira.sysor.intuition;

import static com.velrira.sysor.intuition.Screens.passTime;
import static com.velrira.sysor.intuition.Screens.row;
import static com.velrira.sysor.intuition.Screens.tap;
import static com.velrira.sysor.intuition.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.velrira.sysor.intuition.activities.BillingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BillingActivityTest {

    @Test
    public void listsTheSubscriptionsAndBuyingIsUnavailable() {
        BillingActivity billing = Robolectric.buildActivity(BillingActivity.class).setup().get();
        passTime(100);
        assertEquals(billing.getString(R.string.menu_item_subs), billing.getSupportActionBar().getTitle().toString());
        RecyclerView list = billing.findViewById(R.id.rv_billing);
        List<String> titles = new ArrayList<>();
        // Titles are collected in adapter order, so the assertion also fixes the order of the four
        // items.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            titles.add(text(row(list.getAdapter(), i), R.id.tv_title));
        }
        assertEquals(Arrays.asList("yks80.s_t_0", "q7s_fu88szy", "m1sgjjuis.9", "hkks882kldb"), titles);

        tap(list.getChildAt(0).findViewById(R.id.btn_buy));
        List<ShadowLog.LogItem> purchaseLogs = ShadowLog.getLogsForTag("onPurchasesUpdated");
        // Only the last message under the onPurchasesUpdated tag is checked, so earlier entries
        // under that tag do not matter; it must be the response code written as a number.
        assertEquals(String.valueOf(BillingClient.BillingResponse.BILLING_UNAVAILABLE),
                purchaseLogs.get(purchaseLogs.size() - 1).msg);
        // A new client built on the same activity must report no subscription purchases, so the
        // failed buy left nothing owned.
        assertTrue(BillingClient.newBuilder(billing).build()
                .queryPurchases(BillingClient.SkuType.SUBS).getPurchasesList().isEmpty());
    }
}
