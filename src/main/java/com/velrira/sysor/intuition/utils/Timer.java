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
    // Binds to the looper of the thread that makes the timer, so that must be a looper thread
    // such as the main one.
    private final Handler handler = new Handler();

    public Timer(ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    public void start() {
        running = true;
        // A tick still pending from before a stop would otherwise go on beside the new chain.
        handler.removeCallbacksAndMessages(null);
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
     * Counts survive stop. The pending tick sees the flag and ends the chain, unless start
     * removes it first.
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
