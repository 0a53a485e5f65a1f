/*
 * Ties a HeaderViewHolder to its layout for ButterKnife: the constructor fills the customer name
 * and account text fields from the given view, and unbind clears them and the stored holder, once
 * only.
 */
package com.zennerel.manager.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennerel.manager.R;

public class OrderItemAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private OrderItemAdapter.HeaderViewHolder target;

  @UiThread
  public OrderItemAdapter$HeaderViewHolder_ViewBinding(OrderItemAdapter.HeaderViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not a TextView, and the quoted field
    // name goes into that error message.
    target.tvCustomerName = Utils.findRequiredViewAsType(source, R.id.tv_customer_name, "field 'tvCustomerName'", TextView.class);
    target.tvCustomerAccount = Utils.findRequiredViewAsType(source, R.id.tv_customer_account, "field 'tvCustomerAccount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderItemAdapter.HeaderViewHolder target = this.target;
    // A null target marks bindings already cleared, and a repeat call fails instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCustomerName = null;
    target.tvCustomerAccount = null;
  }
}
