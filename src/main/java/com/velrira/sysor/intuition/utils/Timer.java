package com.velrira.sysor.intuition.utils;

import android.os.Handler;

import androidx.appcompat.app.ActionBar;

public class Timer {

    private boolean running = true;
    private String timerTime;
    private int seconds = 0;
    private int minutes = 0;
    private int hours = 0;
    private ActionBar actionBar;

    public Timer(ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    public void start() {
        running = true;
        // Binds to the calling thread's looper, so start must run on a looper thread such as the
        // main one.
        final Handler handler = new Handler();
        // The first tick runs at once, so the title shows 00:00:01 without a one-second wait.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (running) {
                    seconds++;
                    if (seconds == 60) {
                        seconds = 0;
                        minutes++;
                    }
                    if (minutes == 60) {
                        minutes = 0;
                        hours++;
                    }
                    setTimerTime(seconds, minutes, hours);
                    actionBar.setTitle(getTimerTime());
                    handler.postDelayed(this, 1000);
                }
            }
        });
    }

    /**
     * Counts survive stop. The pending tick sees the flag and ends the chain.
     */
    public void stop(){
        running = false;
    }

    private void setTimerTime(int seconds, int minutes, int hours) {
        timerTime = String.format("%02d:%02d:%02d", hours, minutes, seconds);
    }

    public String getTimerTime() {
        return timerTime;
    }
}
