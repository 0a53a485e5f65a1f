/*
 * Connects CustomerCouponAty's bound view fields to views in the inflated layout. The constructor
 * looks up each id in source, checks its type and stores it in the field of the same name. unbind
 * nulls those fields, and it can run only once per binding.
 */
package com.zennerel.manager.ui.activity.customer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennerel.manager.R;
import com.zennerel.manager.view.pullview.SuperSwipeRefreshLayout;

import core.base.views.imageview.CircleImageView;

public class CustomerCouponAty_ViewBinding implements Unbinder {
  private CustomerCouponAty target;

  @UiThread
  public CustomerCouponAty_ViewBinding(CustomerCouponAty target, View source) {
    this.target = target;

    // Each lookup is required. A missing id or a view of the wrong type makes ButterKnife throw,
    // naming the field in the message.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'swipeRefreshLayout'", SuperSwipeRefreshLayout.class);
    target.mIvCustomerHeader = Utils.findRequiredViewAsType(source, R.id.iv_customer_header, "field 'mIvCustomerHeader'", CircleImageView.class);
    target.mTvCustomerName = Utils.findRequiredViewAsType(source, R.id.tv_customer_name, "field 'mTvCustomerName'", TextView.class);
    target.mTvCustomerAccount = Utils.findRequiredViewAsType(source, R.id.tv_customer_account, "field 'mTvCustomerAccount'", TextView.class);
    target.mTvCustomerKind = Utils.findRequiredViewAsType(source, R.id.tv_customer_kind, "field 'mTvCustomerKind'", TextView.class);
    target.mRcView = Utils.findRequiredViewAsType(source, R.id.RcView, "field 'mRcView'", RecyclerView.class);
    target.llVaryContent = Utils.findRequiredViewAsType(source, R.id.vary_content, "field 'llVaryContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerCouponAty target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.mIvCustomerHeader = null;
    target.mTvCustomerName = null;
    target.mTvCustomerAccount = null;
    target.mTvCustomerKind = null;
    target.mRcView = null;
    target.llVaryContent = null;
  }
}
