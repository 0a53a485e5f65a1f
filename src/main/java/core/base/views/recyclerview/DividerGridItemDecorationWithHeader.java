/*
 * Reserves a right and bottom gap around grid cells and paints lines into those gaps.
 * getItemOffsets and onDraw both go through column(), so full-span rows, items without an adapter
 * position and non-grid layouts are skipped the same way in layout and drawing. The line is light
 * grey and half a dp thick, at least 1px.
 */
package core.base.views.recyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Grid lines for a GridLayoutManager list: each cell gets a line on its right (except in the last
 * column) and along its bottom. Header items, which span the whole row, get none.
 */
public class DividerGridItemDecorationWithHeader extends RecyclerView.ItemDecoration {

    private final int mSize;
    private final Paint mPaint = new Paint();

    public DividerGridItemDecorationWithHeader(Context context) {
        // Half a dp rounded down, never below 1px: density 1.5 gives 0.75, which becomes 0 and
        // then 1px; density 4 gives 2px.
        mSize = Math.max(1, (int) (0.5f * context.getResources().getDisplayMetrics().density));
        mPaint.setColor(0xFFE5E5E5);
    }

    /**
     * Returns the column of the cell at position, or -1 for a header or a non-grid list.
     */
    private int column(RecyclerView parent, int position) {
        if (position < 0 || !(parent.getLayoutManager() instanceof GridLayoutManager)) {
            return -1;
        }
        GridLayoutManager glm = (GridLayoutManager) parent.getLayoutManager();
        GridLayoutManager.SpanSizeLookup lookup = glm.getSpanSizeLookup();
        // An item whose span size reaches the span count fills the row, so it is treated as a
        // header and gets no lines.
        if (lookup.getSpanSize(position) >= glm.getSpanCount()) {
            return -1;
        }
        // With span count 3 and single-span cells, the columns come out 0, 1, 2 across each row.
        return lookup.getSpanIndex(position, glm.getSpanCount());
    }

    private boolean isLastColumn(RecyclerView parent, int column) {
        // Only called after column() returned 0 or more, which proves the layout manager is a
        // GridLayoutManager, so the cast holds.
        return column == ((GridLayoutManager) parent.getLayoutManager()).getSpanCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // A view being removed has no adapter position (-1), and column() then returns -1.
        int column = column(parent, parent.getChildAdapterPosition(view));
        if (column < 0) {
            return;
        }
        // No left or top gap; a right gap in every column but the last; a bottom gap always.
        outRect.set(0, 0, isLastColumn(parent, column) ? 0 : mSize, mSize);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int column = column(parent, parent.getChildAdapterPosition(child));
            if (column < 0) {
                continue;
            }
            int left = child.getLeft();
            int right = child.getRight();
            int top = child.getTop();
            int bottom = child.getBottom();
            // The bottom line extends mSize past the right edge, so it also fills the corner where
            // it meets the right line.
            c.drawRect(left, bottom, right + mSize, bottom + mSize, mPaint);
            if (!isLastColumn(parent, column)) {
                c.drawRect(right, top, right + mSize, bottom, mPaint);
            }
        }
    }
}
