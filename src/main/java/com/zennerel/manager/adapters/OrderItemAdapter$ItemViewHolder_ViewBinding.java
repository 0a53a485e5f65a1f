/*
 * Fills the twenty-two view fields of an ItemViewHolder from one inflated order row for
 * ButterKnife, and empties them again on unbind. The constructor runs on the UI thread against the
 * row's root view, and each lookup both finds a view by id and checks its class. Unbind may run
 * only once, after construction, and its annotation requires overriding subclasses to call it.
 */
package com.zennerel.manager.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennerel.manager.R;

public class OrderItemAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private OrderItemAdapter.ItemViewHolder target;

  @UiThread
  public OrderItemAdapter$ItemViewHolder_ViewBinding(OrderItemAdapter.ItemViewHolder target,
      View source) {
    // The holder is kept so unbind can reach the same fields later.
    this.target = target;

    // Each lookup throws an exception naming the quoted field when the layout lacks the id or
    // holds a different view type, so a layout change shows up here at bind time rather than as a
    // null later in onBindViewHolder.
    target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tvOrderNumber'", TextView.class);
    target.tvServiceStatus = Utils.findRequiredViewAsType(source, R.id.tv_service_status, "field 'tvServiceStatus'", TextView.class);
    target.ivFakeHeader = Utils.findRequiredViewAsType(source, R.id.iv_fake_header, "field 'ivFakeHeader'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvAccout = Utils.findRequiredViewAsType(source, R.id.tv_accout, "field 'tvAccout'", TextView.class);
    target.ivCallService = Utils.findRequiredViewAsType(source, R.id.iv_call_service, "field 'ivCallService'", ImageView.class);
    target.ivItemKind = Utils.findRequiredViewAsType(source, R.id.iv_item_kind, "field 'ivItemKind'", ImageView.class);
    target.llCallService = Utils.findRequiredViewAsType(source, R.id.ll_call_service, "field 'llCallService'", LinearLayout.class);
    target.tvItemKind = Utils.findRequiredViewAsType(source, R.id.tv_item_kind, "field 'tvItemKind'", TextView.class);
    target.tvServiceItems = Utils.findRequiredViewAsType(source, R.id.tv_service_items, "field 'tvServiceItems'", TextView.class);
    target.tvServicerDesc = Utils.findRequiredViewAsType(source, R.id.tv_servicer_desc, "field 'tvServicerDesc'", TextView.class);
    target.tvServicerName = Utils.findRequiredViewAsType(source, R.id.tv_servicer_name, "field 'tvServicerName'", TextView.class);
    target.llServicer = Utils.findRequiredViewAsType(source, R.id.ll_servicer, "field 'llServicer'", LinearLayout.class);
    target.tvOrderTimeDesc = Utils.findRequiredViewAsType(source, R.id.tv_order_time_desc, "field 'tvOrderTimeDesc'", TextView.class);
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
    target.llOrderTime = Utils.findRequiredViewAsType(source, R.id.ll_order_time, "field 'llOrderTime'", LinearLayout.class);
    target.tvSumDesc = Utils.findRequiredViewAsType(source, R.id.tv_sum_desc, "field 'tvSumDesc'", TextView.class);
    target.tvSumNumber = Utils.findRequiredViewAsType(source, R.id.tv_sum_number, "field 'tvSumNumber'", TextView.class);
    target.llOrderItem = Utils.findRequiredViewAsType(source, R.id.ll_order_item, "field 'llOrderItem'", LinearLayout.class);
    target.tvTotalTime = Utils.findRequiredViewAsType(source, R.id.tv_total_time, "field 'tvTotalTime'", TextView.class);
    // The footer holder binds the same id; here it is the per-row marker that onBindViewHolder
    // shows only for the order flagged as final.
    target.rlHasNoMoreData = Utils.findRequiredViewAsType(source, R.id.rl_has_no_more_data, "field 'rlHasNoMoreData'", RelativeLayout.class);
    // btnStart is the one button whose text, visibility and click action onBindViewHolder switches
    // by order status.
    target.btnStart = Utils.findRequiredViewAsType(source, R.id.btn_start, "field 'btnStart'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderItemAdapter.ItemViewHolder target = this.target;
    // A null target means the bindings were already cleared, so a second call throws instead of
    // passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is reset to null, so the holder no longer references the
    // row's views.
    target.tvOrderNumber = null;
    target.tvServiceStatus = null;
    target.ivFakeHeader = null;
    target.tvUserName = null;
    target.tvAccout = null;
    target.ivCallService = null;
    target.ivItemKind = null;
    target.llCallService = null;
    target.tvItemKind = null;
    target.tvServiceItems = null;
    target.tvServicerDesc = null;
    target.tvServicerName = null;
    target.llServicer = null;
    target.tvOrderTimeDesc = null;
    target.tvOrderTime = null;
    target.llOrderTime = null;
    target.tvSumDesc = null;
    target.tvSumNumber = null;
    target.llOrderItem = null;
    target.tvTotalTime = null;
    target.rlHasNoMoreData = null;
    target.btnStart = null;
  }
}
