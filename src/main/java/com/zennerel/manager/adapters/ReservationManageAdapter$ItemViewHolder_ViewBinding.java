/*
 * Binds the reservation row's three views from the given root into the holder, and unbind sets
 * them back to null. The holder reference is cleared before the fields, so unbind works once and
 * throws on any later call.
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

public class ReservationManageAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind. The check at the start of unbind relies on this to refuse a second call.
   */
  private ReservationManageAdapter.ItemViewHolder target;

  @UiThread
  public ReservationManageAdapter$ItemViewHolder_ViewBinding(ReservationManageAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // Throws if lear_time is missing or is not a LinearLayout. The quoted field name goes into the
    // error.
    target.learTime = Utils.findRequiredViewAsType(source, R.id.lear_time, "field 'learTime'", LinearLayout.class);
    target.tvReservationTime = Utils.findRequiredViewAsType(source, R.id.tv_reservation_time, "field 'tvReservationTime'", TextView.class);
    target.tvReservationState = Utils.findRequiredViewAsType(source, R.id.tv_reservation_state, "field 'tvReservationState'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReservationManageAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.learTime = null;
    target.tvReservationTime = null;
    target.tvReservationState = null;
  }
}
