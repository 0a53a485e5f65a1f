/*
 * Binds the five text fields of CashFlowAdapter.ItemViewHolder by resource id in the constructor
 * and nulls them in unbind. The quoted field names only describe a failed lookup. Holder
 * references are released once, and a second unbind throws.
 */
package com.zennerel.manager.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennerel.manager.R;

public class CashFlowAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind; a null value means the bindings were already cleared.
   */
  private CashFlowAdapter.ItemViewHolder holder;

  @UiThread
  public CashFlowAdapter$ItemViewHolder_ViewBinding(CashFlowAdapter.ItemViewHolder holder,
      View source) {
    this.holder = holder;

    holder.tvItemKind = Utils.findRequiredViewAsType(source, R.id.tv_item_kind, "field 'tvItemKind'", TextView.class);
    holder.tvServiceItems = Utils.findRequiredViewAsType(source, R.id.tv_service_items, "field 'tvServiceItems'", TextView.class);
    holder.tvPayTime = Utils.findRequiredViewAsType(source, R.id.tv_pay_time, "field 'tvPayTime'", TextView.class);
    holder.tvTotalPayCount = Utils.findRequiredViewAsType(source, R.id.tv_total_pay_count, "field 'tvTotalPayCount'", TextView.class);
    holder.tvPayType = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'tvPayType'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CashFlowAdapter.ItemViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields, so a repeated unbind call fails on the null check instead of
    // running again.
    this.holder = null;

    holder.tvItemKind = null;
    holder.tvServiceItems = null;
    holder.tvPayTime = null;
    holder.tvTotalPayCount = null;
    holder.tvPayType = null;
  }
}
