/*
 * A LinearLayoutManager whose vertical scrolling can be switched off at runtime:
 * canScrollVertically returns the parent's answer only while the flag set by setScrollEnabled is
 * true.
 */
package com.zennerel.manager.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;

/**
 * description: 设置是否可以滑动
 */
public class NoScrollLayoutManager  extends LinearLayoutManager {
    /**
     * Starts true, so the manager scrolls like its parent until setScrollEnabled(false) is called.
     */
    private boolean isScrollEnabled = true;

    public NoScrollLayoutManager(Context context) {
        super(context);
    }

    public NoScrollLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public NoScrollLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setScrollEnabled(boolean flag) {
        this.isScrollEnabled = flag;
    }


    @Override
    public boolean canScrollVertically() {
        //滑动控制
        return isScrollEnabled && super.canScrollVertically();
    }
}
