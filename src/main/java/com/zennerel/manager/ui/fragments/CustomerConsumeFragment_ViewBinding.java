/*
 * Binds CustomerConsumeFragment to its view tree. The constructor looks up every required view by
 * id, assigns it to the fragment's field, and attaches a listener to the three clickable rows that
 * calls the fragment's clickEvent. unbind later clears those fields and listeners. Binding must
 * happen before setupUI writes to the text views, and each binding can be unbound only once.
 */
package com.zennerel.manager.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennerel.manager.R;

public class CustomerConsumeFragment_ViewBinding implements Unbinder {
  /**
   * This fragment reference is nulled by unbind, which is how a repeated unbind is detected.
   */
  private CustomerConsumeFragment target;

  /**
   * These row views are kept so unbind can remove their click listeners.
   */
  private View rlOrderListView;
  private View rlCustomerComboServiceView;
  private View rlUserfulDiscountView;

  /**
   * A missing id or a view of the wrong type makes these lookups throw an exception that carries
   * the quoted description. Every id listed must therefore exist in fragment_customer_consume.
   */
  @UiThread
  public CustomerConsumeFragment_ViewBinding(final CustomerConsumeFragment target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_order_list, "field 'rlOrderList' and method 'clickEvent'");
    target.rlOrderList = Utils.castView(view, R.id.rl_order_list, "field 'rlOrderList'", RelativeLayout.class);
    rlOrderListView = view;
    // The anonymous listener holds the final target, so the fragment stays referenced until unbind
    // clears the listener. DebouncingOnClickListener screens out quick repeated taps before
    // clickEvent runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_customer_combo_service, "field 'rlCustomerComboService' and method 'clickEvent'");
    target.rlCustomerComboService = Utils.castView(view, R.id.rl_customer_combo_service, "field 'rlCustomerComboService'", RelativeLayout.class);
    rlCustomerComboServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_userful_discount, "field 'rlUserfulDiscount' and method 'clickEvent'");
    target.rlUserfulDiscount = Utils.castView(view, R.id.rl_userful_discount, "field 'rlUserfulDiscount'", RelativeLayout.class);
    rlUserfulDiscountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    target.scollViewConsumeData = Utils.findRequiredViewAsType(source, R.id.scoll_view_consume_data, "field 'scollViewConsumeData'", ScrollView.class);
    target.tvOrderCount = Utils.findRequiredViewAsType(source, R.id.tv_order_count, "field 'tvOrderCount'", TextView.class);
    target.tvComboServiceCount = Utils.findRequiredViewAsType(source, R.id.tv_combo_service_count, "field 'tvComboServiceCount'", TextView.class);
    target.tvCouponCount = Utils.findRequiredViewAsType(source, R.id.tv_coupon_count, "field 'tvCouponCount'", TextView.class);
    // These two views exist only in this fragment's layout; the second fragment binds its
    // total-consume views in their place.
    target.tvCashChargeCount = Utils.findRequiredViewAsType(source, R.id.tv_cash_charge_count, "field 'tvCashChargeCount'", TextView.class);
    target.tvFreeGetCount = Utils.findRequiredViewAsType(source, R.id.tv_free_get_count, "field 'tvFreeGetCount'", TextView.class);
    target.tvWalletLeftCount = Utils.findRequiredViewAsType(source, R.id.tv_wallet_left_count, "field 'tvWalletLeftCount'", TextView.class);
    target.tvCashFlowCount = Utils.findRequiredViewAsType(source, R.id.tv_cash_flow_count, "field 'tvCashFlowCount'", TextView.class);
    target.tvActualPayCount = Utils.findRequiredViewAsType(source, R.id.tv_actual_pay_count, "field 'tvActualPayCount'", TextView.class);
    target.tvPayCount = Utils.findRequiredViewAsType(source, R.id.tv_pay_count, "field 'tvPayCount'", TextView.class);
  }

  /**
   * Clearing this.target first means a second unbind sees null and throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    CustomerConsumeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlOrderList = null;
    target.rlCustomerComboService = null;
    target.rlUserfulDiscount = null;
    target.scollViewConsumeData = null;
    target.tvOrderCount = null;
    target.tvComboServiceCount = null;
    target.tvCouponCount = null;
    target.tvCashChargeCount = null;
    target.tvFreeGetCount = null;
    target.tvWalletLeftCount = null;
    target.tvCashFlowCount = null;
    target.tvActualPayCount = null;
    target.tvPayCount = null;

    // Detaching each listener releases its reference to the fragment before the stored view is
    // dropped.
    rlOrderListView.setOnClickListener(null);
    rlOrderListView = null;
    rlCustomerComboServiceView.setOnClickListener(null);
    rlCustomerComboServiceView = null;
    rlUserfulDiscountView.setOnClickListener(null);
    rlUserfulDiscountView = null;
  }
}
