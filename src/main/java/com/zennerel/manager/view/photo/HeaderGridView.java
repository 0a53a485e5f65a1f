/*
 * Shows header views as full rows above a GridView's cells by wrapping the adapter passed to
 * setAdapter in HeaderAdapter whenever any header is registered. HeaderAdapter reserves one row of
 * positions per header (headers times columns), serves the header in a FullWidthCell at each such
 * row's first position and invisible fillers at the others, and maps every later position onto the
 * wrapped adapter. It also passes the wrapped adapter's change and invalidation events on to the
 * grid.
 */
package com.zennerel.manager.view.photo;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * GridView with full-width header rows above the adapter's cells. Each header takes a whole row:
 * its first cell holds the header stretched over the grid's width, and the rest of the row is
 * filled with invisible cells of the same height. Headers added later apply at the next setAdapter.
 */
public class HeaderGridView extends GridView {

    /**
     * The order of addition is the order of the header rows, from top to bottom.
     */
    private final List<View> mHeaders = new ArrayList<>();

    public HeaderGridView(Context context) {
        super(context);
    }

    public HeaderGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addHeaderView(View header) {
        mHeaders.add(header);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // With no headers, or with a null adapter, the grid gets the adapter unwrapped.
        super.setAdapter(mHeaders.isEmpty() || adapter == null ? adapter : new HeaderAdapter(adapter));
    }

    /** Holds one header and measures it across the grid's full inner width. */
    private class FullWidthCell extends FrameLayout {
        FullWidthCell(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Takes the grid's measured width less its padding and ignores the column width passed
            // in, so the header is measured across the whole row instead of one column.
            int width = HeaderGridView.this.getMeasuredWidth() - HeaderGridView.this.getPaddingLeft()
                    - HeaderGridView.this.getPaddingRight();
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
        }
    }

    private class HeaderAdapter extends BaseAdapter {
        private final ListAdapter mAdapter;

        private final DataSetObserver mObserver = new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            };
        /**
         * Counts observers on this adapter so that the inner observer is registered on the wrapped
         * adapter once, when the first arrives, and removed when the last one leaves.
         */
        private int mObserverCount;

        HeaderAdapter(ListAdapter adapter) {
            mAdapter = adapter;
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            super.registerDataSetObserver(observer);
            if (mObserverCount++ == 0) {
                mAdapter.registerDataSetObserver(mObserver);
            }
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            super.unregisterDataSetObserver(observer);
            if (--mObserverCount == 0) {
                mAdapter.unregisterDataSetObserver(mObserver);
            }
        }

        private int headerCells() {
            // Example: 2 headers in a 3-column grid take positions 0 to 5, and item 0 of the
            // wrapped adapter is position 6. A column count below 1 is treated as 1.
            return mHeaders.size() * Math.max(1, getNumColumns());
        }

        @Override
        public int getCount() {
            return headerCells() + mAdapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return position < headerCells() ? null : mAdapter.getItem(position - headerCells());
        }

        @Override
        public long getItemId(int position) {
            return position < headerCells() ? -1 : mAdapter.getItemId(position - headerCells());
        }

        @Override
        public boolean isEnabled(int position) {
            return position >= headerCells() && mAdapter.isEnabled(position - headerCells());
        }

        @Override
        public int getViewTypeCount() {
            return mAdapter.getViewTypeCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            // Header and filler cells report the ignore type, so the grid does not recycle them or
            // hand them back as convertView, and getView creates them anew each time.
            return position < headerCells() ? IGNORE_ITEM_VIEW_TYPE : mAdapter.getItemViewType(position - headerCells());
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (position >= headerCells()) {
                return mAdapter.getView(position - headerCells(), convertView, parent);
            }
            int columns = Math.max(1, getNumColumns());
            // The row index picks the header: with 3 columns, positions 3, 4 and 5 all belong to
            // header 1, and only position 3 shows it.
            final View header = mHeaders.get(position / columns);
            if (position % columns == 0) {
                // The header may still sit in a cell made for an earlier getView; a view can have
                // only one parent, so it is detached before the new cell takes it.
                if (header.getParent() instanceof ViewGroup) {
                    ((ViewGroup) header.getParent()).removeView(header);
                }
                FrameLayout cell = new FullWidthCell(parent.getContext());
                cell.addView(header);
                return cell;
            }
            // Fills the rest of the header's row, as tall as the header, drawing nothing.
            View filler = new View(parent.getContext()) {
                @Override
                protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                    // Width comes from the column; the height copies the header's last measured
                    // height, so the rest of the row is as tall as the header.
                    setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), header.getMeasuredHeight());
                }
            };
            filler.setVisibility(INVISIBLE);
            return filler;
        }
    }
}
