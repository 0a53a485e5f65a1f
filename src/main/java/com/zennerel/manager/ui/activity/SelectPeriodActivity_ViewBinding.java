/*
 * Looks up each view the period-selection screen needs in the inflated layout, stores it in the
 * matching SelectPeriodActivity field, and sends clicks on the back area and on both time fields
 * to the activity's clickEvent. unbind undoes this by nulling the fields and removing the three
 * listeners, and it can run only once. Every lookup is required, so the layout passed as source
 * must contain each id with a view of the expected type, or the constructor throws.
 */
package com.zennerel.manager.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennerel.manager.R;

public class SelectPeriodActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets it to null, and that null is what marks the
   * binding as already cleared.
   */
  private SelectPeriodActivity target;

  /**
   * Kept apart from the activity's typed fields so unbind can still remove the listener after
   * those fields are nulled.
   */
  private View llBackView;
  private View tvFromTimeView;
  private View tvToTimeView;

  @UiThread
  public SelectPeriodActivity_ViewBinding(final SelectPeriodActivity target, View source) {
    this.target = target;

    // Scratch reference for each clickable view: it is found untyped first, and the same instance
    // is then cast for the field and given the listener.
    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    // The quoted description goes into the exception message if the id is missing or the view has
    // the wrong type.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'clickEvent'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    llBackView = view;
    // The debouncing listener drops rapid repeated clicks before they reach clickEvent.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });
    target.tvRightButton = Utils.findRequiredViewAsType(source, R.id.tv_right_button, "field 'tvRightButton'", TextView.class);
    target.tvSelectedItem = Utils.findRequiredViewAsType(source, R.id.tv_selected_item, "field 'tvSelectedItem'", TextView.class);
    target.ivIconTips = Utils.findRequiredViewAsType(source, R.id.iv_icon_tips, "field 'ivIconTips'", ImageView.class);
    target.llIsShowPopupWindow = Utils.findRequiredViewAsType(source, R.id.ll_is_show_popup_window, "field 'llIsShowPopupWindow'", LinearLayout.class);
    target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rlTitleBar'", RelativeLayout.class);
    // lineDivider is kept as a plain View, so no type check is made for it.
    target.lineDivider = Utils.findRequiredView(source, R.id.line_divider, "field 'lineDivider'");
    target.lvNextTag2 = Utils.findRequiredViewAsType(source, R.id.lv_next_tag2, "field 'lvNextTag2'", ListView.class);
    target.tvCustome = Utils.findRequiredViewAsType(source, R.id.tv_custome, "field 'tvCustome'", TextView.class);
    // The from-time and to-time fields share clickEvent with the back area, so the activity has to
    // tell them apart by the clicked view's id.
    view = Utils.findRequiredView(source, R.id.tv_from_time, "field 'tvFromTime' and method 'clickEvent'");
    target.tvFromTime = Utils.castView(view, R.id.tv_from_time, "field 'tvFromTime'", TextView.class);
    tvFromTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_to_time, "field 'tvToTime' and method 'clickEvent'");
    target.tvToTime = Utils.castView(view, R.id.tv_to_time, "field 'tvToTime'", TextView.class);
    tvToTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectPeriodActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivBack = null;
    target.llBack = null;
    target.tvRightButton = null;
    target.tvSelectedItem = null;
    target.ivIconTips = null;
    target.llIsShowPopupWindow = null;
    target.rlTitleBar = null;
    target.lineDivider = null;
    target.lvNextTag2 = null;
    target.tvCustome = null;
    target.tvFromTime = null;
    target.tvToTime = null;

    // Removing each listener drops the reference to the activity that the anonymous listener
    // captured as target.
    llBackView.setOnClickListener(null);
    llBackView = null;
    tvFromTimeView.setOnClickListener(null);
    tvFromTimeView = null;
    tvToTimeView.setOnClickListener(null);
    tvToTimeView = null;
  }
}
