package core.base.views.recyclerview.layoutmanager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws the given drawable between the items of a linear list. orientation names the divider
 * line itself: 0 = horizontal lines (between the rows of a vertical list), 1 = vertical lines
 * (between the columns of a horizontal list). The line is the drawable's intrinsic height or
 * width thick (1px if it has none).
 */
public class BiconditionalDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final boolean mHorizontalLine;
    private final Drawable mDivider;

    public BiconditionalDividerItemDecoration(Context context, int orientation, @DrawableRes int divider) {
        mHorizontalLine = orientation == 0;
        mDivider = ContextCompat.getDrawable(context, divider);
    }

    private int thickness() {
        int size = mHorizontalLine ? mDivider.getIntrinsicHeight() : mDivider.getIntrinsicWidth();
        return size > 0 ? size : 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) <= 0) {
            return;
        }
        if (mHorizontalLine) {
            outRect.top = thickness();
        } else {
            outRect.left = thickness();
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (parent.getChildAdapterPosition(child) <= 0) {
                continue;
            }
            if (mHorizontalLine) {
                mDivider.setBounds(parent.getPaddingLeft(), child.getTop() - thickness(),
                        parent.getWidth() - parent.getPaddingRight(), child.getTop());
            } else {
                mDivider.setBounds(child.getLeft() - thickness(), parent.getPaddingTop(),
                        child.getLeft(), parent.getHeight() - parent.getPaddingBottom());
            }
            mDivider.draw(c);
        }
    }
}
