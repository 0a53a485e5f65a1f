/*
 * Shows selectable time-range cells, each printed as start and end dates with the year part
 * removed, giving MM.dd-MM.dd. The checked state lives on each TaskTimeListResp and is read and
 * written by position through isChecked and setChecked. convert redraws the checked or unchecked
 * look from that flag. Items with state 2 are drawn gray with tv_set_time shown whatever their
 * flag, and cell taps are registered for child-click callbacks.
 */
package com.zennerel.manager.adapters;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zennerel.manager.R;
import com.zennerel.manager.model.TaskTimeListResp;

import core.base.utils.DateUtil;

import java.util.List;

public class TaskTimeAdapter extends BaseQuickAdapter<TaskTimeListResp, BaseViewHolder> {

    public TaskTimeAdapter(@Nullable List<TaskTimeListResp> data) {
        super(R.layout.item_task_time, data);
    }

    /**
     * These change only the model flag. setChecked does not redraw anything, so a cell shows its
     * new state only after it is bound again.
     */
    public boolean isChecked(int position) {
        return getData().get(position).isChecked();
    }

    public void setChecked(int position, boolean checked) {
        getData().get(position).setChecked(checked);
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskTimeListResp item) {
        if (item != null) {
            LinearLayout linearBorderTime = helper.getView(R.id.linear_border_time);
            helper.addOnClickListener(R.id.linear_border_time);
            TextView tvTimeShow = helper.getView(R.id.tv_time_show);
            TextView tvSetTime = helper.getView(R.id.tv_set_time);

            // startTime and endTime go through Integer.valueOf, so each must be a numeric string
            // in int range or a NumberFormatException is thrown.
            String timeStart = DateUtil.formatDate(Integer.valueOf(item.startTime), "yyyy.MM.dd");
            String timeEnd = DateUtil.formatDate(Integer.valueOf(item.endTime), "yyyy.MM.dd");
            // indexOf(".") + 1 points just past the first dot, the one after the year. A
            // yyyy.MM.dd value therefore keeps only MM.dd.
            int splitIndexS = timeStart.indexOf(".") + 1;
            int splitIndexE = timeEnd.indexOf(".") + 1;
            tvTimeShow.setText(timeStart.substring(splitIndexS, timeStart.length()) + "-" + timeEnd.substring(splitIndexE, timeEnd.length()));

            // State 2 shows tv_set_time on a gray background with gray text and ignores the
            // checked flag. Any other state hides tv_set_time, and the checked flag, read from
            // getData() at the holder's adapter position, picks between the pink checked look and
            // the black bordered look.
            if (item.state == 2) {
                tvSetTime.setVisibility(View.VISIBLE);
                linearBorderTime.setBackgroundResource(R.drawable.bg_ll_gray_shape);
                tvTimeShow.setTextColor(ContextCompat.getColor(tvTimeShow.getContext(), R.color.text_color_gray_d1));
            } else {
                // 是否选择
                if (getData().get(helper.getAdapterPosition()).isChecked()) {
                    linearBorderTime.setBackgroundResource(R.mipmap.ic_checked_ll_bg);
                    tvTimeShow.setTextColor(ContextCompat.getColor(tvTimeShow.getContext(), R.color.text_color_pink));
                } else {
                    linearBorderTime.setBackgroundResource(R.drawable.bg_ll_border_gray_shape);
                    tvTimeShow.setTextColor(ContextCompat.getColor(tvTimeShow.getContext(), R.color.text_color_black));
                }
                tvSetTime.setVisibility(View.GONE);
            }

        }
    }


}
