/*
 * Header view laid out like the footer: a 20dp spinner and grey text centred in a row at least
 * 50dp tall, starting in state 0. setState takes the text from TEXTS by index and shows the
 * spinner only for state 2.
 */
package com.zennerel.manager.view.pullview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Pull-down header: 0 下拉刷新, 1 释放立即刷新, 2 正在刷新... (with a spinner).
 */
public class PullViewHeader extends LinearLayout {

    /**
     * Indexes 0 to 2 are the state values passed to setState.
     */
    private static final String[] TEXTS = {"下拉刷新", "释放立即刷新", "正在刷新..."};

    private final ProgressBar mProgress;
    private final TextView mText;

    public PullViewHeader(Context context) {
        super(context);
        int size = (int) (20 * getResources().getDisplayMetrics().density);
        setGravity(Gravity.CENTER);
        setMinimumHeight(size * 5 / 2);
        mProgress = new ProgressBar(context);
        addView(mProgress, new LayoutParams(size, size));
        mText = new TextView(context);
        mText.setTextColor(0xFF999999);
        mText.setPadding(size / 2, 0, 0, 0);
        addView(mText);
        setState(0);
    }

    public void setState(int state) {
        // Any other value keeps the text as it was; since only 2 shows the spinner, every other
        // value hides it.
        if (state >= 0 && state < TEXTS.length) {
            mText.setText(TEXTS[state]);
        }
        mProgress.setVisibility(state == 2 ? View.VISIBLE : View.GONE);
    }
}
