/*
 * Fills each day cell of a date strip from an AgendaBean. Each cell gets a weekday label, a
 * month-and-day label built from the bean's slash-separated calendar string, an optional badge
 * chosen by the isFull code, and a text color. The color is pink when the cell's position equals
 * the stored selected position and black and gray otherwise. The item list is the base adapter's
 * own list, so setData and addData change what is shown by refilling that list and then redrawing.
 * A positive width given at construction is forced onto each cell's frame.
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
import com.orhanobut.logger.Logger;

import core.base.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * describe:预约日历
 */
public class ReserveDateDayAdapter extends BaseQuickAdapter<AgendaBean, BaseViewHolder> {

    private List<AgendaBean> data;
    /**
     * Adapter position of the highlighted cell. It starts at 0, so the first cell is highlighted
     * until setSelectedPos is called.
     */
    private int mSelectedPos = 0;

    private int mItemWidth;


    /**
     * The field holds the base adapter's own list (a new one for null); width is stored for
     * every bound item and only applied when greater than 0.
     */
    public ReserveDateDayAdapter(int width, @Nullable List<AgendaBean> data) {
        super(R.layout.item_reserver_date_day, data);
        this.data = getData();
        this.mItemWidth = width;
    }

    @Override
    protected void convert(BaseViewHolder helper, AgendaBean item) {
        // The calendar string must split into at least two parts on "/", month then
        // day; fewer parts throw ArrayIndexOutOfBoundsException.
        String date = item.getCalendar();
        // A calendar of "3/15" splits into "3" and "15". Each part goes through
        // StringUtil.parseInt before the month and day characters are appended, and any parts
        // after the second are ignored.
        String[] dateStr = date.split("/");


        helper.setText(R.id.reserve_date_day_TvWeek, item.getWeek())
                .setText(R.id.reserve_date_day_TvDate, StringUtil.parseInt(dateStr[0]) + "月" + StringUtil.parseInt(dateStr[1]) + "日");

        ImageView IsFull = helper.getView(R.id.reserve_date_day_IvIsFull);
        Logger.d("full->"+item.getIsFull());
        // Any code other than 0, 1 or 3 changes nothing here, so a recycled view keeps the badge
        // from the bean it showed before.
        switch (item.getIsFull()) {
            case 0:
                //满号
                IsFull.setVisibility(View.VISIBLE);
                IsFull.setImageResource(R.mipmap.ic_full);
                break;
            case 1:
                //未满号
                IsFull.setVisibility(View.GONE);
                break;
            case 3:
                IsFull.setVisibility(View.VISIBLE);
                IsFull.setImageResource(R.mipmap.ic_hugh);
                break;
        }

        //设置宽度
        setItemWidth(helper,mItemWidth);

        // Compares the holder's position, not the bean, so after items are inserted or removed the
        // highlight stays on the same index rather than on the same day.
        if (mSelectedPos == helper.getAdapterPosition()) {
            int color = ContextCompat.getColor(helper.itemView.getContext(), R.color.low_pink);
            helper.setTextColor(R.id.reserve_date_day_TvWeek, color)
                    .setTextColor(R.id.reserve_date_day_TvDate, color);
        } else {
            helper.setTextColor(R.id.reserve_date_day_TvWeek,
                    ContextCompat.getColor(helper.itemView.getContext(), R.color.text_black))
                    .setTextColor(R.id.reserve_date_day_TvDate,
                            ContextCompat.getColor(helper.itemView.getContext(), R.color.text_color_gray));
        }
    }
    private void setItemWidth(BaseViewHolder holder,int width){
        // Tests the field rather than the parameter; the only call passes the field, so both
        // agree. The cast requires the cell's frame to sit inside a RelativeLayout, otherwise it
        // throws ClassCastException.
        if (mItemWidth>0) {
            RelativeLayout.LayoutParams helperItemParams = (RelativeLayout.LayoutParams) holder.getView(R.id.item_reserve_date_day_FlItem).getLayoutParams();
            helperItemParams.width = width;
            holder.getView(R.id.item_reserve_date_day_FlItem).setLayoutParams(helperItemParams);
        }
    }

    /**
     * Only stores the position and redraws nothing, so the caller must notify the adapter before
     * the old and new cells change color.
     */
    public void setSelectedPos(int pos) {
        this.mSelectedPos = pos;
    }

    public int getSelectedPos() {
        return mSelectedPos;
    }
    /**
     * This replaces the field and the base adapter's list with a new one holding the given items.
     */
    public void setData(List<AgendaBean> skillBeanList){
        data = new ArrayList<>();
        setNewData(data);
        addData(skillBeanList);
    }
    /**
     * Appends into the list that setNewData handed to the base adapter, so both see the new items.
     * A null list is ignored and no redraw happens. Called before setData, it appends to the list
     * taken in the constructor.
     */
    public void addData(List<AgendaBean> skillBeanList){
        if (skillBeanList != null) {
            data.addAll(skillBeanList);
            notifyDataSetChanged();
        }
    }

}
