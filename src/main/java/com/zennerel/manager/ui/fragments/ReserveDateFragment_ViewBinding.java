/*
 * Connects a ReserveDateFragment to the views of its inflated layout and sends clicks back to it,
 * following ButterKnife's Unbinder contract. The constructor looks up each required view by id in
 * the source view, casts it to the field's type and stores it on the target. Three clickable views
 * (two buttons and a fake-checkbox container) also get debouncing listeners that forward to the
 * target's clickEvent. unbind may be called only once; it clears the target's fields and removes
 * the listeners from the kept views.
 */
package com.zennerel.manager.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennerel.manager.R;

import core.base.views.grid.GridLayoutList;

public class ReserveDateFragment_ViewBinding implements Unbinder {
  /**
   * Held so unbind can clear the target's fields; it becomes null after unbind, which is how a
   * second unbind call is detected.
   */
  private ReserveDateFragment target;

  /**
   * The click-wired views are kept here, not read back from the target, because unbind nulls the
   * target's fields before it removes the listeners.
   */
  private View btnRestView;
  private View btnToWorkView;
  private View fakeCheckboxView;

  @UiThread
  public ReserveDateFragment_ViewBinding(final ReserveDateFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.vary_content, "field 'llContainer'", LinearLayout.class);
    target.mRvDate = Utils.findRequiredViewAsType(source, R.id.rv_which_date, "field 'mRvDate'", RecyclerView.class);
    target.ivRightArrow = Utils.findRequiredViewAsType(source, R.id.iv_right_arrow, "field 'ivRightArrow'", ImageView.class);
    target.llShowCalendar = Utils.findRequiredViewAsType(source, R.id.ll_show_calendar, "field 'llShowCalendar'", LinearLayout.class);
    target.mGllData = Utils.findRequiredViewAsType(source, R.id.reserve_date_time_GllData, "field 'mGllData'", GridLayoutList.class);
    View view;
    // The view is found once, then cast into the field, remembered for unbind and given a
    // listener; the description names both the field and the method, so a lookup failure points at
    // either use.
    view = Utils.findRequiredView(source, R.id.btn_rest, "field 'btnRest' and method 'clickEvent'");
    target.btnRest = Utils.castView(view, R.id.btn_rest, "field 'btnRest'", Button.class);
    btnRestView = view;
    // ButterKnife's debouncing listener ignores rapid repeated clicks, so a quick double tap
    // reaches clickEvent once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All three listeners call the same clickEvent, so the fragment must tell them apart by
        // the view passed in, for example by its id.
        target.clickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_to_work, "field 'btnToWork' and method 'clickEvent'");
    target.btnToWork = Utils.castView(view, R.id.btn_to_work, "field 'btnToWork'", Button.class);
    btnToWorkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });
    target.relCheckAll = Utils.findRequiredViewAsType(source, R.id.rel_check_all, "field 'relCheckAll'", RelativeLayout.class);
    target.linearMultiState = Utils.findRequiredViewAsType(source, R.id.linear_multi_state, "field 'linearMultiState'", LinearLayout.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.tvSelectAll = Utils.findRequiredViewAsType(source, R.id.tv_select_all, "field 'tvSelectAll'", TextView.class);
    target.ivFakeCheckbox = Utils.findRequiredViewAsType(source, R.id.iv_fake_checkbox_state, "field 'ivFakeCheckbox'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_fake_checkbox, "field 'llFakeCheckbox' and method 'clickEvent'");
    target.llFakeCheckbox = Utils.castView(view, R.id.ll_fake_checkbox, "field 'llFakeCheckbox'", LinearLayout.class);
    fakeCheckboxView = view;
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
    // Copied to a local before this.target is cleared, so the lines below can still reach the
    // fragment.
    ReserveDateFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llContainer = null;
    target.mRvDate = null;
    target.ivRightArrow = null;
    target.llShowCalendar = null;
    target.mGllData = null;
    target.btnRest = null;
    target.btnToWork = null;
    target.relCheckAll = null;
    target.linearMultiState = null;
    target.tvHint = null;
    target.tvSelectAll = null;
    target.ivFakeCheckbox = null;
    target.llFakeCheckbox = null;

    // Removing the listeners drops the anonymous classes that capture the target, so these views
    // no longer keep the fragment reachable.
    btnRestView.setOnClickListener(null);
    btnRestView = null;
    btnToWorkView.setOnClickListener(null);
    btnToWorkView = null;
    fakeCheckboxView.setOnClickListener(null);
    fakeCheckboxView = null;
  }
}
