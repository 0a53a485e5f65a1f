/*
 * Connects the time text, status icon and the two connector lines of an item_rv_order_flow row to
 * an OrderFlowAdapter.ItemViewHolder for ButterKnife, and clears those fields again on unbind.
 */
package com.zennerel.manager.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennerel.manager.R;

public class OrderFlowAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private OrderFlowAdapter.ItemViewHolder target;

  @UiThread
  public OrderFlowAdapter$ItemViewHolder_ViewBinding(OrderFlowAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup requires the id in source and fails with the quoted field description if it is
    // absent.
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_order_flow_time, "field 'tvTime'", TextView.class);
    target.ivWb = Utils.findRequiredViewAsType(source, R.id.iv_pay_status, "field 'ivWb'", ImageView.class);
    target.llUpLine = Utils.findRequiredViewAsType(source, R.id.ll_up_line, "field 'llUpLine'", LinearLayout.class);
    target.llDownLine = Utils.findRequiredViewAsType(source, R.id.ll_down_line, "field 'llDownLine'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderFlowAdapter.ItemViewHolder target = this.target;
    // target is cleared before the fields, so a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTime = null;
    target.ivWb = null;
    target.llUpLine = null;
    target.llDownLine = null;
  }
}
