package core.base.views.recyclerview;

import android.content.Context;

/**
 * DividerItemDecoration without the divider before item 0, so lines appear only between items.
 */
public class DividerItemDecorationWithoutFirstLine extends DividerItemDecoration {

    public DividerItemDecorationWithoutFirstLine(Context context, int orientation) {
        super(context, orientation);
    }

    @Override
    protected boolean hasDivider(int position) {
        return position > 0;
    }
}
