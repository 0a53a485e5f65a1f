/*
 * Connects the views of one item_rv_inner row to the fields of an
 * OrderDetailServiceAdapter.ViewHolder for ButterKnife, and releases them again. The constructor
 * looks up each view by id in the given source view and stores it in the matching holder field.
 * unbind nulls every one of those fields, so the holder stops referencing the row's views. The
 * quoted field descriptions appear in the error raised when a required view is missing from the
 * layout.
 */
package com.zennerel.manager.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennerel.manager.R;

public class OrderDetailServiceAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OrderDetailServiceAdapter.ViewHolder target;

  /**
   * Runs when ButterKnife.bind is called with a holder of this type; every id must exist in
   * source, or the lookup fails naming that field.
   */
  @UiThread
  public OrderDetailServiceAdapter$ViewHolder_ViewBinding(OrderDetailServiceAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.dividerLine = Utils.findRequiredView(source, R.id.view_line, "field 'dividerLine'");
    target.cover = Utils.findRequiredViewAsType(source, R.id.iv_item_image, "field 'cover'", ImageView.class);
    target.ivExpanded = Utils.findRequiredViewAsType(source, R.id.iv_expanded_state, "field 'ivExpanded'", ImageView.class);
    target.tvServiceTime = Utils.findRequiredViewAsType(source, R.id.tv_service_time, "field 'tvServiceTime'", TextView.class);
    target.showLinear = Utils.findRequiredViewAsType(source, R.id.linear_show, "field 'showLinear'", LinearLayout.class);
    target.reservationLinear = Utils.findRequiredViewAsType(source, R.id.linear_reservation_num, "field 'reservationLinear'", LinearLayout.class);
    target.tvItemTitle = Utils.findRequiredViewAsType(source, R.id.tv_item_desc, "field 'tvItemTitle'", TextView.class);
    target.tvExpanded = Utils.findRequiredViewAsType(source, R.id.tv_expanded_state, "field 'tvExpanded'", TextView.class);
    target.tvLastNum = Utils.findRequiredViewAsType(source, R.id.tv_last_num, "field 'tvLastNum'", TextView.class);
    target.tvReservationNum = Utils.findRequiredViewAsType(source, R.id.tv_reservation_num, "field 'tvReservationNum'", TextView.class);
    target.tvTotalCost = Utils.findRequiredViewAsType(source, R.id.tv_total_cost, "field 'tvTotalCost'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailServiceAdapter.ViewHolder target = this.target;
    // Clearing target before the fields makes a second unbind call fail with this exception
    // instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dividerLine = null;
    target.cover = null;
    target.ivExpanded = null;
    target.tvServiceTime = null;
    target.showLinear = null;
    target.reservationLinear = null;
    target.tvItemTitle = null;
    target.tvExpanded = null;
    target.tvLastNum = null;
    target.tvReservationNum = null;
    target.tvTotalCost = null;
  }
}
