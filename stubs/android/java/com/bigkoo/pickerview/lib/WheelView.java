package com.bigkoo.pickerview.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Android-PickerView library (not served by Maven Central): only the members this
 * app calls, plus what its pickers need. A vertical list of items with the selected one in the
 * middle between two divider lines; dragging moves the selection one item at a time.
 */
public class WheelView extends View {

    /** Told the new index when a drag ends on another item. */
    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    private static final int VISIBLE_ITEMS = 5;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mItemHeight;
    private List<String> mItems = new ArrayList<>();
    private int mSelected;
    private String mLabel;
    private boolean mCenterLabel = true;
    private boolean mCyclic;
    private int mTextColorCenter = 0xFF2A2A2A;
    private int mTextColorOut = 0xFFA8A8A8;
    private int mDividerColor = 0xFFD5D5D5;
    private float mOffset;
    private float mLastY;
    private int mSelectedAtDown;
    private OnItemSelectedListener mListener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                context.getResources().getDisplayMetrics()));
        mPaint.setTextAlign(Paint.Align.CENTER);
        mItemHeight = mPaint.getTextSize() * 2.2f;
    }

    public void setTextColorCenter(int color) {
        this.mTextColorCenter = color;
        invalidate();
    }

    public void setTextColorOut(int color) {
        this.mTextColorOut = color;
        invalidate();
    }

    /**
     * Takes a plain list of strings, unlike the library's WheelView, which is given a WheelAdapter
     * through setAdapter().
     */
    public void setItems(List<String> items) {
        this.mItems = items == null ? new ArrayList<String>() : items;
        setCurrentItem(mSelected);
        requestLayout();
    }

    public int getItemsCount() {
        return mItems.size();
    }

    public void setCurrentItem(int index) {
        mSelected = Math.max(0, Math.min(index, mItems.size() - 1));
        mOffset = 0;
        invalidate();
    }

    public int getCurrentItem() {
        return mSelected;
    }

    public void setLabel(String label) {
        this.mLabel = label;
        invalidate();
    }

    /** true: the label is drawn beside the middle item only; false: beside every item. */
    public void isCenterLabel(boolean centerLabel) {
        this.mCenterLabel = centerLabel;
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.mCyclic = cyclic;
        invalidate();
    }

    public void setDividerColor(int color) {
        this.mDividerColor = color;
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float textWidth = 0;
        for (String item : mItems) {
            textWidth = Math.max(textWidth, mPaint.measureText(item + (mLabel == null ? "" : mLabel)));
        }
        int width = (int) textWidth + (int) mItemHeight + getPaddingLeft() + getPaddingRight();
        int height = (int) (mItemHeight * VISIBLE_ITEMS) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    /**
     * Items are drawn flat and evenly spaced, unlike the library, which bends them onto a 3D
     * wheel.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        int count = mItems.size();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        mPaint.setColor(mDividerColor);
        canvas.drawLine(0, centerY - mItemHeight / 2, getWidth(), centerY - mItemHeight / 2, mPaint);
        canvas.drawLine(0, centerY + mItemHeight / 2, getWidth(), centerY + mItemHeight / 2, mPaint);
        if (count == 0) {
            return;
        }
        Paint.FontMetrics metrics = mPaint.getFontMetrics();
        float baseline = -(metrics.ascent + metrics.descent) / 2;
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int k = -half; k <= half; k++) {
            int index = mSelected + k;
            if (mCyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            boolean center = k == 0;
            String text = mItems.get(index);
            if (mLabel != null && (center || !mCenterLabel)) {
                text += mLabel;
            }
            mPaint.setColor(center ? mTextColorCenter : mTextColorOut);
            canvas.drawText(text, centerX, centerY + k * mItemHeight - mOffset + baseline, mPaint);
        }
    }

    /**
     * There is no fling or settle animation here: the selection moves only while the finger drags
     * and snaps back on release. The library keeps scrolling with inertia after release and then
     * settles on an item.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = event.getY();
                mSelectedAtDown = mSelected;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                mOffset += mLastY - event.getY();
                mLastY = event.getY();
                while (mOffset > mItemHeight / 2 && move(1)) {
                    mOffset -= mItemHeight;
                }
                while (mOffset < -mItemHeight / 2 && move(-1)) {
                    mOffset += mItemHeight;
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mOffset = 0;
                invalidate();
                if (mSelected != mSelectedAtDown && mListener != null) {
                    mListener.onItemSelected(mSelected);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private boolean move(int step) {
        int count = mItems.size();
        int next = mSelected + step;
        if (count == 0 || (!mCyclic && (next < 0 || next >= count))) {
            mOffset = 0;
            return false;
        }
        mSelected = ((next % count) + count) % count;
        return true;
    }
}
