/*
 * Binds a horizontal row of day cells from AgendaBean items. Each cell shows its weekday and date
 * text, a status icon chosen from the bean's isFull code, and a pink highlight when it is the
 * selected position. The selected index is kept in the adapter and compared with each holder's
 * adapter position during binding, so after setSelectedPos the rows must be bound again before the
 * highlight moves. A positive width given at construction is applied to every cell's layout.
 */
package com.zennerel.manager.adapters;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zennerel.manager.R;
import com.zennerel.manager.model.AgendaBean;

import java.util.List;

public class ChangeDateDayAdapter extends BaseQuickAdapter<AgendaBean, BaseViewHolder> {
    private int mItemWidth;
    /**
     * Starts at 0, so the first day is highlighted until another position is set.
     */
    private int mSelectedPos = 0;

    public ChangeDateDayAdapter(int itemWidth, @Nullable List<AgendaBean> data) {
        super(R.layout.item_reserver_date_day, data);
        mItemWidth = itemWidth;
    }

    @Override
    protected void convert(BaseViewHolder helper, AgendaBean item) {
        helper
                .setText(R.id.reserve_date_day_TvWeek, item.getWeek())
                .setText(R.id.reserve_date_day_TvDate, item.getCalendar());
        final ImageView iv = helper.getView(R.id.reserve_date_day_IvIsFull);
        // Codes other than 0 to 3 match no case, so the icon keeps whatever the reused view last
        // showed.
        switch (item.getIsFull()) {
            case 0://全天无空闲
                iv.setVisibility(View.VISIBLE);
                iv.setImageResource(R.mipmap.ic_reserve_full_time_tag);
                break;
            case 1://有空闲
            case 2://无安排
                iv.setVisibility(View.GONE);
                break;
            case 3://休息
                iv.setVisibility(View.VISIBLE);
                iv.setImageResource(R.mipmap.ic_hugh);
                break;
        }
        setItemWidth(helper, mItemWidth);

        // Both branches set the colour because cells are recycled; without the else, a reused cell
        // would keep the pink from an earlier selected row.
        if (mSelectedPos == helper.getAdapterPosition()) {
            int selectColor = ContextCompat.getColor(helper.itemView.getContext(), R.color.low_pink);
            helper.setTextColor(R.id.reserve_date_day_TvWeek, selectColor)
                    .setTextColor(R.id.reserve_date_day_TvDate, selectColor);
        } else {
            //恢复颜色
            helper.setTextColor(R.id.reserve_date_day_TvWeek, ContextCompat.getColor(helper.itemView.getContext(), R.color.text_black))
                    .setTextColor(R.id.reserve_date_day_TvDate, ContextCompat.getColor(helper.itemView.getContext(), R.color.text_black));
        }
    }

    /**
     * mItemWidth 不大于0时不处理
     *
     * @param itemWidth 条目宽度
     */
    private void setItemWidth(BaseViewHolder helper, int itemWidth) {
        if (mItemWidth > 0) {
            // The cast requires the cell's parent to be a RelativeLayout. With a width of 0 or
            // less this block is skipped and the layout's own width stays.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) helper.getView(R.id.item_reserve_date_day_FlItem).getLayoutParams();
            layoutParams.width = itemWidth;
            helper.getView(R.id.item_reserve_date_day_FlItem).setLayoutParams(layoutParams);
        }
    }

    /**
     * Only stores the index and redraws nothing, so the change shows when convert next runs for
     * the old and new rows.
     */
    public void setSelectedPos(int position) {
        this.mSelectedPos = position;
    }

    public int getSelectedPos() {
        return this.mSelectedPos;
    }
}
