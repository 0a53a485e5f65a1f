/*
 * Binds the detail screen's views to UserDetailActivity's fields and clears them in unbind. The
 * constructor finds each view by id in source and casts it to the field's type. Only the phone row
 * gets a listener, which forwards clicks to clickEvent. unbind nulls every field and removes that
 * listener. A second unbind throws IllegalStateException.
 */
package com.zennerel.manager.ui.activity.customer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.zennerel.manager.R;

import core.base.views.imageview.CircleImageView;
import core.base.views.viewpager.SViewPager;

public class UserDetailActivity_ViewBinding implements Unbinder {
  private UserDetailActivity target;

  /**
   * Kept so that unbind can remove the click listener after target.llTele has been nulled.
   */
  private View llTeleView;

  @UiThread
  public UserDetailActivity_ViewBinding(UserDetailActivity target, View source) {
    this.target = target;

    target.tvDuringBirthday = Utils.findRequiredViewAsType(source, R.id.tv_during_birthday, "field 'tvDuringBirthday'", TextView.class);
    target.ivCustomerHeader = Utils.findRequiredViewAsType(source, R.id.iv_customer_header, "field 'ivCustomerHeader'", CircleImageView.class);
    target.tvCustomerName = Utils.findRequiredViewAsType(source, R.id.tv_customer_name, "field 'tvCustomerName'", TextView.class);
    target.tvCustomerTele = Utils.findRequiredViewAsType(source, R.id.tv_customer_tele, "field 'tvCustomerTele'", TextView.class);
    target.tvCustomerKind = Utils.findRequiredViewAsType(source, R.id.tv_customer_kind, "field 'tvCustomerKind'", TextView.class);
    target.ivTele = Utils.findRequiredViewAsType(source, R.id.iv_tele, "field 'ivTele'", ImageView.class);
    View view;
    // One lookup serves both the llTele field and the click handler, as the description text names
    // both.
    view = Utils.findRequiredView(source, R.id.ll_tele, "field 'llTele' and method 'clickEvent'");
    target.llTele = Utils.castView(view, R.id.ll_tele, "field 'llTele'", LinearLayout.class);
    llTeleView = view;
    // clickEvent receives the clicked view and checks its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    target.dividerLine = Utils.findRequiredView(source, R.id.divider_line, "field 'dividerLine'");
    target.tabTitleBar = Utils.findRequiredViewAsType(source, R.id.tab_title_bar, "field 'tabTitleBar'", SlidingTabLayout.class);
    target.vpDetailOfData = Utils.findRequiredViewAsType(source, R.id.vp_detail_of_data, "field 'vpDetailOfData'", SViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserDetailActivity target = this.target;
    // this.target serves as the flag showing whether the bindings are still active.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDuringBirthday = null;
    target.ivCustomerHeader = null;
    target.tvCustomerName = null;
    target.tvCustomerTele = null;
    target.tvCustomerKind = null;
    target.ivTele = null;
    target.llTele = null;
    target.dividerLine = null;
    target.tabTitleBar = null;
    target.vpDetailOfData = null;

    // Removing the listener stops clicks from reaching a target whose fields are now null.
    llTeleView.setOnClickListener(null);
    llTeleView = null;
  }
}
