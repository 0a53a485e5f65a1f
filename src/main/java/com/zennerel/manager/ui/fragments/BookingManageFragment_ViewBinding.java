/*
 * Connects BookingManageFragment to its layout: the constructor finds each required view in source
 * by id, casts it to its field's type and stores it on the target. Five of those views also get a
 * debouncing click listener that calls target.onClick. unbind reverses this by nulling every field
 * and removing those listeners, and it can succeed only once.
 */
package com.zennerel.manager.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennerel.manager.R;
import com.zennerel.manager.view.ViewPagerForScrollView;

public class BookingManageFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private BookingManageFragment target;

  /**
   * These views are kept only so that unbind can remove their click listeners.
   */
  private View calendarLinearView;
  private View beauticianListView;
  private View maskPopupListView;
  private View btnRestView;
  private View btnToWorkView;

  @UiThread
  public BookingManageFragment_ViewBinding(final BookingManageFragment target, View source) {
    this.target = target;

    View view;
    target.tvBtName = Utils.findRequiredViewAsType(source, R.id.tv_bt_name, "field 'tvBtName'", TextView.class);
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
    target.dateTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_date, "field 'dateTabLayout'", TabLayout.class);
    target.dateViewPager = Utils.findRequiredViewAsType(source, R.id.vp_date_reservation, "field 'dateViewPager'", ViewPagerForScrollView.class);
    // For a clickable field the view is found once, then used for both the cast field and the
    // listener, and kept for unbind.
    view = Utils.findRequiredView(source, R.id.linear_calendar, "field 'calendarLinear' and method 'onClick'");
    target.calendarLinear = Utils.castView(view, R.id.linear_calendar, "field 'calendarLinear'", LinearLayout.class);
    calendarLinearView = view;
    // DebouncingOnClickListener drops further clicks until the main thread posts its reset, so a
    // quick double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_beautician_list, "field 'beauticianListLinear' and method 'onClick'");
    target.beauticianListLinear = Utils.castView(view, R.id.linear_beautician_list, "field 'beauticianListLinear'", LinearLayout.class);
    beauticianListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.beauticianListRV = Utils.findRequiredViewAsType(source, R.id.rv_beautician_list, "field 'beauticianListRV'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.mask_popup_list, "field 'maskPopupList' and method 'onClick'");
    // The mask field is a plain View, so no cast is needed.
    target.maskPopupList = view;
    maskPopupListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivBeautyCreaters = Utils.findRequiredViewAsType(source, R.id.iv_beauty_creaters, "field 'ivBeautyCreaters'", ImageView.class);
    target.rlCheckAll = Utils.findRequiredViewAsType(source, R.id.rel_check_all, "field 'rlCheckAll'", RelativeLayout.class);
    target.normalStateLinear = Utils.findRequiredViewAsType(source, R.id.linear_normal_state, "field 'normalStateLinear'", LinearLayout.class);
    target.multiStateLinear = Utils.findRequiredViewAsType(source, R.id.linear_multi_state, "field 'multiStateLinear'", LinearLayout.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.cbAllSelected = Utils.findRequiredViewAsType(source, R.id.cb_all_selected, "field 'cbAllSelected'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.btn_rest, "field 'btnRest' and method 'onClick'");
    target.btnRest = Utils.castView(view, R.id.btn_rest, "field 'btnRest'", Button.class);
    btnRestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_to_work, "field 'btnToWork' and method 'onClick'");
    target.btnToWork = Utils.castView(view, R.id.btn_to_work, "field 'btnToWork'", Button.class);
    btnToWorkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BookingManageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBtName = null;
    target.tvTitleName = null;
    target.dateTabLayout = null;
    target.dateViewPager = null;
    target.calendarLinear = null;
    target.beauticianListLinear = null;
    target.beauticianListRV = null;
    target.maskPopupList = null;
    target.ivBeautyCreaters = null;
    target.rlCheckAll = null;
    target.normalStateLinear = null;
    target.multiStateLinear = null;
    target.tvHint = null;
    target.cbAllSelected = null;
    target.btnRest = null;
    target.btnToWork = null;

    // Each listener is removed before its reference is dropped, since the view could outlive this
    // binding.
    calendarLinearView.setOnClickListener(null);
    calendarLinearView = null;
    beauticianListView.setOnClickListener(null);
    beauticianListView = null;
    maskPopupListView.setOnClickListener(null);
    maskPopupListView = null;
    btnRestView.setOnClickListener(null);
    btnRestView = null;
    btnToWorkView.setOnClickListener(null);
    btnToWorkView = null;
  }
}
