/*
 * Connects WarningCustomerLevelFragment's three @BindView fields to views looked up by id in the
 * fragment's content view, and sets them back to null on unbind.
 */
package com.zennerel.manager.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennerel.manager.R;
import com.zennerel.manager.view.pullview.SuperSwipeRefreshLayout;

public class WarningCustomerLevelFragment_ViewBinding implements Unbinder {
  private WarningCustomerLevelFragment target;

  /**
   * Each lookup throws if its id is missing from the source view or the view has a different type,
   * so the layout must contain all three ids.
   */
  @UiThread
  public WarningCustomerLevelFragment_ViewBinding(WarningCustomerLevelFragment target,
      View source) {
    this.target = target;

    target.lvCustomerData = Utils.findRequiredViewAsType(source, R.id.lv_customer_data, "field 'lvCustomerData'", ListView.class);
    target.superSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'superSwipeRefreshLayout'", SuperSwipeRefreshLayout.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.vary_content, "field 'llContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WarningCustomerLevelFragment target = this.target;
    // unbind can run only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting these fields to null releases the fragment's references to the views.
    target.lvCustomerData = null;
    target.superSwipeRefreshLayout = null;
    target.llContainer = null;
  }
}
