/*
 * Stacks one content view with an optional header and footer and moves them with two offsets:
 * mPullOffset shifts the content down and brings the header in from above, and mPushOffset shifts
 * it up and brings the footer in from below. A drag starts only once the finger passes the touch
 * slop while the content cannot scroll further that way; each move then sets the offset from half
 * the finger travel and reports distance and threshold crossings to the listener. Release past the
 * threshold opens the header or footer and calls onRefresh or onLoadMore; otherwise the offset
 * returns to 0.
 */
package com.zennerel.manager.view.pullview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Holds one content view plus a header and a footer. Pulling down while the content is at its
 * top reveals the header and, when released past the header's height, starts a refresh; pushing
 * up at the bottom reveals the footer the same way and starts a load-more. Both stay open until
 * setRefreshing(false) / setLoadMore(false).
 */
public class SuperSwipeRefreshLayout extends ViewGroup {

    /** Finger travel is halved, so the header follows at half speed. */
    private static final float DRAG_RATE = 0.5f;

    /**
     * The content view: the first child that is neither the header nor the footer, found and
     * cached by target().
     */
    private View mTarget;
    private View mHeaderView;
    private View mFooterView;
    private OnPullRefreshListener mPullListener;
    private OnPushLoadMoreListener mPushListener;
    private final int mTouchSlop;
    /**
     * A 50dp threshold, used when the header or footer is missing or has no measured height yet.
     */
    private final int mDefaultTrigger;

    private float mDownY;
    /** 1 = pulling down, -1 = pushing up, 0 = not dragging. */
    private int mDragMode;
    /**
     * Both offsets are in pixels; onLayout shifts the content by mPullOffset minus mPushOffset.
     */
    private int mPullOffset;
    private int mPushOffset;
    private boolean mRefreshing;
    private boolean mLoadingMore;
    /**
     * Whether the last move was past the threshold; it limits onPullEnable and onPushEnable to
     * changes and decides on release whether the header or footer stays open.
     */
    private boolean mLastEnable;

    public SuperSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SuperSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mDefaultTrigger = (int) (50 * getResources().getDisplayMetrics().density);
    }

    public void setHeaderView(View header) {
        if (mHeaderView != null) {
            removeView(mHeaderView);
        }
        mHeaderView = header;
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setFooterView(View footer) {
        if (mFooterView != null) {
            removeView(mFooterView);
        }
        mFooterView = footer;
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnPullRefreshListener(OnPullRefreshListener listener) {
        mPullListener = listener;
    }

    public void setOnPushLoadMoreListener(OnPushLoadMoreListener listener) {
        mPushListener = listener;
    }

    /**
     * true keeps the header open at its full height; false closes it. Neither calls onRefresh.
     */
    public void setRefreshing(boolean refreshing) {
        mRefreshing = refreshing;
        // Opens to the header's measured height, or to 50dp when it has none yet.
        mPullOffset = refreshing ? trigger(mHeaderView) : 0;
        requestLayout();
    }

    /**
     * true keeps the footer open at its full height; false closes it. Neither calls onLoadMore.
     */
    public void setLoadMore(boolean loadMore) {
        mLoadingMore = loadMore;
        mPushOffset = loadMore ? trigger(mFooterView) : 0;
        requestLayout();
    }

    private int trigger(View v) {
        // Example: a header measured at 120px triggers at an offset of 120px, which with DRAG_RATE
        // is 240px of finger travel.
        return v != null && v.getMeasuredHeight() > 0 ? v.getMeasuredHeight() : mDefaultTrigger;
    }

    private View target() {
        // The result is cached after the first lookup, so the content child is fixed once it has
        // been found.
        if (mTarget == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != mHeaderView && child != mFooterView) {
                    mTarget = child;
                    break;
                }
            }
        }
        return mTarget;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Default measuring gives this view the size its parent allows; the content then gets that
        // size less padding.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        int widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        if (target() != null) {
            mTarget.measure(widthSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        for (View v : new View[]{mHeaderView, mFooterView}) {
            if (v != null) {
                // An unspecified height gives the header and footer their natural height, which
                // trigger() then uses as the threshold.
                v.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int width = r - l - getPaddingLeft() - getPaddingRight();
        int height = b - t - getPaddingTop() - getPaddingBottom();
        // In practice only one offset is non-zero, since a new drag cannot start while a refresh
        // or load is open.
        int shift = mPullOffset - mPushOffset;
        if (target() != null) {
            mTarget.layout(left, top + shift, left + width, top + shift + height);
        }
        if (mHeaderView != null) {
            int h = mHeaderView.getMeasuredHeight();
            // The header's bottom edge sits at top plus mPullOffset, so at 0 it lies just above
            // the visible area; with a height of 120 and an offset of 60 its lower half shows.
            mHeaderView.layout(left, top + mPullOffset - h, left + width, top + mPullOffset);
        }
        if (mFooterView != null) {
            int h = mFooterView.getMeasuredHeight();
            // The footer's top edge sits mPushOffset above the bottom, so it rises in step with
            // the content.
            mFooterView.layout(left, top + height - mPushOffset, left + width, top + height - mPushOffset + h);
        }
    }

    private boolean canPull() {
        // canScrollVertically(-1) being false means the content is at its top; pulls are also
        // refused with no listener or while a refresh or load is open.
        return mPullListener != null && !mRefreshing && !mLoadingMore
                && target() != null && !mTarget.canScrollVertically(-1);
    }

    private boolean canPush() {
        return mPushListener != null && !mRefreshing && !mLoadingMore
                && target() != null && !mTarget.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragMode = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                // Only the first move past the slop decides the mode; once it is set, returning
                // true takes the rest of the gesture away from the child.
                if (mDragMode == 0 && dy > mTouchSlop && canPull()) {
                    startDrag(1, ev.getY());
                } else if (mDragMode == 0 && dy < -mTouchSlop && canPush()) {
                    startDrag(-1, ev.getY());
                }
                break;
            default:
                break;
        }
        return mDragMode != 0;
    }

    private void startDrag(int mode, float y) {
        mDragMode = mode;
        // Counting distance from the current y, not the down point, keeps the header from jumping
        // by the slop's size when the drag starts.
        mDownY = y;
        mLastEnable = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached only when no child took the touch, so a drag may start from here.
                mDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                if (mDragMode == 0) {
                    if (dy > mTouchSlop && canPull()) {
                        startDrag(1, ev.getY());
                    } else if (dy < -mTouchSlop && canPush()) {
                        startDrag(-1, ev.getY());
                    }
                    return true;
                }
                // Multiplying by the mode makes travel in the drag's direction positive, and
                // moving back past the start is clamped to 0. Example: pushing up 200px gives -200
                // * -1 * 0.5 = 100.
                int distance = (int) Math.max(0, dy * mDragMode * DRAG_RATE);
                boolean enable;
                if (mDragMode == 1) {
                    mPullOffset = distance;
                    // Compared with the header's current measured height on each move, so the
                    // threshold follows any change in the header.
                    enable = distance >= trigger(mHeaderView);
                    mPullListener.onPullDistance(distance);
                    if (enable != mLastEnable) {
                        mPullListener.onPullEnable(enable);
                    }
                } else {
                    mPushOffset = distance;
                    enable = distance >= trigger(mFooterView);
                    mPushListener.onPushDistance(distance);
                    if (enable != mLastEnable) {
                        mPushListener.onPushEnable(enable);
                    }
                }
                mLastEnable = enable;
                requestLayout();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int mode = mDragMode;
                mDragMode = 0;
                // A cancel, or a lift before the threshold was reached, closes the header or
                // footer; only a lift past it keeps it open.
                boolean release = mLastEnable && ev.getActionMasked() == MotionEvent.ACTION_UP;
                if (mode == 1) {
                    // setRefreshing runs before onRefresh, so the listener may call
                    // setRefreshing(false) straight away to close the header.
                    setRefreshing(release);
                    if (release) {
                        mPullListener.onRefresh();
                    }
                } else if (mode == -1) {
                    setLoadMore(release);
                    if (release) {
                        mPushListener.onLoadMore();
                    }
                }
                // Returns false for a touch that never became a drag.
                return mode != 0;
            default:
                // Other actions, such as extra pointers, are consumed only while a drag is
                // running.
                return mDragMode != 0;
        }
    }

    public interface OnPullRefreshListener {
        /**
         * Called once per release past the threshold; the header stays open until
         * setRefreshing(false).
         */
        void onRefresh();

        /**
         * Receives the offset in pixels, after DRAG_RATE, on every move of a pull.
         */
        void onPullDistance(int distance);

        /**
         * Receives true when the offset first reaches the threshold and false when it drops back
         * below.
         */
        void onPullEnable(boolean enable);
    }

    public interface OnPushLoadMoreListener {
        void onLoadMore();

        void onPushDistance(int distance);

        void onPushEnable(boolean enable);
    }
}
