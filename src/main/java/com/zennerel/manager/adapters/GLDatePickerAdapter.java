/*
 * Builds the cells of a two-month date picker grid. An instance with currentMonth true lays out
 * today through the end of this month; one with currentMonth false lays out the first 30 -
 * dayCount days of next month. getCount derives the blank cells before and after the dates and the
 * total cell count. getView then maps each position to a day number, marks today and the selected
 * day, and reports taps with that day to the OnItemClickListener. The next-month count reads the
 * static dayCount written by the current-month count, so the current-month adapter's getCount must
 * run first.
 */
package com.zennerel.manager.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zennerel.manager.R;
import com.zennerel.manager.model.DateItemBean;

import core.base.utils.DateUtil;
import core.base.utils.StringUtil;
import core.base.views.grid.GridLayoutAdapter;

import java.util.ArrayList;
import java.util.List;

public class GLDatePickerAdapter extends GridLayoutAdapter {

    /**
     * Days from today to the end of the current month, inclusive: in a 31-day month on the 10th it
     * is 22. It is static so the next-month instance can read it.
     */
    public static int dayCount;
    private boolean currentMonth;
    private int daysInMonth;
    private int trailingBlanks;
    private int gridCount;
    private int futureDays;
    private int leadingBlanks;
    private int selectedDay;
    private List<DateItemBean> items = new ArrayList<>();
    /**
     * getView appends every view it returns here, including repeat calls for the same position.
     * The whole list is handed to the listener on each tap.
     */
    private List<View> itemViews;

    private OnItemClickListener itemClickListener;

    public interface OnItemClickListener {
        void onItemClick(List<View> items, View v, boolean currentMonth, long day);
    }

    static class ViewHolder {
        public TextView dateText;
        public TextView todayText;
        public View strokeView;
    }

    public GLDatePickerAdapter(boolean currentMonth) {
        this.currentMonth = currentMonth;
        itemViews = new ArrayList<View>();
    }

    public GLDatePickerAdapter(boolean currentMonth, int selectedDay) {
        this.currentMonth = currentMonth;
        this.selectedDay = selectedDay;
        itemViews = new ArrayList<View>();
    }

    @Override
    protected int getCount() {
        if (currentMonth) {
            daysInMonth = DateUtil.getDaysOfMonth(DateUtil.getCurrentYear(), DateUtil.getCurrentMonth());
            // leadingBlanks is one less than DateUtil.getTodayWeekDay(), and trailingBlanks is 7
            // minus DateUtil.getEndWeekDay(). Example: 3 and 5 give 2 leading and 2 trailing
            // blanks.
            leadingBlanks = DateUtil.getTodayWeekDay() - 1;
            trailingBlanks = 7 - DateUtil.getEndWeekDay();

            // gridCount sums remaining days and blanks. With 22 days left, 2 leading and 2
            // trailing blanks it is 26.
            dayCount = daysInMonth - DateUtil.getCurrentDay() + 1;

            gridCount = (dayCount + leadingBlanks) + trailingBlanks;
            // For 30 or more remaining days, trailingBlanks grows by the excess after gridCount is
            // fixed, which shrinks the dated range in getView. With dayCount 31, only 30 cells get
            // a day and the last one stays blank.
            if (dayCount >= 30) {
                trailingBlanks = trailingBlanks + (dayCount - 30);
            }
        } else {
            daysInMonth = DateUtil.getDaysOfMonth(DateUtil.getCurrentYear(), DateUtil.getCurrentMonth() + 1);
            // Modulo 7 turns a value of 7 into zero leading blanks.
            leadingBlanks = DateUtil.getEndWeekDay() % 7;
            // The next-month share of the 30-day window: with dayCount 22 it is 8.
            futureDays = 30 - dayCount;
            // Pads the last row to a full week. With futureDays 8 and leadingBlanks 5: 7 - 5 = 2,
            // 8 - 2 = 6, 7 - 6 = 1, and 1 % 7 = 1 trailing blank, giving 8 + 5 + 1 = 14 cells,
            // which is two rows of 7.
            trailingBlanks = (7 - ((futureDays - (7 - leadingBlanks)) % 7)) % 7;
            gridCount = futureDays + leadingBlanks + trailingBlanks;

        }
        return gridCount;
    }

    @Override
    protected View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_grid_date_picker, parent, false);

            holder.strokeView = convertView.findViewById(R.id.square_stroke);
            holder.dateText = convertView.findViewById(R.id.tv_date);
            holder.todayText = convertView.findViewById(R.id.tv_today);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (currentMonth) {
            itemViews.add(convertView);
            // The cell at leadingBlanks is today: its day is the current day, and it shows the
            // today marker in pink.
            if (position == leadingBlanks) {
                holder.todayText.setVisibility(View.VISIBLE);
                holder.dateText.setVisibility(View.VISIBLE);
                holder.dateText.setTextColor(parent.getResources().getColor(R.color.low_pink));
                final String dayText = "" + (DateUtil.getCurrentDay() + position - leadingBlanks);
                holder.dateText.setText(dayText);
                if (StringUtil.parseInt(dayText) == selectedDay) {
                    holder.strokeView.setVisibility(View.VISIBLE);
                    holder.dateText.setTextColor(parent.getResources().getColor(R.color.low_pink));
                }

                // onClick calls itemClickListener without a null check, so setOnItemClickListener
                // must be called before any dated cell can be tapped.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemClickListener.onItemClick(itemViews, v, currentMonth, Long.valueOf(dayText));
                    }
                });


            } else if (position > leadingBlanks && position < gridCount - trailingBlanks) {
                holder.dateText.setVisibility(View.VISIBLE);
                final String dayText = "" + (DateUtil.getCurrentDay() + position - leadingBlanks);
                holder.dateText.setText(dayText);
                if (StringUtil.parseInt(dayText) == selectedDay) {
                    holder.strokeView.setVisibility(View.VISIBLE);
                    holder.dateText.setTextColor(parent.getResources().getColor(R.color.low_pink));
                }

                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemClickListener.onItemClick(itemViews, v, currentMonth, Long.valueOf(dayText));
                    }
                });
            }
        } else {
            itemViews.add(convertView);
            if (position == leadingBlanks) {
                // Next month starts at day 1 in the first dated cell. With leadingBlanks 5,
                // position 9 is day 5.
                final String dayText = "" + ((position - leadingBlanks) + 1);
                holder.dateText.setVisibility(View.VISIBLE);
                holder.dateText.setText(dayText);
                // Only the day number is compared, so which month's grid shows the stroke depends
                // on which instance was given selectedDay.
                if (StringUtil.parseInt(dayText) == selectedDay) {
                    holder.strokeView.setVisibility(View.VISIBLE);
                    holder.dateText.setTextColor(parent.getResources().getColor(R.color.low_pink));
                }
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemClickListener.onItemClick(itemViews, v, currentMonth, Long.valueOf(dayText));
                    }
                });
            } else if (position > leadingBlanks && position < gridCount - trailingBlanks) {
                final String dayText = "" + ((position - leadingBlanks) + 1);
                holder.dateText.setVisibility(View.VISIBLE);
                holder.dateText.setText(dayText);
                if (StringUtil.parseInt(dayText) == selectedDay) {
                    holder.strokeView.setVisibility(View.VISIBLE);
                    holder.dateText.setTextColor(parent.getResources().getColor(R.color.low_pink));
                }
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemClickListener.onItemClick(itemViews, v, currentMonth, Long.valueOf(dayText));
                    }
                });

            }
        }
        return convertView;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Only stores the value. Cells read it when getView binds them next, so the stroke moves only
     * after the grid is redrawn.
     */
    public void setSelectedDay(int selectedDay) {
        this.selectedDay = selectedDay;
    }
}
