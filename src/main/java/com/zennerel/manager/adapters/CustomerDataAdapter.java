/*
 * Binds the member list. Each row shows avatar, nickname, phone, visit count, package count,
 * balance, total spend, a membership tag and the last visit date. The context passed to the
 * constructor supplies the colours for the tag and date text. The belong code picks the tag's text
 * and style. An empty or "0" last-visit time shows a not-yet-visited message instead of a date.
 */
package com.zennerel.manager.adapters;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zennerel.manager.R;
import com.zennerel.manager.model.CustomerDataBean;

import core.base.utils.DateUtil;
import core.base.utils.GlideDisplay;
import core.base.utils.StringUtil;
import core.base.utils.TextEffectUtils;

/**
 * 会员资料列表
 */

public class CustomerDataAdapter extends BaseQuickAdapter<CustomerDataBean.EachCustomerBean, CustomerDataAdapter.ItemViewHolder> {
    private Context context;

    public CustomerDataAdapter(Context context) {
        super(R.layout.item_lv_customer_info);
        this.context = context;
    }

    @Override
    protected void convert(final ItemViewHolder holder, CustomerDataBean.EachCustomerBean item) {
        ImageView iv_customer_header = holder.getView(R.id.iv_customer_header);
        GlideDisplay.displayUrlWithPlaceholder(iv_customer_header, item.getHeaderimg(), R.mipmap.ic_photo_square_def);
        TextView tv_customer_name = holder.getView(R.id.tv_customer_name);
        tv_customer_name.setText(item.getNickname());
        TextView tv_customer_tele = holder.getView(R.id.tv_customer_tele);
        tv_customer_tele.setText(item.getMobile());
        TextView tv_arrive_times = holder.getView(R.id.tv_arrive_times);
        tv_arrive_times.setText(item.getServiceTotal());
        TextView tv_useful_combo_services = holder.getView(R.id.tv_useful_combo_services);
        TextView tv_customer_value = holder.getView(R.id.tv_customer_value);
        TextView tv_total_consume = holder.getView(R.id.tv_total_consume);
        tv_useful_combo_services.setText(item.getPackageTotal() + "个");
        tv_customer_value.setText(item.getWallet());
        tv_total_consume.setText(item.getUseMoney());
        TextView tv_customer_kind = holder.getView(R.id.tv_customer_kind);
        // Codes other than 1 and 2 leave the tag as the recycled row had it.
        switch (item.getBelong()) {
            case 1:
                tv_customer_kind.setText("店内会员");
                tv_customer_kind.setBackgroundResource(R.drawable.bg_shape_round_rectangle_pink);
                tv_customer_kind.setTextColor(context.getResources().getColor(R.color.low_pink));
                break;
            case 2:
                tv_customer_kind.setText("普通会员");
                tv_customer_kind.setBackgroundResource(R.drawable.bg_shape_round_rectangle_gray);
                tv_customer_kind.setTextColor(context.getResources().getColor(R.color.text_low_gray));
                break;
            default:
                break;
        }
        TextView tv_approval_time = holder.getView(R.id.tv_approval_time);
        // The value is in seconds, and "0" is treated the same as empty.
        if (item.getServiceLastTime().isEmpty() || item.getServiceLastTime().equals("0")) {
            tv_approval_time.setText("还未到店");
        } else {
            // Seconds are turned into milliseconds for DateUtil, so a parsed value n is passed as
            // n * 1000.
            String rightString = "最近到店时间：" + DateUtil.formatDate(Long.valueOf(StringUtil.parseLong(item.getServiceLastTime()) * 1000), "yyyy.MM.dd");
            // The prefix is 7 characters long, so the span from 7 to the end colours only the
            // date. With a 10-character yyyy.MM.dd date the string has 17 characters, and the span
            // covers 7 to 17.
            tv_approval_time.setText(TextEffectUtils.applyColorSpan(rightString, context.getResources().getColor(R.color.text_black), 7, rightString.length()));
        }
    }

    /**
     * Adds nothing to BaseViewHolder and serves only as the adapter's holder type.
     */
    static class ItemViewHolder extends BaseViewHolder {

        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }
}
