/*
 * Lists the child services of an order detail in a RecyclerView that starts collapsed at two rows
 * and can expand to all rows and collapse again. mDefaultNum holds how many rows to show, and the
 * toggle row's click listener changes it and redraws the whole list. Each row binds its service
 * through ViewHolder.update, which picks price or remaining-count text by order type, and the
 * first row hides its divider.
 */
package com.zennerel.manager.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennerel.manager.R;
import com.zennerel.manager.model.ChildServiceBean;

import core.base.utils.GlideDisplay;

import java.util.Collections;
import java.util.List;

public class OrderDetailServiceAdapter extends RecyclerView.Adapter<OrderDetailServiceAdapter.ViewHolder> {

    private List<ChildServiceBean> childServiceList = Collections.emptyList();

    /**
     * Rows to show: 2 while collapsed, the full list size once expanded.
     */
    private int mDefaultNum = 2;

    public void setChildServiceList(List<ChildServiceBean> childServiceList) {
        // The list is kept by reference and nothing is redrawn here, so a refresh has to be
        // triggered after setting it.
        this.childServiceList = childServiceList;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rv_inner, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.update(childServiceList.get(position));
        //隐藏分隔线
        holder.hideDividerLineByPosition(position);

        // Collapsed with more than two services: the second row (position 1) carries the expand
        // toggle. For five services only rows 0 and 1 show, and a click sets mDefaultNum to 5 so
        // all appear.
        if (mDefaultNum == 2 && childServiceList.size() > mDefaultNum && position == mDefaultNum - 1) {
            holder.setItemContentHasUnfolded(holder, "展开项目", R.mipmap.ic_spread_out, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDefaultNum = childServiceList.size();

                    notifyDataSetChanged();
                }
            });
        } else if (childServiceList.size() > 2 && childServiceList.size() - 1 == position) {
            holder.setItemContentHasUnfolded(holder, "收起项目", R.mipmap.ic_up, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDefaultNum = 2;
                    notifyDataSetChanged();
                }
            });
        } else {
            // Rows without a toggle hide the toggle area, since a recycled holder may still show
            // the one it had before.
            holder.showLinear.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        // Clamps the shown count to the list size, so lists of 0 or 1 show that many rows. For
        // example, size 1 shows 1 row while mDefaultNum keeps its value.
        return Math.min(mDefaultNum, childServiceList.size());
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_item_image)
        ImageView cover;
        @BindView(R.id.iv_expanded_state)
        ImageView ivExpanded;
        @BindView(R.id.linear_reservation_num)
        LinearLayout reservationLinear;
        @BindView(R.id.linear_show)
        LinearLayout showLinear;
        @BindView(R.id.tv_item_desc)
        TextView tvItemTitle;
        @BindView(R.id.tv_expanded_state)
        TextView tvExpanded;
        @BindView(R.id.tv_last_num)
        TextView tvLastNum;
        @BindView(R.id.tv_reservation_num)
        TextView tvReservationNum;
        @BindView(R.id.tv_total_cost)
        TextView tvTotalCost;
        @BindView(R.id.tv_service_time)
        TextView tvServiceTime;
        @BindView(R.id.view_line)
        View dividerLine;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void hideDividerLineByPosition(int position) {
            if (position == 0) {
                dividerLine.setVisibility(View.GONE);
            } else {
                dividerLine.setVisibility(View.VISIBLE);
            }

        }

        /**
         * Shows the toggle area with the given label and icon and replaces its click listener, so
         * a recycled row never keeps an older action.
         */
        void setItemContentHasUnfolded(ViewHolder holder, String text, int res, View.OnClickListener listener) {
            holder.showLinear.setVisibility(View.VISIBLE);
            holder.tvExpanded.setText(text);
            holder.ivExpanded.setImageResource(res);
            holder.showLinear.setOnClickListener(listener);
        }

        void update(ChildServiceBean bean) {
            try {
                // Clearing these first leaves blanks, not another service's values, if binding
                // stops partway.
                tvServiceTime.setText("");
                tvTotalCost.setText("");
                tvLastNum.setText("");
                tvReservationNum.setText("");
                String serviceCover = bean.getServiceCover();
                String serviceName = bean.getServiceName();
                String serviceTime = bean.getServiceTime();
                String surplusTotal = bean.getSurplusTotal();
                String serviceTotal = bean.getServiceTotal();
                String total = bean.getTotal();
                String nums = bean.getNums();

                GlideDisplay.displayUrl(cover, serviceCover);

                String price = bean.getPrice();
                int orderType = bean.getOrderType();
                tvItemTitle.setText(serviceName);
                tvServiceTime.setText("服务时长:".concat(serviceTime).concat("分钟"));
                // Type 1 shows only the price; type 2 shows remaining against serviceTotal without
                // the booking count; any other type shows remaining against total plus the booking
                // count. For surplusTotal "3" and serviceTotal "10", type 2 shows 剩余次数:3/10.
                if (orderType == 1) {
                    tvTotalCost.setVisibility(View.VISIBLE);
                    reservationLinear.setVisibility(View.GONE);
                    tvTotalCost.setText("¥".concat(price));
                } else if (orderType == 2) {
                    reservationLinear.setVisibility(View.VISIBLE);
                    tvTotalCost.setVisibility(View.GONE);
                    tvLastNum.setText("剩余次数:".concat(surplusTotal.concat("/").concat(serviceTotal)));
                    tvReservationNum.setVisibility(View.GONE);
                } else {
                    tvReservationNum.setVisibility(View.VISIBLE);
                    reservationLinear.setVisibility(View.VISIBLE);
                    tvTotalCost.setVisibility(View.GONE);
                    tvLastNum.setText("剩余次数:".concat(surplusTotal.concat("/").concat(total)));
                    tvReservationNum.setText("预约" + nums + "次");

                }

            } catch (Exception e) {
                // Any exception, such as a null passed to concat, is printed and leaves the row
                // partly bound.
                e.printStackTrace();
            }
        }
    }
}
