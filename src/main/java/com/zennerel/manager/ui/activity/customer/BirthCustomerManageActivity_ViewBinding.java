/*
 * Binds BirthCustomerManageActivity's fields to views in an inflated layout and sends clicks from
 * five views to its clickEvent, undoing both in unbind. Views found by id under source go into the
 * activity's fields, and the five clickable ones are also held here so unbind can clear their
 * listeners. rl_birth_customer and rl_warning_customer get listeners but no activity field, so
 * they are reachable only through this class's fields. unbind may succeed once, on the UI thread,
 * after the constructor has returned.
 */
package com.zennerel.manager.ui.activity.customer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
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
import com.zennerel.manager.view.pullview.SuperSwipeRefreshLayout;

public class BirthCustomerManageActivity_ViewBinding implements Unbinder {

  /**
   * Cleared by unbind; null marks the binding as already released.
   */
  private BirthCustomerManageActivity target;

  private View viewBtnClear;

  private View viewFlPlaceHolder;

  private View viewBtnConfirm;

  /**
   * Held only here: the activity has no field for this view, so this reference is the sole way
   * unbind reaches it.
   */
  private View viewRlBirthCustomer;

  private View viewRlWarningCustomer;

  @UiThread
  public BirthCustomerManageActivity_ViewBinding(final BirthCustomerManageActivity target, View source) {
    this.target = target;

    // Each clickable view passes through this variable: found, cast where the activity has a
    // field, stored, then given a listener.
    View view;
    // Required lookups throw IllegalStateException with the quoted field description if the id is
    // absent or the view is of another class.
    target.llVaryContent = Utils.findRequiredViewAsType(source, R.id.vary_content, "field 'llVaryContent'", LinearLayout.class);
    target.lvFirstItem = Utils.findRequiredViewAsType(source, R.id.lv_first_item, "field 'lvFirstItem'", ListView.class);
    view = Utils.findRequiredView(source, R.id.btn_clear, "field 'btnClear' and method 'clickEvent'");
    target.btnClear = Utils.castView(view, R.id.btn_clear, "field 'btnClear'", Button.class);
    viewBtnClear = view;
    // Debouncing listener: clicks arriving before its posted reset are dropped, and the rest go to
    // the activity's shared clickEvent with the clicked view.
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
    target.drawerSelect = Utils.findRequiredViewAsType(source, R.id.drawer_select, "field 'drawerSelect'", DrawerLayout.class);
    target.tvBirthPeople = Utils.findRequiredViewAsType(source, R.id.tv_birth_people, "field 'tvBirthPeople'", TextView.class);
    target.ivCanBeClicked = Utils.findRequiredViewAsType(source, R.id.iv_can_be_clicked, "field 'ivCanBeClicked'", ImageView.class);
    target.tvWarningPeople = Utils.findRequiredViewAsType(source, R.id.tv_warning_people, "field 'tvWarningPeople'", TextView.class);
    target.tvTotalCustomer = Utils.findRequiredViewAsType(source, R.id.tv_total_customer, "field 'tvTotalCustomer'", TextView.class);
    target.lvCustomerData = Utils.findRequiredViewAsType(source, R.id.lv_customer_data, "field 'lvCustomerData'", ListView.class);
    // swipe_container must be a SuperSwipeRefreshLayout or a subclass of it, or the cast check
    // throws.
    target.superSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'superSwipeRefreshLayout'", SuperSwipeRefreshLayout.class);
    // The description mentions only the method because this view is found for its click listener
    // and never assigned to the activity.
    view = Utils.findRequiredView(source, R.id.rl_birth_customer, "method 'clickEvent'");
    viewRlBirthCustomer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });
    // Same pattern as the view above: the click is routed to clickEvent and the view is kept only
    // in viewRlWarningCustomer.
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
    BirthCustomerManageActivity target = this.target;
    // A repeat call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Activity fields are nulled through the local copy, since this.target is already null.
    target.llVaryContent = null;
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
    target.drawerSelect = null;
    target.tvBirthPeople = null;
    target.ivCanBeClicked = null;
    target.tvWarningPeople = null;
    target.tvTotalCustomer = null;
    target.lvCustomerData = null;
    target.superSwipeRefreshLayout = null;

    viewBtnClear.setOnClickListener(null);
    viewBtnClear = null;
    viewFlPlaceHolder.setOnClickListener(null);
    viewFlPlaceHolder = null;
    viewBtnConfirm.setOnClickListener(null);
    viewBtnConfirm = null;
    // These two views have no activity field, so clearing their listeners here is the only cleanup
    // they get; the listeners reference the activity.
    viewRlBirthCustomer.setOnClickListener(null);
    viewRlBirthCustomer = null;
    viewRlWarningCustomer.setOnClickListener(null);
    viewRlWarningCustomer = null;
  }
}
