/*
 * Binds the container, the day RecyclerView and the calendar shortcut of ReserveDateTimeFragment
 * by id, and unbind clears those three fields, throwing if it is called a second time.
 */
package com.zennerel.manager.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennerel.manager.R;

public class ReserveDateTimeFragment_ViewBinding implements Unbinder {
  private ReserveDateTimeFragment target;

  @UiThread
  public ReserveDateTimeFragment_ViewBinding(ReserveDateTimeFragment target, View source) {
    this.target = target;

    // Each required lookup fails at bind time when the layout lacks the id, not later on first
    // use.
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.vary_content, "field 'llContainer'", LinearLayout.class);
    target.mRvDate = Utils.findRequiredViewAsType(source, R.id.rv_which_date, "field 'mRvDate'", RecyclerView.class);
    target.llShowCalendar = Utils.findRequiredViewAsType(source, R.id.ll_show_calendar, "field 'llShowCalendar'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReserveDateTimeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llContainer = null;
    target.mRvDate = null;
    target.llShowCalendar = null;
  }
}
