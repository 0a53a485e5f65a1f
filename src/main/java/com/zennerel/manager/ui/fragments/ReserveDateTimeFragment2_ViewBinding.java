/*
 * Connects ReserveDateTimeFragment2's annotated fields to views in its layout by id, and sends
 * clicks on the two action buttons to clickEvent. Each lookup fails at bind time if the layout
 * lacks that id. unbind may run only once; it drops the view references and the click listeners so
 * the views can be released. mRvDate and mGllData are not bound here, since the fragment finds
 * them itself.
 */
package com.zennerel.manager.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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

public class ReserveDateTimeFragment2_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private ReserveDateTimeFragment2 target;

  /**
   * Kept so unbind can remove the click listeners set in the constructor.
   */
  private View btnRestView;
  private View btnToWorkView;

  @UiThread
  public ReserveDateTimeFragment2_ViewBinding(final ReserveDateTimeFragment2 target, View source) {
    this.target = target;

    View view;
    target.ivRightArrow = Utils.findRequiredViewAsType(source, R.id.iv_right_arrow, "field 'ivRightArrow'", ImageView.class);
    target.cbAllSelected = Utils.findRequiredViewAsType(source, R.id.cb_all_selected, "field 'cbAllSelected'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.btn_rest, "field 'btnRest' and method 'clickEvent'");
    target.btnRest = Utils.castView(view, R.id.btn_rest, "field 'btnRest'", Button.class);
    btnRestView = view;
    // DebouncingOnClickListener ignores clicks that arrive before its posted re-enable runs, so a
    // quick double tap sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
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
    target.llShowCalendar = Utils.findRequiredViewAsType(source, R.id.ll_show_calendar, "field 'llShowCalendar'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReserveDateTimeFragment2 target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivRightArrow = null;
    target.cbAllSelected = null;
    target.btnRest = null;
    target.btnToWork = null;
    target.relCheckAll = null;
    target.linearMultiState = null;
    target.tvHint = null;
    target.llShowCalendar = null;

    btnRestView.setOnClickListener(null);
    btnRestView = null;
    btnToWorkView.setOnClickListener(null);
    btnToWorkView = null;
  }
}
