/*
 * Connects each @BindView field of OuterOrderFragment to its view in the given root view.
 * Utils.findRequiredViewAsType throws when an id is missing or the view has the wrong type. The
 * mask and the servicer-selector row also get DebouncingOnClickListener handlers that forward to
 * clickEvent. Those two views are kept in their own fields so unbind can remove their listeners
 * after clearing the fragment's references.
 */
package com.zennerel.manager.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennerel.manager.R;

public class OuterOrderFragment_ViewBinding implements Unbinder {
  private OuterOrderFragment target;

  /**
   * Kept separately from the fragment field so unbind can still reach the view after nulling
   * target.maskPopupList.
   */
  private View maskPopupListView;

  private View llChangeServicersListView;

  @UiThread
  public OuterOrderFragment_ViewBinding(final OuterOrderFragment target, View source) {
    this.target = target;

    View view;
    target.tabLayoutTitle = Utils.findRequiredViewAsType(source, R.id.tab_layout_title, "field 'tabLayoutTitle'", TabLayout.class);
    target.vpOrder = Utils.findRequiredViewAsType(source, R.id.vp_order, "field 'vpOrder'", ViewPager.class);
    target.rvServicersList = Utils.findRequiredViewAsType(source, R.id.rv_servicers_list, "field 'rvServicersList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.mask_popup_list, "field 'maskPopupList' and method 'clickEvent'");
    target.maskPopupList = view;
    maskPopupListView = view;
    // DebouncingOnClickListener suppresses rapid repeat taps, so one tap triggers clickEvent once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    target.ivBeautyCreaters = Utils.findRequiredViewAsType(source, R.id.iv_beauty_creaters, "field 'ivBeautyCreaters'", ImageView.class);
    target.tvBtName = Utils.findRequiredViewAsType(source, R.id.tv_bt_name, "field 'tvBtName'", TextView.class);
    target.statusView = Utils.findRequiredView(source, R.id.order_title_bar, "field 'statusView'");
    view = Utils.findRequiredView(source, R.id.ll_change_servicers_list, "field 'llChangeServicersList' and method 'clickEvent'");
    // The view is found by id first and then cast, because the same reference is also kept for
    // clearing its listener.
    target.llChangeServicersList = Utils.castView(view, R.id.ll_change_servicers_list, "field 'llChangeServicersList'", LinearLayout.class);
    llChangeServicersListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OuterOrderFragment target = this.target;
    // Because target is nulled next, a second unbind throws instead of touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayoutTitle = null;
    target.vpOrder = null;
    target.rvServicersList = null;
    target.maskPopupList = null;
    target.ivBeautyCreaters = null;
    target.tvBtName = null;
    target.statusView = null;
    target.llChangeServicersList = null;
    target.tvTitle = null;

    // Detaching the listeners stops the views from holding the fragment through the anonymous
    // handlers.
    maskPopupListView.setOnClickListener(null);
    maskPopupListView = null;
    llChangeServicersListView.setOnClickListener(null);
    llChangeServicersListView = null;
  }
}
