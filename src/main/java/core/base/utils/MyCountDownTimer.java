/*
 * Counts down in one-second steps on a Handler, calling onTick with the remaining time and
 * onFinish once it reaches zero, with pause and resume between.
 */
package core.base.utils;

import android.os.Handler;

public abstract class MyCountDownTimer {


    long millisRemaining = 0;
    boolean paused = false;
    boolean started = false;

    /**
     * Bound to the Looper of the constructing thread, so every callback runs there.
     */
    Handler handler = new Handler();
    Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            if (millisRemaining <= 0) {
                onFinish();
            } else {
                // onTick gets the value before subtraction: starting at 3000 it ticks 3000, 2000,
                // 1000, then finishes.
                onTick(millisRemaining);
                millisRemaining = millisRemaining - 1000;
                handler.postDelayed(tickRunnable, 1000);
            }
        }
    };

    public MyCountDownTimer(long millisRemaining) {
        this.millisRemaining = millisRemaining;
    }

    public final void start() {
        handler.post(tickRunnable);
    }

    public abstract void onFinish();

    public abstract void onTick(long millisUntilFinished);

    /**
     * Resuming waits 500 ms, and no time is subtracted while paused.
     */
    public final void togglePause() {
        if (paused) {
            handler.postDelayed(tickRunnable, 500);
            paused = false;
        } else {
            handler.removeCallbacks(tickRunnable);
            paused = true;
        }
    }
}
