/*
 * Finds ll_container in an OrderFragmentActivity's view tree and stores it in llContainer, then
 * clears it on unbind. The lookup throws if the view is missing or not a LinearLayout, and a
 * second unbind throws IllegalStateException.
 */
package com.zennerel.manager.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennerel.manager.R;

public class OrderFragmentActivity_ViewBinding implements Unbinder {
  private OrderFragmentActivity target;

  @UiThread
  public OrderFragmentActivity_ViewBinding(OrderFragmentActivity target, View source) {
    this.target = target;

    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderFragmentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llContainer = null;
  }
}
