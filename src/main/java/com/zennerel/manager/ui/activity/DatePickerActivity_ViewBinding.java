/*
 * Binds DatePickerActivity's annotated fields to the views of its layout and releases them on
 * unbind. The constructor finds each widget by id under source, stores it in target, and routes
 * clicks on ll_back to target.clickEvent. unbind clears those same fields and detaches that
 * listener, and throws if called a second time.
 */
package com.zennerel.manager.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennerel.manager.R;

import core.base.views.grid.GridLayoutList;

public class DatePickerActivity_ViewBinding implements Unbinder {
  private DatePickerActivity target;

  /**
   * Kept so unbind can detach the listener. Here the listener sits on the ll_back row, not on the
   * back icon.
   */
  private View backClickView;

  @UiThread
  public DatePickerActivity_ViewBinding(final DatePickerActivity target, View source) {
    this.target = target;

    View view;
    // The layout must use GridLayoutList at these ids, or the typed lookup throws.
    target.glCurrentMonth = Utils.findRequiredViewAsType(source, R.id.gl_current_month, "field 'glCurrentMonth'", GridLayoutList.class);
    target.glNextMonth = Utils.findRequiredViewAsType(source, R.id.gl_next_month, "field 'glNextMonth'", GridLayoutList.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    // The view is taken once without a type, so it can be cast into llBack and also given the
    // debounced click listener routed to clickEvent.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'clickEvent'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });
    target.tvRightButton = Utils.findRequiredViewAsType(source, R.id.tv_right_button, "field 'tvRightButton'", TextView.class);
    target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rlTitleBar'", RelativeLayout.class);
    target.tvDateCurrentMonth = Utils.findRequiredViewAsType(source, R.id.tv_date_current_month, "field 'tvDateCurrentMonth'", TextView.class);
    target.tvDateNextMonth = Utils.findRequiredViewAsType(source, R.id.tv_date_next_month, "field 'tvDateNextMonth'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DatePickerActivity target = this.target;
    // Because this.target is nulled right after this check, any later call throws here instead of
    // clearing the fields of an activity that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.glCurrentMonth = null;
    target.glNextMonth = null;
    target.tvTitle = null;
    target.ivBack = null;
    target.llBack = null;
    target.tvRightButton = null;
    target.rlTitleBar = null;
    target.tvDateCurrentMonth = null;
    target.tvDateNextMonth = null;

    backClickView.setOnClickListener(null);
    backClickView = null;
  }
}
