/*
 * Binds the nine view fields of a ChangeSignTimeActivity to views looked up by id in a source
 * view, and clears them again on unbind. The constructor assigns every field at once: each lookup
 * fails with the quoted field name if the id is missing or the view has another type, so the
 * layout must contain all nine ids. The binding keeps the activity only until unbind(), which
 * nulls that reference and each field.
 */
package com.zennerel.manager.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennerel.manager.R;

public class ChangeSignTimeActivity_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind(); a null value marks this binding as already
   * released.
   */
  private ChangeSignTimeActivity target;

  @UiThread
  public ChangeSignTimeActivity_ViewBinding(ChangeSignTimeActivity target, View source) {
    this.target = target;

    // Each call casts the found view to the given class, and the string names the field in the
    // error raised when the lookup fails.
    target.rightArrow = Utils.findRequiredViewAsType(source, R.id.iv_right_arrow, "field 'rightArrow'", ImageView.class);
    target.tvOrderId = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'tvOrderId'", TextView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
    target.ivLabel = Utils.findRequiredViewAsType(source, R.id.iv_label, "field 'ivLabel'", ImageView.class);
    target.reserveDateIvNext = Utils.findRequiredViewAsType(source, R.id.reserve_date_IvNext, "field 'reserveDateIvNext'", ImageView.class);
    target.reserveDateRvDate = Utils.findRequiredViewAsType(source, R.id.reserve_date_RvDate, "field 'reserveDateRvDate'", RecyclerView.class);
    target.reserveDateFlContent = Utils.findRequiredViewAsType(source, R.id.reserve_date_FlContent, "field 'reserveDateFlContent'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeSignTimeActivity target = this.target;
    // Checking before clearing makes a second unbind() fail at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rightArrow = null;
    target.tvOrderId = null;
    target.ivAvatar = null;
    target.tvName = null;
    target.tvMobile = null;
    target.ivLabel = null;
    target.reserveDateIvNext = null;
    target.reserveDateRvDate = null;
    target.reserveDateFlContent = null;
  }
}
