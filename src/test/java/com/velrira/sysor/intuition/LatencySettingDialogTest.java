/*
 * Stores a latency of 2.7 s, opens its dialog from the settings screen, then checks where the seek
 * bar starts, the labels at both ends and the value that OK saves.
 */
package com.velrira.sysor.intuition;

import static com.velrira.sysor.intuition.Screens.latestDialog;
import static com.velrira.sysor.intuition.Screens.passTime;
import static com.velrira.sysor.intuition.Screens.startMain;
import static com.velrira.sysor.intuition.Screens.tap;
import static com.velrira.sysor.intuition.Screens.text;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.SeekBar;

import com.velrira.sysor.intuition.activities.MainActivity;
import com.velrira.sysor.intuition.models.GlobalSettings;
import com.velrira.sysor.intuition.utils.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Seek bar positions 0 to 19 are 0.5 s to 10 s in 0.5 s steps.
 */
@RunWith(RobolectricTestRunner.class)
public class LatencySettingDialogTest {

    @Test
    public void positionsAndSecondsMapInHalfSecondSteps() {
        // The settings record is changed inside a transaction before startMain, so the dialog
        // reads 2.7 when it opens.
        GlobalSettings settings = App.getRealm().where(GlobalSettings.class).findFirst();
        App.getRealm().beginTransaction();
        settings.setLatency(2.7);
        App.getRealm().commitTransaction();
        MainActivity main = startMain();
        tap(main, R.id.tv_settings);
        tap(main, R.id.cl_latency_setting);
        // The dialog is shown only after the clock moves on, so latestDialog would not find it
        // yet.
        passTime(100);
        Dialog dialog = latestDialog();
        SeekBar bar = dialog.findViewById(R.id.sb_latency);

        assertEquals(19, bar.getMax());
        // 2.7 s is (2.7 − 0.5) / 0.5 = 4.4 steps, and the bar sits on 4, which is 2.5 s.
        assertEquals(4, bar.getProgress());
        bar.setProgress(0);
        assertEquals("0.5 сек", text(dialog.getWindow().getDecorView(), R.id.tv_latency));
        bar.setProgress(19);
        assertEquals("10.0 сек", text(dialog.getWindow().getDecorView(), R.id.tv_latency));
        tap(dialog.findViewById(R.id.btn_ok));
        // The object from findFirst is a live Realm object, so the value saved by OK shows here
        // without a new query.
        assertEquals(10.0, settings.getLatency(), 0);
    }
}
