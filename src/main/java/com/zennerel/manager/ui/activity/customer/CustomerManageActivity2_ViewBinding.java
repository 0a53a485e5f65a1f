/*
 * Binds CustomerManageActivity2's view fields to a layout and routes clicks on five of those views
 * to its clickEvent method. The constructor finds each required view by id and casts it to the
 * field's type. For clickable views it also keeps the view in a private field and attaches a
 * debouncing listener that passes the clicked view to clickEvent. unbind nulls every activity
 * field, then detaches each listener through the kept references. It throws if called a second
 * time.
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

public class CustomerManageActivity2_ViewBinding implements Unbinder {
  private CustomerManageActivity2 target;

  /**
   * These five fields hold the clickable views so that unbind can remove their listeners after the
   * activity's own fields have been nulled.
   */
  private View viewRlBirthCustomer;

  private View viewRlWarningCustomer;

  private View viewBtnClear;

  private View viewFlPlaceHolder;

  private View viewBtnConfirm;

  @UiThread
  public CustomerManageActivity2_ViewBinding(final CustomerManageActivity2 target, View source) {
    this.target = target;

    // Reused for each clickable view, so the same found instance gets both the field assignment
    // and the listener.
    View view;
    // The lookup and the cast are split for clickable views, because the uncast View is also
    // needed for the listener. The message names both the field and the method, so a missing id
    // points at both.
    view = Utils.findRequiredView(source, R.id.rl_birth_customer, "field 'rlBirthCustomer' and method 'clickEvent'");
    target.rlBirthCustomer = Utils.castView(view, R.id.rl_birth_customer, "field 'rlBirthCustomer'", RelativeLayout.class);
    viewRlBirthCustomer = view;
    // ButterKnife's DebouncingOnClickListener drops further clicks until its reset is posted, so
    // rapid taps call clickEvent only once. The method tells the views apart through v.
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
    // Views with no click handler are found and cast in one call, and nothing extra is kept for
    // them.
    target.tabTitleBar = Utils.findRequiredViewAsType(source, R.id.tab_title_bar, "field 'tabTitleBar'", SlidingTabLayout.class);
    target.vpDetailOfData = Utils.findRequiredViewAsType(source, R.id.vp_detail_of_data, "field 'vpDetailOfData'", ViewPager.class);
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
    // The rest of the views are plain lookups, all of them required.
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
    target.drawerSelect = Utils.findRequiredViewAsType(source, R.id.drawer_select, "field 'drawerSelect'", DrawerLayout.class);
    target.tvBirthPeople = Utils.findRequiredViewAsType(source, R.id.tv_birth_people, "field 'tvBirthPeople'", TextView.class);
    target.ivCanBeClicked = Utils.findRequiredViewAsType(source, R.id.iv_can_be_clicked, "field 'ivCanBeClicked'", ImageView.class);
    target.tvWarningPeople = Utils.findRequiredViewAsType(source, R.id.tv_warning_people, "field 'tvWarningPeople'", TextView.class);
    target.llVaryContent = Utils.findRequiredViewAsType(source, R.id.vary_content, "field 'llVaryContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerManageActivity2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls all nineteen activity fields, including those bound to clickable views.
    target.rlBirthCustomer = null;
    target.rlWarningCustomer = null;
    target.tabTitleBar = null;
    target.vpDetailOfData = null;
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
    target.llVaryContent = null;

    // Clears the listeners through the kept references, since the activity fields above are
    // already null. Each reference is then dropped.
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
