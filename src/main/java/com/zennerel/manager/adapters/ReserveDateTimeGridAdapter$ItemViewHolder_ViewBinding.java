/*
 * Connects a ReserveDateTimeGridAdapter.ItemViewHolder to its cell layout, and ButterKnife.bind in
 * the holder's constructor is what builds this binding. The binding finds the time text, the state
 * text and the cell's LinearLayout by id and stores them in the holder's fields. Each lookup
 * throws if the view is missing or has another type. unbind clears those fields and throws when
 * run a second time.
 */
package com.zennerel.manager.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennerel.manager.R;

public class ReserveDateTimeGridAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private ReserveDateTimeGridAdapter.ItemViewHolder target;

  @UiThread
  public ReserveDateTimeGridAdapter$ItemViewHolder_ViewBinding(
      ReserveDateTimeGridAdapter.ItemViewHolder target, View source) {
    this.target = target;

    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_reservation_time, "field 'tvTime'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_reservation_state, "field 'tvContent'", TextView.class);
    target.llItem = Utils.findRequiredViewAsType(source, R.id.lear_time, "field 'llItem'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReserveDateTimeGridAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTime = null;
    target.tvContent = null;
    target.llItem = null;
  }
}
