/*
 * Ties a FooterItemViewHolder to its layout for ButterKnife: the constructor finds the
 * no-more-data row in the given view and stores it in the holder, and unbind clears it again.
 */
package com.zennerel.manager.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennerel.manager.R;

public class OrderItemAdapter$FooterItemViewHolder_ViewBinding implements Unbinder {
  private OrderItemAdapter.FooterItemViewHolder target;

  @UiThread
  public OrderItemAdapter$FooterItemViewHolder_ViewBinding(OrderItemAdapter.FooterItemViewHolder target,
      View source) {
    this.target = target;

    // Throws if the layout lacks this id or the view is not a RelativeLayout; the quoted field
    // name appears in that error.
    target.rlHasNoMoreData = Utils.findRequiredViewAsType(source, R.id.rl_has_no_more_data, "field 'rlHasNoMoreData'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderItemAdapter.FooterItemViewHolder target = this.target;
    // A cleared target means unbind already ran, so a second call fails.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlHasNoMoreData = null;
  }
}
