/*
 * Keeps one child for each non-null cell the adapter returns, rebuilt in fill, with parallel lists
 * of each child's item type and adapter position. fill offers old children back by index when
 * recreate is false and their type matches, then binds clicks. onMeasure gives each column an
 * integer share of the padded width and adds up row heights. onLayout places the children with the
 * same column arithmetic. Child i always sits in column i % mColumns.
 */
package core.base.views.grid;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Non-scrolling grid: lays out all of a GridLayoutAdapter's cells in rows of a fixed number of
 * equal-width columns, each row as tall as its tallest cell. The column count comes from the
 * framework attribute android:columnCount in the layout (default 4).
 */
public class GridLayoutList extends ViewGroup {

    private static final int DEFAULT_COLUMNS = 4;

    private final int mColumns;
    private GridLayoutAdapter mAdapter;
    private OnItemClickListener mListener;
    /**
     * mTypes and mPositions are indexed like the children; a child's position differs from its
     * index only after getView returned null for an earlier cell.
     */
    private final List<Integer> mTypes = new ArrayList<>();
    private final List<Integer> mPositions = new ArrayList<>();

    public GridLayoutList(Context context) {
        this(context, null);
    }

    public GridLayoutList(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.columnCount});
        // At least one column, so the modulo and division by mColumns never divide by zero.
        mColumns = Math.max(1, ta.getInt(0, DEFAULT_COLUMNS));
        ta.recycle();
    }

    int getColumnCount() {
        return mColumns;
    }

    public void setAdapter(GridLayoutAdapter adapter) {
        mAdapter = adapter;
        if (adapter != null) {
            adapter.attach(this);
        }
        fill(true);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
        for (int i = 0; i < getChildCount(); i++) {
            // Rebinds the existing children, so a listener set after the adapter still reaches
            // them.
            bindClick(getChildAt(i), mPositions.get(i));
        }
    }

    /**
     * Only sets a click listener when one is registered, so cells keep any listener the adapter
     * gave them otherwise.
     */
    private void bindClick(View child, final int position) {
        if (mListener != null) {
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onItemClick(v, position);
                    }
                }
            });
        }
    }

    void fill(boolean recreate) {
        // Children and their types are captured before removeAllViews, which detaches them.
        List<View> old = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            old.add(getChildAt(i));
        }
        List<Integer> oldTypes = new ArrayList<>(mTypes);
        removeAllViews();
        mTypes.clear();
        mPositions.clear();
        int count = mAdapter == null ? 0 : mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            Integer type = mAdapter.getItemType(i);
            // The old child at the same index is offered back only when its recorded type equals
            // the new one; recreate true offers none.
            View convert = !recreate && i < old.size() && type.equals(oldTypes.get(i)) ? old.get(i) : null;
            View child = mAdapter.getView(i, convert, this);
            if (child == null) {
                continue;
            }
            // A cell still attached elsewhere is detached first, because addView throws for a view
            // that already has a parent.
            if (child.getParent() instanceof ViewGroup) {
                ((ViewGroup) child.getParent()).removeView(child);
            }
            mTypes.add(type);
            mPositions.add(i);
            bindClick(child, i);
            addView(child);
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Every child gets MarginLayoutParams, which onMeasure and onLayout cast to without
        // checking.
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int inner = width - getPaddingLeft() - getPaddingRight();
        int height = getPaddingTop() + getPaddingBottom();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int column = i % mColumns;
            // Widths come from cumulative rounded shares, so they add up to the exact inner width;
            // for example, 10 px over 3 columns gives 3, 3 and 4.
            int cell = inner * (column + 1) / mColumns - inner * column / mColumns;
            int childWidth = Math.max(0, cell - lp.leftMargin - lp.rightMargin);
            // An exact lp.height is kept; wrap or match parent heights get an unbounded spec,
            // because the grid has no fixed height to share.
            child.measure(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY),
                    getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                            lp.topMargin + lp.bottomMargin, lp.height));
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
            // A row ends at the last column or the last child, so a short final row still adds its
            // height.
            if (column == mColumns - 1 || i == getChildCount() - 1) {
                height += rowHeight;
                rowHeight = 0;
            }
        }
        // Width is taken as given; the summed height is capped by an AT_MOST parent or replaced by
        // an EXACTLY one.
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int inner = r - l - getPaddingLeft() - getPaddingRight();
        int top = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int column = i % mColumns;
            // Uses the same inner * column / mColumns start as onMeasure, so each cell lines up
            // with its measured width.
            int left = getPaddingLeft() + inner * column / mColumns + lp.leftMargin;
            child.layout(left, top + lp.topMargin, left + child.getMeasuredWidth(),
                    top + lp.topMargin + child.getMeasuredHeight());
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
            // Only a full row moves top down here, which is enough because nothing is placed after
            // the last row.
            if (column == mColumns - 1) {
                top += rowHeight;
                rowHeight = 0;
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
