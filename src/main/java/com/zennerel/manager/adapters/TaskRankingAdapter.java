/*
 * Binds a technician task-ranking list: rank number, avatar, name and a progress bar animated to
 * the item's scale, showing actual against completed plan. With five or more entries the first
 * three rows hide linear_item and only later rows set their rank text; shorter lists number every
 * row. The last row hides its divider, and the detail button is registered for child-click
 * callbacks.
 */
package com.zennerel.manager.adapters;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zennerel.manager.R;
import com.zennerel.manager.model.net.TaskRankEntity;
import com.zennerel.manager.view.RoundedRectProgressBar;

import core.base.utils.GlideDisplay;
import core.base.views.imageview.CircleImageView;

import java.util.List;

/**
 * 技师任务排行榜 adapter
 */
public class TaskRankingAdapter extends BaseQuickAdapter<TaskRankEntity, BaseViewHolder> {

    public TaskRankingAdapter(@Nullable List<TaskRankEntity> data) {
        super(R.layout.item_task_ranking, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskRankEntity item) {

        if (helper != null) {
            int size = getData().size();
            // The adapter position is zero-based and the rank shown is position + 1, so position 3
            // prints "4".
            int layoutPosition = helper.getAdapterPosition();
            TextView tvRanking = helper.getView(R.id.tv_ranking);
            // Registers btn_look_detail so its taps reach the adapter's item-child click listener.
            helper.addOnClickListener(R.id.btn_look_detail);
            LinearLayout linear1 = helper.getView(R.id.linear_item);
            View dividerLine = helper.getView(R.id.divider_line);

            // Only the row at getItemCount() - 1 hides its divider; every other row shows it.
            if (layoutPosition == getItemCount() - 1) {
                dividerLine.setVisibility(View.GONE);
            } else {
                dividerLine.setVisibility(View.VISIBLE);
            }

            // In a list of six entries, positions 0 to 2 hide linear_item, and positions 3 to 5
            // show it with ranks "4" to "6".
            if (size >= 5) {
                tvRanking.setVisibility(View.VISIBLE);
                if (layoutPosition > 2) {
                    linear1.setVisibility(View.VISIBLE);
                    tvRanking.setText(String.valueOf(layoutPosition + 1));
                } else {
                    linear1.setVisibility(View.GONE);
                }
            } else {
                tvRanking.setText(String.valueOf(layoutPosition + 1));
            }

            CircleImageView civ = helper.getView(R.id.civ_avatar);
            GlideDisplay.displayUrlWithPlaceholder(civ, item.headPic, R.mipmap.ic_def_user_icon);
            TextView tvTechName = helper.getView(R.id.tv_technician_name);
            tvTechName.setText(item.name);

            RoundedRectProgressBar rlBar = helper.getView(R.id.rl_progress_bar);
            rlBar.setActualPlan(item.getActualPlan());
            rlBar.setCompletePlan(item.getCompletePlan());
            int scale = item.scale;
            // A zero or negative scale animates from 0 to 0, leaving the bar empty; a positive
            // scale animates from 0 up to that value.
            if (scale <= 0) {
                rlBar.startAnimProgress(0, 0);
            } else {
                rlBar.startAnimProgress(0, scale);
            }
        }


    }


}
