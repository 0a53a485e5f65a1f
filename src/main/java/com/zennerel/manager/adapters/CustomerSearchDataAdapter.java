/*
 * Binds each customer found by a search into the item_lv_customer_search_info row through
 * BaseQuickAdapter's convert callback. The row fills avatar, contact, visit count, package count,
 * wallet and spending texts, and a membership badge chosen by the belong code. It shows a
 * not-yet-visited text when there is no last service time, puts a fixed last-visit label before
 * the date with no color span, and decides the birthday marker from the birthday flag alone.
 */
package com.zennerel.manager.adapters;

import android.text.TextUtils;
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

import java.util.List;

/**
 * @类描述 顾客搜索结果数据适配
 */
public class CustomerSearchDataAdapter extends BaseQuickAdapter<CustomerDataBean.EachCustomerBean, BaseViewHolder> {


    public CustomerSearchDataAdapter(List<CustomerDataBean.EachCustomerBean> dataList) {
        // The row layout is fixed here, so callers pass only the list, which is handed to
        // BaseQuickAdapter as its data.
        super(R.layout.item_lv_customer_search_info, dataList);

    }

    @Override
    protected void convert(BaseViewHolder helper, CustomerDataBean.EachCustomerBean item) {
        GlideDisplay.displayUrlWithPlaceholder((ImageView) helper.getView(R.id.iv_customer_header),
                item.getHeaderimg(), R.mipmap.ic_photo_square_def);
        ((TextView) helper.getView(R.id.tv_customer_name)).setText(item.getNickname());
        ((TextView) helper.getView(R.id.tv_customer_tele)).setText(item.getMobile());
        ((TextView) helper.getView(R.id.tv_arrive_times)).setText(item.getServiceTotal());
        TextView useFulComboServices = (TextView) helper.getView(R.id.tv_useful_combo_services);
        TextView customerValue = (TextView) helper.getView(R.id.tv_customer_value);
        TextView totalConsume = (TextView) helper.getView(R.id.tv_total_consume);
        useFulComboServices.setText(item.getPackageTotal() + "个");
        customerValue.setText(item.getWallet());
        totalConsume.setText(item.getUseMoney());
        TextView customerKind = (TextView) helper.getView(R.id.tv_customer_kind);
        switch (item.getBelong()) {
            case 1:
                customerKind.setText("店内会员");
                customerKind.setBackgroundResource(R.drawable.bg_shape_round_rectangle_pink);
                // Colors are read through the badge view's own context because this adapter keeps
                // no context field. belong values other than 1 or 2 leave the badge unchanged.
                customerKind.setTextColor(customerKind.getContext().getResources().getColor(R.color.low_pink));
                break;
            case 2:
                customerKind.setText("普通会员");
                customerKind.setBackgroundResource(R.drawable.bg_shape_round_rectangle_gray);
                customerKind.setTextColor(customerKind.getContext().getResources().getColor(R.color.text_low_gray));
                break;
        }

        TextView approvalTime = (TextView) helper.getView(R.id.tv_approval_time);
        // An empty or null serviceLastTime shows the not-yet-visited text instead of being parsed,
        // so a missing timestamp is never formatted as a date.
        if (TextUtils.isEmpty(item.getServiceLastTime())) {
            approvalTime.setText("还未到店");
        } else {
            // Seconds are scaled by 1000 to milliseconds before formatting, e.g. 1600000000
            // becomes 1600000000000.
            String normalTime = DateUtil.formatDate(Long.valueOf(StringUtil.parseLong(item.getServiceLastTime()) * 1000L), "yyyy.MM.dd");
            String firstString = "上次到店时间：";
            String customerStatus = firstString + normalTime;
            approvalTime.setText(customerStatus);
        }

        TextView isBirthday = (TextView) helper.getView(R.id.tv_is_birthday);
        // Only "1" shows the birthday marker; every other value, "2" included, hides it, so each
        // bind sets visibility one way or the other. getBirthday must not return null.
        if (item.getBirthday().equals("1")) {
            isBirthday.setVisibility(View.VISIBLE);
        } else {
            isBirthday.setVisibility(View.GONE);
        }
    }
}
