/*
 * Binds the activity's annotated view fields to the views in the inflated layout, and clears them
 * again on unbind. The constructor looks up each id in source and casts it to the field's type;
 * ButterKnife's findRequiredViewAsType throws if a view is missing or of another type. unbind
 * nulls every field and the target, so a second call throws IllegalStateException.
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

public class ChangeBookTimeActivity_ViewBinding implements Unbinder {
  private ChangeBookTimeActivity target;

  /**
   * The description strings name the field in the exception raised when a required view is not
   * found.
   */
  @UiThread
  public ChangeBookTimeActivity_ViewBinding(ChangeBookTimeActivity target, View source) {
    this.target = target;

    target.tvOrderId = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'tvOrderId'", TextView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
    target.ivLabel = Utils.findRequiredViewAsType(source, R.id.iv_label, "field 'ivLabel'", ImageView.class);
    target.reserveDateIvNext = Utils.findRequiredViewAsType(source, R.id.reserve_date_IvNext, "field 'reserveDateIvNext'", ImageView.class);
    target.mRvDate = Utils.findRequiredViewAsType(source, R.id.reserve_date_RvDate, "field 'mRvDate'", RecyclerView.class);
    target.reserveDateFlContent = Utils.findRequiredViewAsType(source, R.id.reserve_date_FlContent, "field 'reserveDateFlContent'", FrameLayout.class);
    target.tvServiceName = Utils.findRequiredViewAsType(source, R.id.tv_service_name, "field 'tvServiceName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeBookTimeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeated unbind fails at the null check above.
    this.target = null;

    target.tvOrderId = null;
    target.ivAvatar = null;
    target.tvName = null;
    target.tvMobile = null;
    target.ivLabel = null;
    target.reserveDateIvNext = null;
    target.mRvDate = null;
    target.reserveDateFlContent = null;
    target.tvServiceName = null;
  }
}
