package com.velrira.sysor.intuition;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.velrira.sysor.intuition.activities.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * Drives the app as a person would: start it, tap its views, let time pass, read what it shows.
 */
final class Screens {

    private Screens() {
    }

    static MainActivity startMain() {
        return launchMain().get();
    }

    static ActivityController<MainActivity> launchMain() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return controller;
    }

    /**
     * Ends the activity as the system does when it ends the process in the background, and starts
     * it again from the state it saved, kept as bytes the way the system keeps it.
     */
    static ActivityController<MainActivity> restoreAfterProcessDeath(ActivityController<MainActivity> controller) {
        Bundle state = new Bundle();
        controller.pause().stop().saveInstanceState(state).destroy();
        Parcel parcel = Parcel.obtain();
        parcel.writeBundle(state);
        byte[] bytes = parcel.marshall();
        parcel.recycle();
        parcel = Parcel.obtain();
        parcel.unmarshall(bytes, 0, bytes.length);
        parcel.setDataPosition(0);
        Bundle restored = parcel.readBundle(MainActivity.class.getClassLoader());
        parcel.recycle();
        ActivityController<MainActivity> restarted = Robolectric.buildActivity(MainActivity.class).setup(restored);
        idle();
        return restarted;
    }

    /** Runs what is due now; never waits for the game timer, which posts itself every second. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Moves the clock, running what falls due, layout passes included. */
    static void passTime(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static void tap(View view) {
        view.performClick();
        idle();
    }

    static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    static Fragment shown(FragmentActivity activity, int containerId) {
        return activity.getSupportFragmentManager().findFragmentById(containerId);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Lets an adapter make and bind the row at a position, as its list would. */
    @SuppressWarnings("unchecked")
    static View row(RecyclerView.Adapter adapter, int position) {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        RecyclerView.ViewHolder holder = adapter.createViewHolder(parent, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }
}
