/*
 * Lays out follow-up visit records in a grid, one cell per VisitLogResp, through
 * GridLayoutAdapter's getCount and getView hooks. Each cell shows the visit date, way, content and
 * type, plus the record's creation date. Both times are read as strings of seconds and formatted
 * as yyyy.MM.dd. replaceItems copies new records into the held list and redraws, while setItems
 * swaps the list reference without redrawing.
 */
package com.zennerel.manager.adapters;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zennerel.manager.R;
import com.zennerel.manager.adapters.itemViewHolder.BaseItemViewHolder;
import com.zennerel.manager.model.VisitLogResp;

import core.base.time.ABTimeUtil;
import core.base.utils.ABAppUtil;
import core.base.utils.StringUtil;
import core.base.views.grid.GridLayoutAdapter;

import java.util.List;

/**
 * Description：跟进记录
 */
public class CommunicateCustomerAdapter extends GridLayoutAdapter {
    private List<VisitLogResp> visitLogs;

    public CommunicateCustomerAdapter(List<VisitLogResp> visitLogs) {
        this.visitLogs = visitLogs;
    }

    /**
     * 重新设置数据集合
     *
     * @param data 新数据
     */
    public void replaceItems(List<VisitLogResp> data) {
        // Null input is ignored. Otherwise the held list is emptied and refilled in place, so the
        // list passed to the constructor changes too.
        if (data == null) {
            return;
        }
        visitLogs.clear();
        visitLogs.addAll(data);
        notifyChanged(false);
    }

    @Override
    protected int getCount() {
        return visitLogs == null ? 0 : visitLogs.size();
    }

    @Override
    protected View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = ItemViewHolder.createView(parent, ItemViewHolder.RES_LAYOUT);
            new ItemViewHolder(convertView);
        }
        // Sets no side margin and 10dp on the other axis, so records stack with a gap. The margin
        // is reapplied on every bind because cells are recycled.
        setItemMargin(convertView, position, 0, ABAppUtil.dip2px(convertView.getContext(), 10F));
        ItemViewHolder holder = (ItemViewHolder) convertView.getTag();
        holder.bingData(visitLogs.get(position));
        return convertView;
    }

    public List<VisitLogResp> getItems() {
        return visitLogs;
    }

    /**
     * Only swaps the reference; the grid shows the new list on its next redraw.
     */
    public void setItems(List<VisitLogResp> items) {
        visitLogs = items;
    }

    static class ItemViewHolder extends BaseItemViewHolder {
        static final int RES_LAYOUT = R.layout.item_communicate_customer;
        TextView tvDate;
        TextView tvWay;
        TextView tvContent;
        TextView tvName;
        TextView tvConfirmDate;

        public ItemViewHolder(View itemView) {
            super(itemView);
            tvDate = itemView.findViewById(R.id.item_communicate_customer_TvDate);
            tvWay = itemView.findViewById(R.id.item_communicate_customer_TvWay);
            tvContent = itemView.findViewById(R.id.item_communicate_customer_TvContent);
            tvName = itemView.findViewById(R.id.item_communicate_customer_TvName);
            tvConfirmDate = itemView.findViewById(R.id.item_communicate_customer_TvConfirmDate);
        }

        public void bingData(VisitLogResp data) {
            if (data == null) {
                return;
            }
            //处理时间这块
            String visit_time = data.getVisitTime();
            String tmpTime;
            // An empty or null visit time shows the unknown-time placeholder instead of being
            // parsed.
            if (TextUtils.isEmpty(visit_time)) {
                tmpTime = "未知时间";
            } else {
                tmpTime = ABTimeUtil.formatSeconds(StringUtil.parseLong(visit_time), "yyyy.MM.dd");
            }
            tvDate.setText(tmpTime);
            //回访方式
            tvWay.setText(data.getVisitWay());
            tvContent.setText(data.getVisitContent());
            tvName.setText(data.getVisitType());
            //操作时间
            String createtime = data.getCreatetime();
            // The creation time follows the same rule: an empty value shows the placeholder, and
            // otherwise the string is parsed as seconds and formatted as yyyy.MM.dd.
            tvConfirmDate.setText(TextUtils.isEmpty(createtime) ? "未知时间" : ABTimeUtil.formatSeconds(StringUtil.parseLong(createtime), "yyyy.MM.dd"));
        }
    }


}
