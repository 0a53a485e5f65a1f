/*
 * Shows an order's progress as a vertical list of time strings, one row per entry. The first row
 * gets the paid icon and no upper connector line; every later row gets the unpaid icon with its
 * upper line shown. setData replaces the contents with a copy of the given list and redraws.
 */
package com.zennerel.manager.adapters;

import android.content.Context;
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

import java.util.ArrayList;
import java.util.List;

public class OrderFlowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<String> list;
    private Context mContext;

    public OrderFlowAdapter(List<String> list, Context mContext) {
        this.list = list;
        this.mContext = mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_rv_order_flow, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder viewHolder = (ItemViewHolder) holder;
        // Both branches set the icon and line visibility, so a recycled holder carries nothing
        // over from its earlier position.
        if (position == 0) {
            viewHolder.ivWb.setImageResource(R.mipmap.ic_has_paid);
            viewHolder.llUpLine.setVisibility(View.GONE);
        } else {
            viewHolder.ivWb.setImageResource(R.mipmap.ic_hasnt_paid);
            viewHolder.llUpLine.setVisibility(View.VISIBLE);
        }
        viewHolder.tvTime.setText(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_order_flow_time)
        TextView tvTime;
        @BindView(R.id.iv_pay_status)
        ImageView ivWb;
        @BindView(R.id.ll_up_line)
        LinearLayout llUpLine;
        @BindView(R.id.ll_down_line)
        LinearLayout llDownLine;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setData(List<String> arraylist) {
        // A new ArrayList means later changes to the caller's list do not reach the adapter, and
        // the list given to the constructor is dropped.
        list = new ArrayList<>();
        addData(arraylist);
    }

    private void addData(List<String> arraylist) {
        // A null argument leaves the list empty without a notifyDataSetChanged call.
        if (arraylist != null) {
            list.addAll(arraylist);
            notifyDataSetChanged();
        }
    }
}
