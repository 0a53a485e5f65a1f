/*
 * Drives a countdown on a button: run re-posts itself on the handler every interval until duration
 * has passed since startTime, then re-enables the button. Call setButton before start, and call
 * stop to remove pending posts.
 */
package com.zennerel.manager.util;

import android.os.Handler;
import android.util.Log;
import android.widget.Button;

public final class CountdownUtil implements Runnable {

    private long duration = 60000; //60s
    private long interval = 1000; //1s
    private long startTime;
    public  boolean running;
    private Handler handler = new Handler();
    private Button button;

    @Override
    public void run() {
        long time = System.currentTimeMillis() - startTime;

        Log.d("CountdownUtil", "time=" + time);

        // Elapsed time is measured against startTime on every tick, so a late tick does not make
        // the count drift.
        if (time > duration) {
            running = false;

            button.setEnabled(true);
            button.setText("获取验证码");

        } else {
            running = true;

            button.setEnabled(false);
            // Seconds left are counted from a fixed 60; for example, time 12500 gives 60 - 12 =
            // 48.
            button.setText("重新获取(" + (60 - time / 1000) + ")");
            handler.postDelayed(this, interval);
        }
    }

    public void setButton(Button button) {
        this.button = button;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void start(long startTime) {
        if (handler != null) {
            handler.post(this);
            setStartTime(startTime);
        }
    }

    public void stop() {
        handler.removeCallbacks(this);
    }
}
