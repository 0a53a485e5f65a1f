/*
 * Fills the header holder's view fields from the inflated header layout and nulls them again on
 * unbind. Each lookup is required, so if the layout lacks one of these ids, or holds the wrong
 * view class, binding fails as soon as the holder is built rather than later.
 */
package com.zennerel.manager.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennerel.manager.R;

public class UserOrderItemAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private UserOrderItemAdapter.HeaderViewHolder target;

  @UiThread
  public UserOrderItemAdapter$HeaderViewHolder_ViewBinding(UserOrderItemAdapter.HeaderViewHolder target,
      View source) {
    this.target = target;

    // Each lookup checks both the id and the expected view class. The quoted text only names the
    // field in the failure message; the assignment is what binds it.
    target.tvCustomerName = Utils.findRequiredViewAsType(source, R.id.tv_customer_name, "field 'tvCustomerName'", TextView.class);
    target.tvCustomerAccount = Utils.findRequiredViewAsType(source, R.id.tv_customer_account, "field 'tvCustomerAccount'", TextView.class);
    target.ivCustomerHeader = Utils.findRequiredViewAsType(source, R.id.iv_customer_header, "field 'ivCustomerHeader'", ImageView.class);
    target.tvCustomerKind = Utils.findRequiredViewAsType(source, R.id.tv_customer_kind, "field 'tvCustomerKind'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserOrderItemAdapter.HeaderViewHolder target = this.target;
    // The first unbind clears target, so a repeated call reaches this exception instead of nulling
    // the fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCustomerName = null;
    target.tvCustomerAccount = null;
    target.ivCustomerHeader = null;
    target.tvCustomerKind = null;
  }
}
