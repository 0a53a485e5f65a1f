/*
 * Connects a customer management screen's layout to its activity. The constructor finds each
 * required view in the inflated source by resource id, casts it and stores it in the activity's
 * matching field. It also gives five views a debounced click listener that forwards the clicked
 * view to the activity's clickEvent. Those five views are kept here as well, because unbind must
 * detach their listeners after it nulls every bound field. The constructor runs on the UI thread
 * once per bind, and unbind may succeed only once.
 */
package com.zennerel.manager.ui.activity.customer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennerel.manager.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CustomerManageActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; it is set to null by unbind, which is how a second unbind call is
   * detected.
   */
  private CustomerManageActivity target;

  /**
   * These views are held only so unbind can detach their listeners; the two row views among them
   * have no field in the activity at all.
   */
  private View viewBtnClear;

  private View viewBtnConfirm;

  private View viewFlPlaceHolder;

  private View viewRlWarningCustomer;

  private View viewRlBirthCustomer;

  @UiThread
  public CustomerManageActivity_ViewBinding(final CustomerManageActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing from source or the view has another type,
    // and the quoted text names the field in that message, so a layout change fails at bind time
    // instead of leaving a null field.
    target.lvFirstItem = Utils.findRequiredViewAsType(source, R.id.lv_first_item, "field 'lvFirstItem'", ListView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_clear, "field 'btnClear' and method 'clickEvent'");
    target.btnClear = Utils.castView(view, R.id.btn_clear, "field 'btnClear'", Button.class);
    viewBtnClear = view;
    // The debounced listener suppresses rapid repeat clicks, and the anonymous class captures
    // target, so the view holds the activity until unbind removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });
    target.lvNextTag1 = Utils.findRequiredViewAsType(source, R.id.lv_next_tag1, "field 'lvNextTag1'", ListView.class);
    target.lvNextTag2 = Utils.findRequiredViewAsType(source, R.id.lv_next_tag2, "field 'lvNextTag2'", ListView.class);
    target.lvNextTag3 = Utils.findRequiredViewAsType(source, R.id.lv_next_tag3, "field 'lvNextTag3'", ListView.class);
    target.lvNextTag4 = Utils.findRequiredViewAsType(source, R.id.lv_next_tag4, "field 'lvNextTag4'", ListView.class);
    target.lvNextTag5 = Utils.findRequiredViewAsType(source, R.id.lv_next_tag5, "field 'lvNextTag5'", ListView.class);
    view = Utils.findRequiredView(source, R.id.fl_place_holder, "field 'flPlaceHolder' and method 'clickEvent'");
    target.flPlaceHolder = Utils.castView(view, R.id.fl_place_holder, "field 'flPlaceHolder'", FrameLayout.class);
    viewFlPlaceHolder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'clickEvent'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    viewBtnConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
    // The layout id vary_content does not match the field name; the binding follows the id.
    target.llVaryContent = Utils.findRequiredViewAsType(source, R.id.vary_content, "field 'llVaryContent'", LinearLayout.class);
    target.drawerSelect = Utils.findRequiredViewAsType(source, R.id.drawer_select, "field 'drawerSelect'", DrawerLayout.class);
    target.tvBirthPeople = Utils.findRequiredViewAsType(source, R.id.tv_birth_people, "field 'tvBirthPeople'", TextView.class);
    target.ivCanBeClicked = Utils.findRequiredViewAsType(source, R.id.iv_can_be_clicked, "field 'ivCanBeClicked'", ImageView.class);
    target.tvWarningPeople = Utils.findRequiredViewAsType(source, R.id.tv_warning_people, "field 'tvWarningPeople'", TextView.class);
    target.tvTotalCustomer = Utils.findRequiredViewAsType(source, R.id.tv_total_customer, "field 'tvTotalCustomer'", TextView.class);
    target.rvCustomerData = Utils.findRequiredViewAsType(source, R.id.rv_customer_data, "field 'rvCustomerData'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'refreshLayout'", SmartRefreshLayout.class);
    // The two rows from here on are bound for clicks only, so this class is the only holder of
    // their views.
    view = Utils.findRequiredView(source, R.id.rl_birth_customer, "method 'clickEvent'");
    viewRlBirthCustomer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_warning_customer, "method 'clickEvent'");
    viewRlWarningCustomer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerManageActivity target = this.target;
    // The first unbind nulled target, so any repeat call fails loudly here instead of nulling
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvFirstItem = null;
    target.btnClear = null;
    target.lvNextTag1 = null;
    target.lvNextTag2 = null;
    target.lvNextTag3 = null;
    target.lvNextTag4 = null;
    target.lvNextTag5 = null;
    target.flPlaceHolder = null;
    target.btnConfirm = null;
    target.llContainer = null;
    target.llVaryContent = null;
    target.drawerSelect = null;
    target.tvBirthPeople = null;
    target.ivCanBeClicked = null;
    target.tvWarningPeople = null;
    target.tvTotalCustomer = null;
    target.rvCustomerData = null;
    target.refreshLayout = null;

    // Detaching the listeners releases the captured activity from views that may outlive it; the
    // saved views are needed because the two rows never had activity fields.
    viewBtnClear.setOnClickListener(null);
    viewBtnClear = null;
    viewFlPlaceHolder.setOnClickListener(null);
    viewFlPlaceHolder = null;
    viewBtnConfirm.setOnClickListener(null);
    viewBtnConfirm = null;
    viewRlBirthCustomer.setOnClickListener(null);
    viewRlBirthCustomer = null;
    viewRlWarningCustomer.setOnClickListener(null);
    viewRlWarningCustomer = null;
  }
}
