/*
 * Footer view with a 20dp spinner and a grey status line side by side, centred, at least 50dp
 * tall, starting in state 1. setState looks the text up by index in TEXTS and shows the spinner
 * only for state 2.
 */
package com.zennerel.manager.view.pullview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Push-up footer: 1 上拉加载更多, 2 正在加载... (with a spinner), 3 已全部加载, 4 没有更多数据.
 */
public class PullViewFooter extends LinearLayout {

    /**
     * Index 0 is null and is never applied, because setState takes text only for states 1 to 4.
     */
    private static final String[] TEXTS = {null, "上拉加载更多", "正在加载...", "已全部加载", "没有更多数据"};

    private final ProgressBar mProgress;
    private final TextView mText;

    public PullViewFooter(Context context) {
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
        setState(1);
    }

    public void setState(int state) {
        // A state outside 1 to 4, 0 included, keeps the current text, while the line below still
        // hides the spinner.
        if (state > 0 && state < TEXTS.length) {
            mText.setText(TEXTS[state]);
        }
        mProgress.setVisibility(state == 2 ? View.VISIBLE : View.GONE);
    }
}
