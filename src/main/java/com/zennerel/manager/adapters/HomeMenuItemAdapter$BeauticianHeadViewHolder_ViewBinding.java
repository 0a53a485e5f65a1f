/*
 * Binds the beautician header holder's views to its fields and releases them again, following
 * ButterKnife's Unbinder contract. The constructor looks up each id under the given source view
 * and writes the match into the holder's package-private field. unbind nulls the same fields so
 * the holder no longer keeps those views reachable. The constructor runs first, and unbind works
 * once per instance: it clears the stored target, so a second call finds null and throws.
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

public class HomeMenuItemAdapter$BeauticianHeadViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; it is non-null from construction until the first unbind.
   */
  private HomeMenuItemAdapter.BeauticianHeadViewHolder target;

  @UiThread
  public HomeMenuItemAdapter$BeauticianHeadViewHolder_ViewBinding(
      HomeMenuItemAdapter.BeauticianHeadViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, with the quoted description in its message, when the id is
    // not under source or the view is not of the requested class. A layout that lacks any of these
    // ids therefore cannot be bound.
    target.beauticianAvatar = Utils.findRequiredViewAsType(source, R.id.iv_beautician_avatar, "field 'beauticianAvatar'", ImageView.class);
    target.tvBeauticianName = Utils.findRequiredViewAsType(source, R.id.tv_beautician_name, "field 'tvBeauticianName'", TextView.class);
    target.tvBeauticianMobile = Utils.findRequiredViewAsType(source, R.id.tv_beautician_mobile, "field 'tvBeauticianMobile'", TextView.class);
    target.tvStoreName = Utils.findRequiredViewAsType(source, R.id.tv_store_name, "field 'tvStoreName'", TextView.class);
    target.tvStoreCode = Utils.findRequiredViewAsType(source, R.id.tv_store_code, "field 'tvStoreCode'", TextView.class);
    target.tvLabelOne = Utils.findRequiredViewAsType(source, R.id.tv_label_one, "field 'tvLabelOne'", TextView.class);
    target.tvLabelTwo = Utils.findRequiredViewAsType(source, R.id.tv_label_two, "field 'tvLabelTwo'", TextView.class);
    target.tvWater = Utils.findRequiredViewAsType(source, R.id.tv_today_water_value, "field 'tvWater'", TextView.class);
    target.tvOrderCount = Utils.findRequiredViewAsType(source, R.id.tv_today_order_count, "field 'tvOrderCount'", TextView.class);
    target.tvServiceCount = Utils.findRequiredViewAsType(source, R.id.tv_today_service_count_value, "field 'tvServiceCount'", TextView.class);
    target.tvReservationTime = Utils.findRequiredViewAsType(source, R.id.tv_today_reservation_time, "field 'tvReservationTime'", TextView.class);
    target.ivLabelIcon = Utils.findRequiredViewAsType(source, R.id.iv_label_icon, "field 'ivLabelIcon'", ImageView.class);
    target.tvReservationProjectName = Utils.findRequiredViewAsType(source, R.id.tv_reservation_project_name, "field 'tvReservationProjectName'", TextView.class);
    target.tvNoOrder = Utils.findRequiredViewAsType(source, R.id.tv_today_no_order, "field 'tvNoOrder'", TextView.class);
    target.todayProjectLinear = Utils.findRequiredViewAsType(source, R.id.linear_today_project, "field 'todayProjectLinear'", LinearLayout.class);
    target.beauticianSwitchLinear = Utils.findRequiredViewAsType(source, R.id.linear_beautician_switch, "field 'beauticianSwitchLinear'", LinearLayout.class);
    // Looked up as a plain View with no cast, because the holder declares it as View; the holder
    // later changes its height and top padding for the status bar.
    target.headView = Utils.findRequiredView(source, R.id.rel_beautician_main, "field 'headView'");
    target.llTodaysItem = Utils.findRequiredViewAsType(source, R.id.ll_the_service_item_of_today, "field 'llTodaysItem'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeMenuItemAdapter.BeauticianHeadViewHolder target = this.target;
    // The field is read into a local and nulled before the views are cleared, so a repeated unbind
    // fails at once instead of running over the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.beauticianAvatar = null;
    target.tvBeauticianName = null;
    target.tvBeauticianMobile = null;
    target.tvStoreName = null;
    target.tvStoreCode = null;
    target.tvLabelOne = null;
    target.tvLabelTwo = null;
    target.tvWater = null;
    target.tvOrderCount = null;
    target.tvServiceCount = null;
    target.tvReservationTime = null;
    target.ivLabelIcon = null;
    target.tvReservationProjectName = null;
    target.tvNoOrder = null;
    target.todayProjectLinear = null;
    target.beauticianSwitchLinear = null;
    target.headView = null;
    target.llTodaysItem = null;
  }
}
