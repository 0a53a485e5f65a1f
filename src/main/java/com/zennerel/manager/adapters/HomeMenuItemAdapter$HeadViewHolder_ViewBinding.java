/*
 * Binds the views of the header holder used for career type 2 by id from the given source view: an
 * image, several text fields, a RoundedRectProgressBar and the target row. unbind nulls them
 * again. The constructor must run before unbind, and unbind works only once per instance, because
 * it clears the target and throws IllegalStateException on a second call.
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
import com.zennerel.manager.view.RoundedRectProgressBar;

public class HomeMenuItemAdapter$HeadViewHolder_ViewBinding implements Unbinder {
  private HomeMenuItemAdapter.HeadViewHolder target;

  @UiThread
  public HomeMenuItemAdapter$HeadViewHolder_ViewBinding(HomeMenuItemAdapter.HeadViewHolder target,
      View source) {
    this.target = target;

    target.ivStoresImg = Utils.findRequiredViewAsType(source, R.id.iv_stores_img, "field 'ivStoresImg'", ImageView.class);
    target.tvCustomerName = Utils.findRequiredViewAsType(source, R.id.tv_customer_name, "field 'tvCustomerName'", TextView.class);
    target.tvTelephoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_telephone_number, "field 'tvTelephoneNumber'", TextView.class);
    target.tvPurpose = Utils.findRequiredViewAsType(source, R.id.tv_purpose, "field 'tvPurpose'", TextView.class);
    target.tvTotalConsume = Utils.findRequiredViewAsType(source, R.id.tv_total_consume, "field 'tvTotalConsume'", TextView.class);
    target.tvTotalBill = Utils.findRequiredViewAsType(source, R.id.tv_total_bill, "field 'tvTotalBill'", TextView.class);
    target.tvInComingBill = Utils.findRequiredViewAsType(source, R.id.tv_in_coming_bill, "field 'tvInComingBill'", TextView.class);
    // Requested as the app's RoundedRectProgressBar, so the view under rl_progress_bar must be of
    // that class or the lookup fails.
    target.rlProgressBar = Utils.findRequiredViewAsType(source, R.id.rl_progress_bar, "field 'rlProgressBar'", RoundedRectProgressBar.class);
    target.targetLayout = Utils.findRequiredViewAsType(source, R.id.linear_target_layout, "field 'targetLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeMenuItemAdapter.HeadViewHolder target = this.target;
    // A null target means unbind has already run; this check stops a second pass over the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivStoresImg = null;
    target.tvCustomerName = null;
    target.tvTelephoneNumber = null;
    target.tvPurpose = null;
    target.tvTotalConsume = null;
    target.tvTotalBill = null;
    target.tvInComingBill = null;
    target.rlProgressBar = null;
    target.targetLayout = null;
  }
}
