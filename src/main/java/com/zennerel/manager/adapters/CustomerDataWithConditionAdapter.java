/*
 * Fills one customer row of a filtered customer list. CommonAdapter calls convert for each
 * EachCustomerBean, which loads the avatar, copies contact and spending figures into text views
 * and styles a membership badge. It also puts a label before the last-visit date, chosen by the
 * whichPage value given at construction. The phone icon dials the customer's mobile through
 * ABPhone, and two string flags on the bean together decide whether the birthday marker shows.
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

public class CustomerDataWithConditionAdapter extends CommonAdapter<CustomerDataBean.EachCustomerBean> {

    /**
     * Set once in the constructor. Only BIRTH_CUSTOMER and WARNING_CUSTOMER change the date label;
     * any other value keeps the default most-recent-visit wording.
     */
    private int whichPage;

    /**
     * Page codes passed as whichPage. They only pick the label text in front of the formatted date
     * in convert.
     */
    public static final int BIRTH_CUSTOMER = 1;
    public static final int WARNING_CUSTOMER = 2;

    public CustomerDataWithConditionAdapter(Context context, List<CustomerDataBean.EachCustomerBean> data,
                                            int layoutId, int whichPage) {
        super(context, data, layoutId);

        this.whichPage = whichPage;
    }

    @Override
    public void convert(MyViewHolder holder, final CustomerDataBean.EachCustomerBean eachCustomerBean) {
        GlideDisplay.displayUrlWithPlaceholder((ImageView) holder.getView(R.id.iv_customer_header),
                eachCustomerBean.getHeaderimg(), R.mipmap.ic_photo_square_def);
        ((TextView) holder.getView(R.id.tv_customer_name)).setText(eachCustomerBean.getNickname());
        ((TextView) holder.getView(R.id.tv_customer_tele)).setText(eachCustomerBean.getMobile());
        ((TextView) holder.getView(R.id.tv_arrive_times)).setText(eachCustomerBean.getServiceTotal());
        TextView useFulComboServices = (TextView) holder.getView(R.id.tv_useful_combo_services);
        TextView customerValue = (TextView) holder.getView(R.id.tv_customer_value);
        TextView totalConsume = (TextView) holder.getView(R.id.tv_total_consume);
        // The package count gets a counter suffix appended, e.g. 3 is shown as "3个"; wallet and
        // used money are shown as the bean gives them.
        useFulComboServices.setText(eachCustomerBean.getPackageTotal() + "个");
        customerValue.setText(eachCustomerBean.getWallet());
        totalConsume.setText(eachCustomerBean.getUseMoney());

        TextView customerKind = (TextView) holder.getView(R.id.tv_customer_kind);
        // belong 1 gives the pink in-store member badge and 2 the gray ordinary member badge. Any
        // other value sets no text, background or color here.
        switch (eachCustomerBean.getBelong()) {
            case 1:
                customerKind.setText("店内会员");
                customerKind.setBackgroundResource(R.drawable.bg_shape_round_rectangle_pink);
                customerKind.setTextColor(context.getResources().getColor(R.color.low_pink));
                break;
            case 2:
                customerKind.setText("普通会员");
                customerKind.setBackgroundResource(R.drawable.bg_shape_round_rectangle_gray);
                customerKind.setTextColor(context.getResources().getColor(R.color.text_low_gray));
                break;
        }

        TextView approvalTime = (TextView) holder.getView(R.id.tv_approval_time);
        // serviceLastTime is a count of seconds held as a string. It is parsed to a long and
        // multiplied by 1000 to get milliseconds, e.g. "1500000000" becomes 1500000000000 ms, and
        // is then formatted as year.month.day.
        String normalTime = DateUtil.formatDate(Long.valueOf(StringUtil.parseLong(eachCustomerBean.getServiceLastTime()) * 1000L), "yyyy.MM.dd");
        String firstString = "最近到店时间：";
        // Only the label changes between pages; the date after it is serviceLastTime on every
        // page.
        switch (whichPage) {
            case BIRTH_CUSTOMER:
                firstString = "生日时间：";
                break;
            case WARNING_CUSTOMER:
                firstString = "上次到店时间：";
                break;
        }
        String customerStatus = firstString + normalTime;
        // The span runs from the end of the label to the end of the string, so only the date part
        // takes text_black. With the 7-character default label and a 10-character date, characters
        // 7 to 17 are colored.
        approvalTime.setText(TextEffectUtils.applyColorSpan(customerStatus, context.getResources().getColor(R.color.text_black), firstString.length(), customerStatus.length()));

        ImageView cellPhone = (ImageView) holder.getView(R.id.iv_tele);
        // The listener captures this row's bean, so each rebind points the click at the customer
        // now shown in the row.
        cellPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ABPhone.callPhone(context, eachCustomerBean.getMobile());
            }
        });

        TextView isBirthday = (TextView) holder.getView(R.id.tv_is_birthday);
        // The birthday flag sets visibility first ("2" hides, "1" shows), then the isbirthday flag
        // overrides it ("1" hides, "2" shows); other values leave the earlier state. Both getters
        // must return non-null strings, since equals is called on them directly.
        if (eachCustomerBean.getBirthday().equals("2")) {
            isBirthday.setVisibility(View.GONE);
        } else if (eachCustomerBean.getBirthday().equals("1")) {
            isBirthday.setVisibility(View.VISIBLE);
        }

        if (eachCustomerBean.getIsbirthday().equals("1")) {
            isBirthday.setVisibility(View.GONE);
        } else if (eachCustomerBean.getIsbirthday().equals("2")) {
            isBirthday.setVisibility(View.VISIBLE);
        }

    }

}
