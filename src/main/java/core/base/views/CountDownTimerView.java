/*
 * Counts down by reposting one Runnable on the view every 1000 ms. Each tick takes a second off
 * the count and redraws it, then schedules the next tick or, at zero, calls the listener. setTime
 * only sets and shows the count. start and stop add and remove the pending tick, and detaching
 * stops it.
 */
package core.base.views;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import java.util.Locale;

/**
 * TextView that counts down once a second, showing hh:mm:ss, and reports when it reaches zero.
 */
public class CountDownTimerView extends AppCompatTextView {

    private long mSecondsLeft;
    private OnTimeOutListener mListener;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            // Clamping at 0 means a start with nothing left shows 00:00:00 and times out at once
            // instead of going negative.
            mSecondsLeft = Math.max(0, mSecondsLeft - 1);
            showTime();
            if (mSecondsLeft > 0) {
                postDelayed(this, 1000);
            } else if (mListener != null) {
                mListener.onTimeOut();
            }
        }
    };

    public CountDownTimerView(Context context) {
        super(context);
    }

    public CountDownTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTime(int hour, int min, int sec) {
        // Longs keep large hour values from overflowing int; for example 1, 2, 3 gives 3723
        // seconds, shown as 01:02:03.
        mSecondsLeft = Math.max(0, hour * 3600L + min * 60L + sec);
        showTime();
    }

    private void showTime() {
        setText(String.format(Locale.US, "%02d:%02d:%02d", mSecondsLeft / 3600, mSecondsLeft / 60 % 60, mSecondsLeft % 60));
    }

    /**
     * (Re)starts the countdown from the time last set; the first second passes before it changes.
     */
    public void start() {
        removeCallbacks(mTick);
        postDelayed(mTick, 1000);
    }

    public void stop() {
        removeCallbacks(mTick);
    }

    public void setOnTimeOutListener(OnTimeOutListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    public interface OnTimeOutListener {
        void onTimeOut();
    }
}
