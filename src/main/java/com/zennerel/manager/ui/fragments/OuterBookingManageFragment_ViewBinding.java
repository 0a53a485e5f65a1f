/*
 * Binds OuterBookingManageFragment's view fields and routes five clickable views to its onClick
 * method. Every lookup is required, so a missing id fails at bind time with the quoted field or
 * method description. Clicks pass through DebouncingOnClickListener before they reach
 * target.onClick. The clickable views are kept in fields so that unbind can detach their listeners
 * and clear the target's references.
 */
package com.zennerel.manager.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennerel.manager.R;
import com.zennerel.manager.view.AutoAdjustRecylerView;

public class OuterBookingManageFragment_ViewBinding implements Unbinder {
  private OuterBookingManageFragment target;

  /**
   * These five fields exist only so that unbind can remove the click listeners that the
   * constructor set.
   */
  private View viewShowCalendar;

  private View viewMaskPopupList;

  private View viewBeauticianList;

  private View viewRightArrow;

  private View viewDayHint;

  /**
   * Must run on the UI thread. castView and findRequiredViewAsType check the view's type against
   * the declared field type.
   */
  @UiThread
  public OuterBookingManageFragment_ViewBinding(final OuterBookingManageFragment target,
      View source) {
    this.target = target;

    View view;
    // This view is both stored in a field and made clickable, which is why one lookup description
    // names both the field and the method.
    view = Utils.findRequiredView(source, R.id.ll_show_calendar, "field 'llShowCalendar' and method 'onClick'");
    target.llShowCalendar = Utils.castView(view, R.id.ll_show_calendar, "field 'llShowCalendar'", LinearLayout.class);
    viewShowCalendar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mRvDate = Utils.findRequiredViewAsType(source, R.id.rv_which_date, "field 'mRvDate'", AutoAdjustRecylerView.class);
    view = Utils.findRequiredView(source, R.id.mask_popup_list, "field 'maskPopupList' and method 'onClick'");
    target.maskPopupList = view;
    viewMaskPopupList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.rvBeauticianList = Utils.findRequiredViewAsType(source, R.id.rv_beautician_list, "field 'rvBeauticianList'", RecyclerView.class);
    target.viewInvisible = Utils.findRequiredView(source, R.id.view_invisible, "field 'viewInvisible'");
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
    target.tvBtName = Utils.findRequiredViewAsType(source, R.id.tv_bt_name, "field 'tvBtName'", TextView.class);
    target.ivBeautyCreaters = Utils.findRequiredViewAsType(source, R.id.iv_beauty_creaters, "field 'ivBeautyCreaters'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.linear_beautician_list, "field 'linearBeauticianList' and method 'onClick'");
    target.linearBeauticianList = Utils.castView(view, R.id.linear_beautician_list, "field 'linearBeauticianList'", LinearLayout.class);
    viewBeauticianList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rlTitleBar'", RelativeLayout.class);
    target.dividerLine = Utils.findRequiredView(source, R.id.divider_line, "field 'dividerLine'");
    target.statusView = Utils.findRequiredView(source, R.id.reservation_title_bar, "field 'statusView'");
    // The arrow and the hint have click handlers but no fields in the target.
    view = Utils.findRequiredView(source, R.id.iv_right_arrow, "method 'onClick'");
    viewRightArrow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_day_hint, "method 'onClick'");
    viewDayHint = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * Clears target first, so a second call finds it null and throws IllegalStateException instead
   * of nulling the fields twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    OuterBookingManageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llShowCalendar = null;
    target.mRvDate = null;
    target.maskPopupList = null;
    target.rvBeauticianList = null;
    target.viewInvisible = null;
    target.tvTitleName = null;
    target.tvBtName = null;
    target.ivBeautyCreaters = null;
    target.linearBeauticianList = null;
    target.rlTitleBar = null;
    target.dividerLine = null;
    target.statusView = null;

    // Detaching the listeners stops them from holding the target after unbind.
    viewShowCalendar.setOnClickListener(null);
    viewShowCalendar = null;
    viewMaskPopupList.setOnClickListener(null);
    viewMaskPopupList = null;
    viewBeauticianList.setOnClickListener(null);
    viewBeauticianList = null;
    viewRightArrow.setOnClickListener(null);
    viewRightArrow = null;
    viewDayHint.setOnClickListener(null);
    viewDayHint = null;
  }
}
