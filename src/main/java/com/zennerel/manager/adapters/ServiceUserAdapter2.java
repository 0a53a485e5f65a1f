/*
 * Binds one customer record per row: avatar, name, phone, visit count, package count, wallet and
 * spend values, a membership badge, last-visit date, a birthday marker and a tap-to-call icon.
 * CommonAdapter receives the row layout id and hands convert a view holder plus the item, and
 * convert writes every view from that one bean.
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

import core.base.system.ABPhone;
import core.base.utils.DateUtil;
import core.base.utils.GlideDisplay;
import core.base.utils.StringUtil;
import core.base.utils.TextEffectUtils;

import java.util.List;

/**
 * 服务客户列表
 */
public class ServiceUserAdapter2 extends CommonAdapter<CustomerDataBean.EachCustomerBean> {

    /**
     * 构造方法
     *
     * @param context 上下文
     * @param list    数据集
     * @param id      布局id
     */
    public ServiceUserAdapter2(Context context, List<CustomerDataBean.EachCustomerBean> list, int id) {
        // Context, data list and row layout id go straight to CommonAdapter; the context field
        // used in convert is the one inherited from it.
        super(context, list, id);
    }

    @Override
    public void convert(MyViewHolder holder, final CustomerDataBean.EachCustomerBean customer) {
        /*加载客户头像*/
        GlideDisplay.displayUrlWithPlaceholder(
                (ImageView) holder.getView(R.id.iv_customer_header),
                customer.getHeaderimg(),
                R.mipmap.ic_photo_square_def);
        /*客户名*/
        ((TextView) holder.getView(R.id.tv_customer_name)).setText(customer.getNickname());
        /*客户电话*/
        ((TextView) holder.getView(R.id.tv_customer_tele)).setText(customer.getMobile());
        /*累计到店次数*/
        ((TextView) holder.getView(R.id.tv_arrive_times)).setText(customer.getServiceTotal());
        /*套餐服务*/
        TextView tvComboServices = (TextView) holder.getView(R.id.tv_useful_combo_services);
        /*客户价值*/
        TextView tvCustomerValue = (TextView) holder.getView(R.id.tv_customer_value);
        /*累计消费*/
        TextView tvTotalConsume = (TextView) holder.getView(R.id.tv_total_consume);
        /*可用套餐*/
        tvComboServices.setText(customer.getPackageTotal() + "个");
        /*客户价值*/
        tvCustomerValue.setText(customer.getWallet());
        /*累计消费*/
        tvTotalConsume.setText(customer.getUseMoney());
        /*客户级别*/
        TextView tvCustomerKind = (TextView) holder.getView(R.id.tv_customer_kind);
        /*客户级别*/
        switch (customer.getBelong()) {
            /*1 会员*/
            case 1:
                // Belong 1 gets the pink in-store member badge and belong 2 the gray ordinary
                // badge; the text colour is read through the inherited context.
                tvCustomerKind.setText("店内会员");
                tvCustomerKind.setBackgroundResource(R.drawable.bg_shape_round_rectangle_pink);
                tvCustomerKind.setTextColor(context.getResources().getColor(R.color.low_pink));
                break;
            /*2 普通*/
            case 2:
                tvCustomerKind.setText("普通会员");
                tvCustomerKind.setBackgroundResource(R.drawable.bg_shape_round_rectangle_gray);
                tvCustomerKind.setTextColor(context.getResources().getColor(R.color.text_low_gray));
                break;
        }
        /*到店时间*/
        TextView tvApprovalTime = (TextView) holder.getView(R.id.tv_approval_time);
        // An empty string or "0" counts as never visited, and getServiceLastTime must not be null
        // because isEmpty is called on it first. Any other value is parsed as seconds and
        // multiplied by 1000L to get milliseconds before it is formatted as yyyy.MM.dd.
        if (customer.getServiceLastTime().isEmpty() || customer.getServiceLastTime().equals("0")) {
            tvApprovalTime.setText("还未到店");
        } else {
            /*最近到店时间*/
            String arriveTime = "最近到店时间：" + DateUtil.formatDate
                    (Long.valueOf(StringUtil.parseLong(customer.getServiceLastTime()) * 1000L), "yyyy.MM.dd");
            // The colour span runs from index 7 to the end. The label prefix "最近到店时间：" is exactly
            // seven characters, so only the date after it is drawn in text_black.
            tvApprovalTime.setText(TextEffectUtils.applyColorSpan
                    (arriveTime, context.getResources().getColor(R.color.text_black), 7, arriveTime.length()));
        }
        ((ImageView) holder.getView(R.id.iv_tele)).
                setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener captures this call's final customer, so each bind dials the
                        // mobile number of the item currently shown in the row.
                        ABPhone.callPhone(context, customer.getMobile());
                    }
                });
        /*今日生日*/
        TextView tvBirthday = (TextView) holder.getView(R.id.tv_is_birthday);

        // Only the exact string "1" shows the birthday marker; null or any other value hides it.
        // Visibility is set in both branches.
        if (customer.getBirthday()!=null &&customer.getBirthday().equals("1")) {
            tvBirthday.setVisibility(View.VISIBLE);
        }else{
            tvBirthday.setVisibility(View.GONE);

        }

    }
}
