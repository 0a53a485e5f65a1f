package core.base.views.recyclerview;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Empty space of spacePx between the items of a linear list: above each item after the first for
 * orientation 1 (VERTICAL), left of it for 0 (HORIZONTAL).
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int mSpace;
    private final int mOrientation;

    public SpaceItemDecoration(int spacePx, int orientation) {
        mSpace = spacePx;
        mOrientation = orientation;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) <= 0) {
            return;
        }
        if (mOrientation == RecyclerView.VERTICAL) {
            outRect.top = mSpace;
        } else {
            outRect.left = mSpace;
        }
    }
}
