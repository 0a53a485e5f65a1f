/*
 * Binds ComboServiceActivity's six @BindView fields to views found by id under the inflated
 * layout, and clears them in unbind; no click listeners are attached.
 */
package com.zennerel.manager.ui.activity.customer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.zennerel.manager.R;

import core.base.views.imageview.CircleImageView;

public class ComboServiceActivity_ViewBinding implements Unbinder {

  private ComboServiceActivity target;

  @UiThread
  public ComboServiceActivity_ViewBinding(ComboServiceActivity target, View source) {
    this.target = target;

    target.mTab = Utils.findRequiredViewAsType(source, R.id.tab_title_bar, "field 'mTab'", SlidingTabLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp_combo_service, "field 'vp'", ViewPager.class);
    target.mIvCustomerHeader = Utils.findRequiredViewAsType(source, R.id.iv_customer_header, "field 'mIvCustomerHeader'", CircleImageView.class);
    target.mTvCustomerName = Utils.findRequiredViewAsType(source, R.id.tv_customer_name, "field 'mTvCustomerName'", TextView.class);
    target.mTvCustomerAccount = Utils.findRequiredViewAsType(source, R.id.tv_customer_account, "field 'mTvCustomerAccount'", TextView.class);
    target.mTvCustomerKind = Utils.findRequiredViewAsType(source, R.id.tv_customer_kind, "field 'mTvCustomerKind'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Kept as a local so the fields can be nulled after this.target is cleared; a second unbind
    // finds null and throws.
    ComboServiceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling lets the views be released while the activity object is still referenced.
    target.mTab = null;
    target.vp = null;
    target.mIvCustomerHeader = null;
    target.mTvCustomerName = null;
    target.mTvCustomerAccount = null;
    target.mTvCustomerKind = null;
  }
}
