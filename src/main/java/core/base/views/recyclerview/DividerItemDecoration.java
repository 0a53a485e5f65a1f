/*
 * Reserves a gap before each item that hasDivider accepts and paints the line into that gap.
 * getItemOffsets and onDraw ask hasDivider with the same adapter position, so a subclass changes
 * layout and drawing together. The orientation is compared with RecyclerView.VERTICAL; any other
 * value gives the horizontal layout.
 */
package core.base.views.recyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 1px light-grey divider before each item of a linear list: above it for orientation 1
 * (VERTICAL), left of it for 0 (HORIZONTAL). Subclasses choose the items through hasDivider.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final int mOrientation;
    private final int mSize;
    private final Paint mPaint = new Paint();

    public DividerItemDecoration(Context context, int orientation) {
        mOrientation = orientation;
        // Half a dp rounded down, at least 1px: density 3 gives 1px.
        mSize = Math.max(1, (int) (0.5f * context.getResources().getDisplayMetrics().density));
        mPaint.setColor(0xFFE5E5E5);
    }

    /**
     * Override point; the default draws a divider before every item, including the first.
     */
    protected boolean hasDivider(int position) {
        return true;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // -1 means the view has no adapter position, for example while it is being removed, so it
        // gets no gap.
        if (position < 0 || !hasDivider(position)) {
            return;
        }
        if (mOrientation == RecyclerView.VERTICAL) {
            outRect.top = mSize;
        } else {
            outRect.left = mSize;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position < 0 || !hasDivider(position)) {
                continue;
            }
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (mOrientation == RecyclerView.VERTICAL) {
                // The line's lower edge is the top of the item's margin box, moved by translationY
                // so the line follows animated items. With child top 100, topMargin 8 and no
                // translation, the line covers y 91 to 92.
                int bottom = child.getTop() - lp.topMargin + Math.round(child.getTranslationY());
                c.drawRect(parent.getPaddingLeft(), bottom - mSize, parent.getWidth() - parent.getPaddingRight(), bottom, mPaint);
            } else {
                // Same as the vertical case on the x axis: with child left 50, leftMargin 0 and no
                // translation, the line covers x 49 to 50.
                int right = child.getLeft() - lp.leftMargin + Math.round(child.getTranslationX());
                c.drawRect(right - mSize, parent.getPaddingTop(), right, parent.getHeight() - parent.getPaddingBottom(), mPaint);
            }
        }
    }
}
