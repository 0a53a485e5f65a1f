/*
 * Wires WarningCustomerManageActivity to its layout. The constructor looks up each required view
 * in source by resource id, casts it and stores it in the matching activity field. It gives five
 * of those views a click listener that forwards to target.clickEvent: the two header rows, the
 * clear and confirm buttons and the placeholder frame. It also keeps those five views here so
 * unbind can remove their listeners. unbind then clears every field the constructor set, and it
 * may run only once per binding.
 */
package com.zennerel.manager.ui.activity.customer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.zennerel.manager.R;
import com.zennerel.manager.view.pullview.SuperSwipeRefreshLayout;

public class WarningCustomerManageActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields this binding fills; unbind sets it to null, which is how a second unbind
   * is detected.
   */
  private WarningCustomerManageActivity target;

  /**
   * These five fields hold the clickable views themselves, so unbind can still reach them to
   * detach their listeners after the activity's fields are cleared.
   */
  private View viewRlBirthCustomer;

  private View viewRlWarningCustomer;

  private View viewBtnClear;

  private View viewFlPlaceHolder;

  private View viewBtnConfirm;

  /**
   * Must run on the main thread. Each lookup throws if the id is missing or the view has another
   * type, and the quoted string names the field (and method) in that error. Views are bound in the
   * order shown, so a failure stops binding at that point.
   */
  @UiThread
  public WarningCustomerManageActivity_ViewBinding(final WarningCustomerManageActivity target,
      View source) {
    this.target = target;

    View view;
    target.tabWaningCustomerLevel = Utils.findRequiredViewAsType(source, R.id.tab_waning_customer_level, "field 'tabWaningCustomerLevel'", SlidingTabLayout.class);
    target.vpTheSameWarningLevel = Utils.findRequiredViewAsType(source, R.id.vp_the_same_warning_level, "field 'vpTheSameWarningLevel'", ViewPager.class);
    // Clickable views are fetched first as a plain View, so the same reference can be cast into
    // the field, kept in a local field and given the listener.
    view = Utils.findRequiredView(source, R.id.rl_birth_customer, "field 'rlBirthCustomer' and method 'clickEvent'");
    target.rlBirthCustomer = Utils.castView(view, R.id.rl_birth_customer, "field 'rlBirthCustomer'", RelativeLayout.class);
    viewRlBirthCustomer = view;
    // The debouncing listener ignores repeat clicks that arrive in quick succession, then calls
    // clickEvent. All five views share that one handler and pass in the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_warning_customer, "field 'rlWarningCustomer' and method 'clickEvent'");
    target.rlWarningCustomer = Utils.castView(view, R.id.rl_warning_customer, "field 'rlWarningCustomer'", RelativeLayout.class);
    viewRlWarningCustomer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });
    target.lvFirstItem = Utils.findRequiredViewAsType(source, R.id.lv_first_item, "field 'lvFirstItem'", ListView.class);
    view = Utils.findRequiredView(source, R.id.btn_clear, "field 'btnClear' and method 'clickEvent'");
    target.btnClear = Utils.castView(view, R.id.btn_clear, "field 'btnClear'", Button.class);
    viewBtnClear = view;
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
    // The field name differs from the layout id here; swipe_container is the id bound to
    // superSwipeRefreshLayout.
    target.superSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'superSwipeRefreshLayout'", SuperSwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WarningCustomerManageActivity target = this.target;
    // Reading target and then nulling it first makes a second unbind throw instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabWaningCustomerLevel = null;
    target.vpTheSameWarningLevel = null;
    target.rlBirthCustomer = null;
    target.rlWarningCustomer = null;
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

    // Each listener captures target, so removing it from the view is what stops the view from
    // keeping the activity reachable.
    viewRlBirthCustomer.setOnClickListener(null);
    viewRlBirthCustomer = null;
    viewRlWarningCustomer.setOnClickListener(null);
    viewRlWarningCustomer = null;
    viewBtnClear.setOnClickListener(null);
    viewBtnClear = null;
    viewFlPlaceHolder.setOnClickListener(null);
    viewFlPlaceHolder = null;
    viewBtnConfirm.setOnClickListener(null);
    viewBtnConfirm = null;
  }
}
