package core.base.views.grid;

import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies the cells of a GridLayoutList. After a data change call notifyDataChanged(boolean).
 */
public abstract class GridLayoutAdapter {

    private GridLayoutList mList;

    void attach(GridLayoutList list) {
        mList = list;
    }

    protected abstract int getCount();

    protected abstract View getView(int position, View convertView, ViewGroup parent);

    /**
     * Cells are only reused for positions whose type is unchanged.
     */
    protected Integer getItemType(int position) {
        return 0;
    }

    /**
     * Rebuilds the cells of the attached list. recreate = true builds every cell anew; false
     * passes each existing cell of the same type back to getView as its convertView.
     */
    public void notifyDataChanged(boolean recreate) {
        if (mList != null) {
            mList.fill(recreate);
        }
    }

    public void notifyChanged(boolean recreate) {
        notifyDataChanged(recreate);
    }

    public void refresh(boolean recreate) {
        notifyDataChanged(recreate);
    }

    /**
     * Gives the cell at position margins so that neighbouring columns are h apart and rows v
     * apart, with no gap at the outer edges; all columns stay the same width.
     */
    protected void setItemSpacing(View view, int position, int h, int v) {
        int columns = mList == null ? 1 : mList.getColumnCount();
        int column = position % columns;
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        ViewGroup.MarginLayoutParams mlp = lp instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) lp
                : new ViewGroup.MarginLayoutParams(lp != null ? lp : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mlp.setMargins(column * h / columns, position >= columns ? v : 0, h - (column + 1) * h / columns, 0);
        view.setLayoutParams(mlp);
    }

    protected void setItemMargin(View view, int position, int h, int v) {
        setItemSpacing(view, position, h, v);
    }

    protected void setDivider(View view, int position, int h, int v) {
        setItemSpacing(view, position, h, v);
    }
}
