/*
 * Makes its TabItemView children act as a single-choice group: addView gives each one a click
 * listener that checks it and a check listener that unchecks its siblings and reports the checked
 * tab's id to the group listener.
 */
package com.zennerel.manager.view.tab;

import android.content.Context;
import android.support.annotation.IdRes;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Radio group over its TabItemView children: a tapped tab is checked, the others are unchecked,
 * and the listener gets the id of the newly checked tab.
 */
public class BottomTabLayout extends LinearLayout {

    private OnGroupCheckedChangeListener mListener;

    private final TabItemView.OnCheckedChangeListener mChildListener = new TabItemView.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(TabItemView tabItemView, boolean checked) {
            // Uncheck events return here, including those from the loop below, so unchecking the
            // siblings does not run this loop again.
            if (!checked) {
                return;
            }
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != tabItemView && child instanceof TabItemView) {
                    ((TabItemView) child).setChecked(false);
                }
            }
            if (mListener != null) {
                // Sent after the siblings are unchecked and carries the view id, so tabs need
                // distinct ids for the listener to tell them apart.
                mListener.onCheckedChanged(BottomTabLayout.this, tabItemView.getId());
            }
        }
    };

    private final OnClickListener mChildClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            ((TabItemView) v).setChecked(true);
        }
    };

    public BottomTabLayout(Context context) {
        super(context);
    }

    public BottomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Every ViewGroup addView overload, inflation from XML included, ends in this one, so each
        // TabItemView child gets wired whichever way it is added.
        super.addView(child, index, params);
        if (child instanceof TabItemView) {
            ((TabItemView) child).setOnCheckChangedListener(mChildListener);
            // Replaces any click listener the tab had before it was added.
            child.setOnClickListener(mChildClick);
        }
    }

    public void setOnCheckedChangeListener(OnGroupCheckedChangeListener listener) {
        mListener = listener;
    }

    public interface OnGroupCheckedChangeListener {
        void onCheckedChanged(BottomTabLayout group, @IdRes int checkedId);
    }
}
