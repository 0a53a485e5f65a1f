/*
 * Fills a grid of bookable time slots from ChangeBookTimeBean items, one cell per bean, through
 * the GridLayoutAdapter hooks getCount and getView. Each cell shows the slot's start as HH:mm, a
 * status label, and colours set by whether the slot can be changed. It also gets a pink background
 * when its time equals the adapter's selectedTime. The adapter keeps the bean list and the
 * selected time, while ItemViewHolder caches the cell's views, its colour table and two
 * backgrounds. replaceItems refills the list and redraws, but setSelectedTime only stores the
 * value until cells are next bound.
 */
package com.zennerel.manager.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennerel.manager.R;
import com.zennerel.manager.adapters.itemViewHolder.BaseItemViewHolder;
import com.zennerel.manager.model.ChangeBookTimeBean;

import core.base.time.ABTimeUtil;
import core.base.utils.ABAppUtil;
import core.base.views.grid.GridLayoutAdapter;

import java.util.List;

/**
 * Description：可预约时间
 */
public class ChangeDateTimeGridAdapter extends GridLayoutAdapter {

    /**
     * replaceItems clears and refills this same list and getItems returns it, so any holder of the
     * list sees those changes.
     */
    List<ChangeBookTimeBean> beans;
    /**
     * 选中的时间，-1不选中
     */
    private long selectedTime = -1;

    public ChangeDateTimeGridAdapter(List<ChangeBookTimeBean> beans) {
        this.beans = beans;
    }

    @Override
    protected int getCount() {
        return beans == null ? 0 : beans.size();
    }

    /**
     * 重新设置数据集合
     *
     * @param data 新数据
     */
    public void replaceItems(List<ChangeBookTimeBean> data) {
        // A null argument is ignored and the grid keeps its current items. An empty list empties
        // the grid.
        if (data == null) {
            return;
        }
        beans.clear();
        beans.addAll(data);
        notifyChanged(false);
    }

    @Override
    protected View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The holder must be attached to the new view here, because the getTag cast below
            // expects an ItemViewHolder on every cell, whether reused or new.
            convertView = ItemViewHolder.createView(parent, ItemViewHolder.RES_LAYOUT);
            new ItemViewHolder(convertView);
        }
        // Applies 3dp spacing through the base class's setItemMargin on every bind, so a reused
        // cell gets margins that fit its new position.
        setItemMargin(convertView, position, ABAppUtil.dip2px(convertView.getContext(), 3F), ABAppUtil.dip2px(convertView.getContext(), 3F));
        ItemViewHolder holder = (ItemViewHolder) convertView.getTag();
        holder.bingData(beans.get(position));
        // Runs after bingData so its time colour wins. Slot times and selectedTime are both in
        // seconds, and -1 matches no slot.
        holder.setSelectedItem(beans.get(position).getTimes() == selectedTime, beans.get(position).isCanChange());
        return convertView;
    }

    public List<ChangeBookTimeBean> getItems() {
        return beans;
    }

    public void setSelectedTime(long selectedTime) {
        this.selectedTime = selectedTime;
    }

    static class ItemViewHolder extends BaseItemViewHolder {
        static final int RES_LAYOUT = R.layout.item_reserve_date_time;
        TextView tvTime;
        TextView tvContent;
        LinearLayout llItem;
        int[] txtColors = new int[3];//0 失效灰色;1 有效黑色;2 选中粉色
        Drawable[] itemDrawable = new Drawable[2];//背景色

        public ItemViewHolder(View itemView) {
            super(itemView);
            init(itemView.getContext());
            tvTime = itemView.findViewById(R.id.item_reserve_date_time_TvTime);
            tvContent = itemView.findViewById(R.id.item_reserve_date_time_TvContent);
            llItem = itemView.findViewById(R.id.item_reserve_date_time_LlItem);
        }

        private void init(Context context) {
            txtColors[0] = ContextCompat.getColor(context, R.color.c_d1d1d1);
            txtColors[1] = ContextCompat.getColor(context, R.color.text_black);
            txtColors[2] = ContextCompat.getColor(context, R.color.low_pink);
            // Index 0 is the normal cell background and index 1 the pink selected one;
            // setSelectedItem chooses between them.
            itemDrawable[0] = ContextCompat.getDrawable(context, R.drawable.bg_shape_s_reservation_mng_time);
            itemDrawable[1] = ContextCompat.getDrawable(context, R.drawable.bg_shape_s_low_pink_normal);
        }

        private void bingData(ChangeBookTimeBean data) {
            if (data == null) {
                return;
            }
            String smartDate = ABTimeUtil.formatSeconds(data.getTimes(), "HH:mm");
            tvTime.setText(smartDate);
            // Status codes outside 0 to 4 leave the label text from whatever slot the cell last
            // showed.
            switch (data.getStatus()) {
                case 0:
                    tvContent.setText("已失效");
                    break;
                case 1:
                    tvContent.setText("已预约");
                    break;
                case 2:
                    tvContent.setText("可预约");
                    break;
                case 3:
                    tvContent.setText("休息");
                    break;
                case 4:
                    tvContent.setText("已锁定");
                    break;
            }
            // A changeable slot gets black time text and a pink label. Any other slot greys both.
            if (data.isCanChange()) {
                change(txtColors[1], txtColors[2], "可预约");
            } else {
                change(txtColors[0], txtColors[0], "已预约");
            }
        }

        /**
         * 单独改变字体样式
         */
        private void setSelectedItem(boolean selected, boolean canReserve) {
            // When the cell is not selected, the time colour falls back to black or grey according
            // to canReserve. The adapter feeds canReserve from isCanChange, so this matches
            // bingData.
            if (selected) {
                tvTime.setTextColor(txtColors[2]);
                llItem.setBackground(itemDrawable[1]);
            } else {
                //预约
                if (canReserve) {
                    tvTime.setTextColor(txtColors[1]);
                } else {
                    tvTime.setTextColor(txtColors[0]);
                }
                llItem.setBackground(itemDrawable[0]);
            }
        }

        private void change(int tmpTxtColor, int tmpContentTxrColor, String content) {
            tvTime.setTextColor(tmpTxtColor);
            tvContent.setTextColor(tmpContentTxrColor);
        }

        /**
         * Compares the current Unix time in seconds with based. A time equal to now does not yet
         * count as expired.
         */
        private boolean isExpiration(long based) {
            long nowTime = System.currentTimeMillis() / 1000;
            if (nowTime > based) {
                return true;
            }
            return false;
        }

    }
}
