/*
 * Exercises MainActivity's drawer. Each item either replaces the fragment in content_container,
 * starts another activity or finishes. The two help pages are WebViewFragments that load a raw
 * HTML file and set the action bar title. Further tests check that a page and its title survive
 * process death, that tapping the same item twice does not grow the back stack, and that the two
 * buttons of the review dialog start a store intent or a share chooser.
 */
package com.velrira.sysor.intuition;

import static com.velrira.sysor.intuition.Screens.idle;
import static com.velrira.sysor.intuition.Screens.latestDialog;
import static com.velrira.sysor.intuition.Screens.launchMain;
import static com.velrira.sysor.intuition.Screens.restoreAfterProcessDeath;
import static com.velrira.sysor.intuition.Screens.shown;
import static com.velrira.sysor.intuition.Screens.startMain;
import static com.velrira.sysor.intuition.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;

import com.velrira.sysor.intuition.activities.BillingActivity;
import com.velrira.sysor.intuition.activities.MainActivity;
import com.velrira.sysor.intuition.fragmets.GlobalStatsFragment;
import com.velrira.sysor.intuition.fragmets.SelectGameFragment;
import com.velrira.sysor.intuition.fragmets.SettingsFragment;
import com.velrira.sysor.intuition.fragmets.WebViewFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * A new activity for each test, from start.
     */
    private MainActivity main;

    @Before
    public void start() {
        main = startMain();
    }

    @Test
    public void drawerItemsOpenTheirScreens() {
        // The game list is the first screen, and the last drawer step goes back to it.
        assertTrue(shown(main, R.id.content_container) instanceof SelectGameFragment);
        tap(main, R.id.tv_stats);
        assertTrue(shown(main, R.id.content_container) instanceof GlobalStatsFragment);
        tap(main, R.id.tv_settings);
        assertTrue(shown(main, R.id.content_container) instanceof SettingsFragment);
        tap(main, R.id.tv_game);
        assertTrue(shown(main, R.id.content_container) instanceof SelectGameFragment);

        assertPage(R.id.tv_instructions, "file:///android_res/raw/instruction.html", R.string.menu_item_instruction);
        assertPage(R.id.tv_about_app, "file:///android_res/raw/about.html", R.string.menu_item_about_app);

        tap(main, R.id.tv_subscribe);
        // getNextStartedActivity removes the intent it returns, so each later call sees the next
        // start.
        assertEquals(BillingActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        tap(main, R.id.tv_exit);
        // The exit item finishes the activity instead of starting anything.
        assertTrue(main.isFinishing());
    }

    @Test
    public void pageComesBackWithItsTitleAfterTheProcessIsRestored() {
        // launchMain keeps the controller, which the restore needs to drive the activity's
        // lifecycle.
        ActivityController<MainActivity> controller = launchMain();
        tap(controller.get(), R.id.tv_instructions);
        // The state passes through Parcel bytes, so anything the page keeps only in memory is lost
        // before the checks.
        main = restoreAfterProcessDeath(controller).get();
        // The back press comes before the checks, so they hold only if it leaves the restored page
        // shown.
        main.onBackPressed();
        WebView webView = shown(main, R.id.content_container).getView().findViewById(R.id.web_view);
        assertEquals("file:///android_res/raw/instruction.html", shadowOf(webView).getLastLoadedUrl());
        assertEquals(main.getString(R.string.menu_item_instruction), main.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void sameItemTwiceAddsNoSecondBackStackEntry() {
        tap(main, R.id.tv_stats);
        // Counted after the first tap, so only the second tap is compared.
        int entries = main.getSupportFragmentManager().getBackStackEntryCount();
        tap(main, R.id.tv_stats);
        assertEquals(entries, main.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void sendReviewOpensTheStoreOrShares() {
        // Each press opens a new dialog by tapping the review item again.
        pressReviewButton(DialogInterface.BUTTON_POSITIVE);
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.velrira.sysor.intuition", store.getDataString());

        pressReviewButton(DialogInterface.BUTTON_NEGATIVE);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real share intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id=com.velrira.sysor.intuition"));
    }

    /**
     * latestDialog gives the dialog opened by this call. idle runs the posted work, so the intent
     * has been started before the caller reads it.
     */
    private void pressReviewButton(int which) {
        tap(main, R.id.tv_send_review);
        ((AlertDialog) latestDialog()).getButton(which).performClick();
        idle();
    }

    /**
     * Taps a drawer item and checks its page's URL and title, then checks that the raw resource
     * named in the URL exists.
     */
    private void assertPage(int item, String url, int title) {
        tap(main, item);
        WebViewFragment page = (WebViewFragment) shown(main, R.id.content_container);
        WebView webView = page.getView().findViewById(R.id.web_view);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        assertEquals(main.getString(title), main.getSupportActionBar().getTitle().toString());
        String raw = url.substring(url.lastIndexOf('/') + 1, url.lastIndexOf('.'));
        assertTrue(main.getResources().getIdentifier(raw, "raw", main.getPackageName()) != 0);
    }
}
