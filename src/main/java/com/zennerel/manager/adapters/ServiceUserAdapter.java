/*
 * Fills one customer row from an EachCustomerBean. The row shows the avatar loaded with a
 * placeholder, name, phone, visit and package totals, wallet and spending, a membership tag, the
 * last visit date and a birthday badge. The last-visit and service-count lines are colored by
 * span, so only the value after each fixed label turns black.
 */
package com.zennerel.manager.adapters;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennerel.manager.R;
import com.zennerel.manager.adapters.base.CommonAdapter;
import com.zennerel.manager.adapters.base.MyViewHolder;
import com.zennerel.manager.model.CustomerDataBean;

import core.base.utils.DateUtil;
import core.base.utils.GlideDisplay;
import core.base.utils.StringUtil;
import core.base.utils.TextEffectUtils;

import java.util.List;

public class ServiceUserAdapter extends CommonAdapter<CustomerDataBean.EachCustomerBean> {

    public ServiceUserAdapter(Context context, List<CustomerDataBean.EachCustomerBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(MyViewHolder holder, CustomerDataBean.EachCustomerBean item) {
        ImageView iv_customer_header = holder.getView(R.id.iv_customer_header);
        GlideDisplay.displayUrlWithPlaceholder(iv_customer_header, item.getHeaderimg(), R.mipmap.ic_photo_square_def );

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
        // Codes other than 1 and 2 change nothing, so a reused row keeps the tag text, background
        // and color of its previous customer.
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
        }
        TextView tv_approval_time = holder.getView(R.id.tv_approval_time);
        // getServiceLastTime must be non-null, because isEmpty is called on it. An empty value or
        // "0" is treated as never having visited.
        if (!item.getServiceLastTime().isEmpty() && !item.getServiceLastTime().equals("0")) {

            // The stored value is multiplied by 1000 before formatting as year.month.day, so a
            // value of 86400 is passed on as 86,400,000.
            String approval_time = "最近到店时间：" + DateUtil.formatDate(StringUtil.parseLong(item.getServiceLastTime()) * 1000, "yyyy.MM.dd");
            // The span starts at index 7, the length of the label before the date (six characters
            // and a full-width colon), so only the date turns black.
            tv_approval_time.setText(TextEffectUtils.applyColorSpan(approval_time, context.getResources().getColor(R.color.text_black), 7, approval_time.length()));
        } else {
            tv_approval_time.setText("还未到店");
        }

        TextView tv_service_time = holder.getView(R.id.tv_service_time);
        String _service_time = "为她服务：" + item.getServiceTotal() + "次";
        // Index 5 is the length of the label. For example, a total of 12 is followed by the count
        // character, and only those last three characters turn black.
        tv_service_time.setText(TextEffectUtils.applyColorSpan(_service_time, context.getResources().getColor(R.color.text_black), 5, _service_time.length()));

        TextView tv_is_birthday = holder.getView(R.id.tv_is_birthday);
        // Only the exact string "2" shows the badge; null or any other value hides it.
        if (item.getIsbirthday() != null && item.getIsbirthday().equals("2")) {
            tv_is_birthday.setVisibility(View.VISIBLE);
        } else {
            tv_is_birthday.setVisibility(View.GONE);
        }
    }


}
