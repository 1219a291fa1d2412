/*
 * Checks what SplashActivity does at start. Without a subscription it shows a DialogFragment
 * tagged "subDialog", whose text depends on the stored entry count and whose buttons open
 * MainActivity or BillingActivity; either way the splash finishes. With a purchase reported by the
 * BillingClient stub, no dialog is added and MainActivity opens once the clock moves on.
 */
package com.velrira.sysor.intuition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.velrira.sysor.intuition.activities.BillingActivity;
import com.velrira.sysor.intuition.activities.MainActivity;
import com.velrira.sysor.intuition.activities.SplashActivity;
import com.velrira.sysor.intuition.models.GlobalSettings;
import com.velrira.sysor.intuition.utils.App;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @After
    public void clearPurchases() {
        // The stub keeps its purchases in a static list, so they would leak into the next test if
        // not cleared.
        BillingClient.setPurchasesForTest(null);
    }

    @Test
    public void freshStartCountsTheEntryAndOpensMain() {
        GlobalSettings settings = App.getRealm().where(GlobalSettings.class).findFirst();
        // Before the splash is built, the record already holds one entry and the default shirt and
        // right-answer sound.
        assertEquals(1, settings.getCountOfEntries());
        assertEquals("girl", settings.getShirtType());
        assertEquals("sounds/Nice.mp3", settings.getRightSound());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TextView text = trialDialog(splash).getDialog().findViewById(R.id.tv_text);
        // The trial message is formatted with 7 as its argument.
        assertEquals(splash.getString(R.string.dialog_trial_period_msg, 7), text.getText().toString());

        // The dismiss button leads on to MainActivity and finishes the splash.
        trialDialog(splash).getDialog().findViewById(R.id.tv_dismiss_btn).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void usedUpTrialOffersOnlyTheSubscription() {
        GlobalSettings settings = App.getRealm().where(GlobalSettings.class).findFirst();
        App.getRealm().beginTransaction();
        // The count is set inside a transaction before the splash reads it; with 8 entries it
        // shows the end-of-trial text instead.
        settings.setCountOfEntries(8);
        App.getRealm().commitTransaction();

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        DialogFragment dialog = trialDialog(splash);
        TextView text = dialog.getDialog().findViewById(R.id.tv_text);
        TextView dismiss = dialog.getDialog().findViewById(R.id.tv_dismiss_btn);
        assertEquals(splash.getString(R.string.dialog_end_of_trial_period), text.getText().toString());
        // The dismiss button's text becomes the cancel label.
        assertEquals(splash.getString(R.string.text_cancel), dismiss.getText().toString());

        dialog.getDialog().findViewById(R.id.tv_buy_subscribe_btn).performClick();
        assertEquals(BillingActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void subscriberSkipsTheTrialDialog() {
        // Set before the splash is built, so its purchase query already sees this purchase.
        BillingClient.setPurchasesForTest(Collections.singletonList(new Purchase("yks80.s_t_0")));

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Read before the looper runs, so a dialog posted for later would not be seen here.
        assertNull(splash.getSupportFragmentManager().findFragmentByTag("subDialog"));
        // Plain idle is not enough here: MainActivity is started only after the clock moves one
        // second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(MainActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    /**
     * The looper must run first, because the dialog fragment is added by posted work.
     */
    private static DialogFragment trialDialog(SplashActivity splash) {
        shadowOf(Looper.getMainLooper()).idle();
        return (DialogFragment) splash.getSupportFragmentManager().findFragmentByTag("subDialog");
    }

    private static Intent nextStarted(SplashActivity splash) {
        return shadowOf(splash).getNextStartedActivity();
    }
}
