/*
 * Binds a customer's available coupons, one row per UserCouponResp. The amount, type description,
 * usage prompt and expiry go on the left of the card, and the type notes go on the right.
 */
package com.zennerel.manager.adapters;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zennerel.manager.R;
import com.zennerel.manager.model.net.UserCouponResp;

import java.util.List;

/**
 * 查看客户可用优惠券列表适配器
 */
public class CustomerCouponAdapter extends BaseQuickAdapter<UserCouponResp, BaseViewHolder> {
    public CustomerCouponAdapter(@Nullable List<UserCouponResp> data) {
        super(R.layout.item_customer_coupon, data);
    }

    /**
     * All five values are set exactly as the getters return them, with no formatting or fallback
     * text applied here.
     */
    @Override
    protected void convert(BaseViewHolder helper, UserCouponResp item) {
        //---------left part-------------
        helper
                .setText(R.id.coupon_list_TvPrice, item.getMoney())
                .setText(R.id.coupon_list_TvTypeDesc, item.getTypeDesc())
                .setText(R.id.coupon_list_TvPrompt, item.getPrompt())
                .setText(R.id.coupon_list_TvOverTime, item.getOvertime())
                        //---------right part-------------
                        .setText(R.id.coupon_list_TvCouponType, item.getTypeNotes());
    }
}
