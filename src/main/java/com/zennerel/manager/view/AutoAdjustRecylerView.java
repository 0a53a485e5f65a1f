/*
 * checkAutoAdjust builds a one-off smooth scroller that centres the target item at a set speed,
 * starts it through the layout manager and then notifies the listener.
 */
package com.zennerel.manager.view;

import android.content.Context;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

/**
 * Horizontal RecyclerView that smooth-scrolls a tapped item to its centre.
 */
public class AutoAdjustRecylerView extends RecyclerView {

    /** Smooth-scroll speed in pixels per millisecond. */
    private float mPxPerMillsec = 1f;

    public AutoAdjustRecylerView(Context context) {
        super(context);
    }

    public AutoAdjustRecylerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPxPerMillsec(float pxPerMillsec) {
        mPxPerMillsec = pxPerMillsec;
    }

    /**
     * Scrolls item position to the centre, then reports it with the item count.
     */
    public void checkAutoAdjust(int position, onHorizontalScrollListener listener) {
        // Without a layout manager or adapter nothing scrolls and the listener is not called.
        if (getLayoutManager() == null || getAdapter() == null) {
            return;
        }
        LinearSmoothScroller scroller = new LinearSmoothScroller(getContext()) {
            @Override
            public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                // Offset that moves the view's centre onto the box centre: box 0..1080 and view
                // 900..1100 give 540 - 1000 = -460.
                return (boxStart + boxEnd) / 2 - (viewStart + viewEnd) / 2;
            }

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // LinearSmoothScroller wants milliseconds per pixel, hence the reciprocal: 1 px/ms
                // gives 1 ms per pixel, and 2 px/ms gives 0.5.
                return 1f / mPxPerMillsec;
            }
        };
        scroller.setTargetPosition(position);
        getLayoutManager().startSmoothScroll(scroller);
        // Called right after the scroll starts, not when it ends.
        if (listener != null) {
            listener.onHorizontalScroll(position, getAdapter().getItemCount());
        }
    }

    public interface onHorizontalScrollListener {
        void onHorizontalScroll(int currentItem, int totalItemCount);
    }
}
