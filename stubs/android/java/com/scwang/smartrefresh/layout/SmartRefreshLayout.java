/*
 * Lays out the content shifted by mOffset, with the header just above it. Vertical drags that the
 * content cannot scroll become that offset, and release starts a refresh or load-more. Unlike the
 * library, there is no footer and no animation: the offset jumps straight to its new value.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Stand-in for the SmartRefreshLayout library (not served by Maven Central): only the members this
 * app calls. Wraps one content view (and a ClassicsHeader child, if any, shown above it). Pulling
 * the content down past the header's height starts a refresh; pulling it up at its end starts a
 * load-more. Each lasts until finishRefresh() / finishLoadmore() take effect, on the next pass of the
 * main loop (as the library's finish animation, the state still reads refreshing / loading right after).
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private final int mTouchSlop;
    private final int mDefaultTrigger;
    private ClassicsHeader mHeader;
    private View mContent;
    private OnRefreshListener mRefreshListener;
    private OnLoadmoreListener mLoadmoreListener;
    private boolean mEnableLoadmore = true;
    private boolean mEnableAutoLoadmore = true;
    private boolean mRefreshing;
    private boolean mLoading;
    private int mOffset;
    private float mDownY;
    private float mLastY;
    private boolean mDragging;
    private boolean mPullingDown;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mDefaultTrigger = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
                context.getResources().getDisplayMetrics());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Only a ClassicsHeader child is taken as the header, and only the first other child
            // as content, while the library accepts any refresh header and footer view.
            if (child instanceof ClassicsHeader) {
                mHeader = (ClassicsHeader) child;
            } else if (mContent == null) {
                mContent = child;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        if (mContent != null) {
            measureChild(mContent, widthMeasureSpec, heightMeasureSpec);
            width = mContent.getMeasuredWidth();
            height = mContent.getMeasuredHeight();
        }
        if (mHeader != null) {
            measureChild(mHeader, widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop() + mOffset;
        if (mContent != null) {
            mContent.layout(left, top, left + mContent.getMeasuredWidth(), top + mContent.getMeasuredHeight());
        }
        if (mHeader != null) {
            mHeader.layout(left, top - mHeader.getMeasuredHeight(), left + mHeader.getMeasuredWidth(), top);
        }
    }

    private int triggerDistance() {
        return mHeader != null && mHeader.getMeasuredHeight() > 0 ? mHeader.getMeasuredHeight() : mDefaultTrigger;
    }

    private void setOffset(int offset) {
        mOffset = offset;
        requestLayout();
    }

    /** Starts a drag once the finger moved past the slop in a direction the content cannot scroll. */
    private boolean startDragIfNeeded(float y) {
        float dy = y - mDownY;
        if (!mDragging && !mRefreshing && !mLoading && Math.abs(dy) > mTouchSlop && mContent != null) {
            if (dy > 0 && !mContent.canScrollVertically(-1)) {
                mDragging = true;
                mPullingDown = true;
            } else if (dy < 0 && mEnableLoadmore && !mContent.canScrollVertically(1)) {
                mDragging = true;
                mPullingDown = false;
            }
            mLastY = y;
        }
        return mDragging;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = mLastY = ev.getY();
                mDragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                return startDragIfNeeded(ev.getY());
            default:
                return mDragging;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = mLastY = ev.getY();
                mDragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (startDragIfNeeded(ev.getY())) {
                    int offset = mOffset + (int) ((ev.getY() - mLastY) / 2);
                    mLastY = ev.getY();
                    setOffset(mPullingDown ? Math.max(0, offset) : Math.min(0, offset));
                    if (mHeader != null && mPullingDown) {
                        mHeader.onStateChanged(false, mOffset >= triggerDistance());
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    if (mPullingDown && mOffset >= triggerDistance()) {
                        startRefresh();
                    } else if (!mPullingDown && (mEnableAutoLoadmore || -mOffset >= triggerDistance())) {
                        setOffset(0);
                        startLoadmore();
                    } else {
                        setOffset(0);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void startRefresh() {
        mRefreshing = true;
        setOffset(triggerDistance());
        if (mHeader != null) {
            mHeader.onStateChanged(true, true);
        }
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
    }

    private void startLoadmore() {
        mLoading = true;
        if (mLoadmoreListener != null) {
            mLoadmoreListener.onLoadmore(this);
        }
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        this.mRefreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        this.mLoadmoreListener = listener;
        return this;
    }

    /** true: a drag up at the end of the content loads more however short it is. */
    public SmartRefreshLayout setEnableAutoLoadmore(boolean enable) {
        this.mEnableAutoLoadmore = enable;
        return this;
    }

    public SmartRefreshLayout setEnableLoadmore(boolean enable) {
        this.mEnableLoadmore = enable;
        return this;
    }

    /** Starts a refresh as if pulled, on the next pass of the main loop; false when one is running. */
    public boolean autoRefresh() {
        if (mRefreshing || mLoading) {
            return false;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (!mRefreshing && !mLoading) {
                    startRefresh();
                }
            }
        });
        return true;
    }

    @Override
    public boolean isRefreshing() {
        return mRefreshing;
    }

    @Override
    public boolean isLoading() {
        return mLoading;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        post(new Runnable() {
            @Override
            public void run() {
                if (mRefreshing) {
                    mRefreshing = false;
                    setOffset(0);
                    if (mHeader != null) {
                        mHeader.onFinish();
                    }
                }
            }
        });
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadmore() {
        post(new Runnable() {
            @Override
            public void run() {
                mLoading = false;
            }
        });
        return this;
    }
}
