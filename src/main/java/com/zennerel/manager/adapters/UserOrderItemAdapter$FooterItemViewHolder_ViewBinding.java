/*
 * Binds the footer holder's no-more-data layout by id from the inflated view and nulls that
 * reference on unbind.
 */
package com.zennerel.manager.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennerel.manager.R;

public class UserOrderItemAdapter$FooterItemViewHolder_ViewBinding implements Unbinder {
  private UserOrderItemAdapter.FooterItemViewHolder target;

  @UiThread
  public UserOrderItemAdapter$FooterItemViewHolder_ViewBinding(UserOrderItemAdapter.FooterItemViewHolder target,
      View source) {
    this.target = target;

    target.rlHasNoMoreData = Utils.findRequiredViewAsType(source, R.id.rl_has_no_more_data, "field 'rlHasNoMoreData'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserOrderItemAdapter.FooterItemViewHolder target = this.target;
    // The first unbind nulls target, so any later call throws here. target is cleared before the
    // view field so that a second call cannot null the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlHasNoMoreData = null;
  }
}
