/*
 * Hosts the navigation drawer and loads each screen as a fragment into the container inherited
 * from BaseActivity. onCreate locks portrait, finds the views, wires the toolbar toggle and item
 * clicks, then loads the game-selection screen as the first back-stack entry. Clicks are
 * dispatched by view id. Fragment items go through loadFragment's duplicate check and close the
 * drawer, while exit, subscribe and review act without loading a fragment.
 */
package com.velrira.sysor.intuition.activities;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.velrira.sysor.intuition.R;
import com.velrira.sysor.intuition.fragmets.GlobalStatsFragment;
import com.velrira.sysor.intuition.fragmets.SelectGameFragment;
import com.velrira.sysor.intuition.fragmets.SettingsFragment;
import com.velrira.sysor.intuition.fragmets.WebViewFragment;
import com.velrira.sysor.intuition.utils.App;

public class MainActivity extends BaseActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private DrawerLayout drawerLayout;
    private ImageView hintIcon, eyeIcon;
    private TextView itemGame, itemStats, itemInstructions,
            itemSettings, itemAboutApp, itemSendReview,
            itemSubscribes, itemExit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locks this activity to portrait, so its drawer and fragments are laid out in that
        // orientation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_main);

        toolbar = findViewById(R.id.action_bar);
        drawerLayout = findViewById(R.id.drawer_main);

        hintIcon = findViewById(R.id.imv_icon_hint);
        eyeIcon = findViewById(R.id.imv_icon_eye);

        itemGame = findViewById(R.id.tv_game);
        itemStats = findViewById(R.id.tv_stats);
        itemInstructions = findViewById(R.id.tv_instructions);
        itemSettings = findViewById(R.id.tv_settings);
        itemAboutApp = findViewById(R.id.tv_about_app);
        itemSendReview = findViewById(R.id.tv_send_review);
        itemSubscribes = findViewById(R.id.tv_subscribe);
        itemExit = findViewById(R.id.tv_exit);

        // initToolbar needs toolbar and drawerLayout, and setClickListeners needs the item views,
        // so both run only after the lookups above.
        initToolbar();
        setClickListeners();
        // Added to the back stack, so this first entry gives a count of 1, and Back from it
        // finishes the activity through BaseActivity.onBackPressed.
        loadFragment(SelectGameFragment.newInstance(), "Game", true);
    }

    private void initToolbar() {
        toolbar.setTitleTextColor(getResources().getColor(android.R.color.white));
        setSupportActionBar(toolbar);
        // Puts the drawer indicator in the toolbar, with app_name as both the open and close
        // description. syncState sets the icon to match the drawer's current state.
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.app_name, R.string.app_name);
        actionBarDrawerToggle.getDrawerArrowDrawable().setColor(getResources().getColor(android.R.color.white));
        actionBarDrawerToggle.syncState();
    }

    /**
     * Exposes the toolbar and the two toolbar icons to code that holds this activity.
     */
    public Toolbar getToolbar() {
        return toolbar;
    }

    public ImageView getHintIcon() {
        return hintIcon;
    }

    public ImageView getEyeIcon() {
        return eyeIcon;
    }

    /**
     * All eight items share this activity as their listener, and onClick has a case for each id.
     */
    private void setClickListeners() {
        itemGame.setOnClickListener(this);
        itemStats.setOnClickListener(this);
        itemInstructions.setOnClickListener(this);
        itemSettings.setOnClickListener(this);
        itemAboutApp.setOnClickListener(this);
        itemSubscribes.setOnClickListener(this);
        itemSendReview.setOnClickListener(this);
        itemExit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_game: {
                // Uses the tag "SelectGame", unlike "Game" in onCreate, so tapping this item on
                // the first screen still replaces it and adds a back-stack entry. A second tap is
                // then skipped by the class-and-tag check.
                loadFragment(SelectGameFragment.newInstance(), "SelectGame", true);
                drawerLayout.closeDrawers();
                break;
            }

            case R.id.tv_instructions: {
                // Both web items reuse WebViewFragment with a packaged HTML page and a title, and
                // their tags "Instruction" and "About" keep them apart in the duplicate check.
                loadFragment(WebViewFragment.newInstance("file:///android_res/raw/instruction.html",
                        getString(R.string.menu_item_instruction)), "Instruction", true);
                drawerLayout.closeDrawers();
                break;
            }

            case R.id.tv_stats: {
                loadFragment(GlobalStatsFragment.newInstance(), "GlobalStats", true);
                drawerLayout.closeDrawers();
                break;
            }

            case R.id.tv_exit: {
                // Finishes the activity directly, whatever the back stack holds.
                finish();
                break;
            }

            case R.id.tv_settings: {
                loadFragment(SettingsFragment.newInstance(), "Settings", true);
                drawerLayout.closeDrawers();
                break;
            }

            case R.id.tv_send_review: {
                // Each button runs its action, then dismisses the dialog.
                final AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
                builder.setMessage(getString(R.string.review_text))
                        .setPositiveButton(getString(R.string.send_review), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                sendReview();
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton(getString(R.string.share), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                shareApp();
                                dialog.dismiss();
                            }
                        });
                builder.create().show();
                break;
            }

            case R.id.tv_subscribe: {
                // Opens billing as a separate activity on top of this one and leaves the drawer as
                // it is.
                Intent intent = new Intent(this, BillingActivity.class);
                startActivity(intent);
                break;
            }

            case R.id.tv_about_app: {
                loadFragment(WebViewFragment.newInstance("file:///android_res/raw/about.html",
                        getString(R.string.menu_item_about_app)), "About", true);
                drawerLayout.closeDrawers();
                break;
            }
        }
    }

    private void sendReview() {
        final String appPackageName = App.getAppContext().getPackageName();
        try {
            // Tries the store app's market scheme first; if no activity handles it, falls back to
            // the web page for the same package id.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    private void shareApp() {
        String text = "Я только что закончил тренировку интуиции, мне понравилось, попробуй и ты.\n\n" +
                "Скачай приложение здесь: https://play.google.com/store/apps/details?id=" + App.getAppContext().getPackageName();
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, text);

        try {
            // The chooser lets the user pick the target app; when no app can take it, the
            // exception is only printed.
            startActivity(Intent.createChooser(sendIntent, "action"));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
