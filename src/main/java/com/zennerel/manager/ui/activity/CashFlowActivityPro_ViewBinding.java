/*
 * Looks up the views of a cash-flow screen inside a given root view and stores them in the target
 * activity's fields, casting each to the widget type that field expects. It attaches a debouncing
 * click listener to eight of those views, and each listener forwards the tapped view to the
 * activity's single clickEvent method. The constructor does all binding in one pass, and unbind
 * reverses it by nulling the activity's fields and detaching every listener. Construct once on the
 * UI thread, then call unbind at most once; a second call throws IllegalStateException.
 */
package com.zennerel.manager.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennerel.manager.R;
import com.zennerel.manager.view.pullview.SuperSwipeRefreshLayout;

public class CashFlowActivityPro_ViewBinding implements Unbinder {
  /**
   * The activity that receives the bound views. It stays non-null from construction until unbind,
   * and unbind uses null here to mean the bindings were already cleared.
   */
  private CashFlowActivityPro target;

  /**
   * This and the seven fields below each keep one view that got a click listener. Unbind needs
   * these references to remove the listeners, and one of them (the placeholder) has no matching
   * field on the activity at all.
   */
  private View viewBtnConfirm;

  private View viewLlBack;

  private View viewTvRightButton;

  private View viewTvOtherTime;

  private View viewBtnClear;

  private View viewLlIsShowPopupWindow;

  private View viewMaskPopupList;

  private View viewFlPlaceHolder;

  /**
   * The source is the root to search; every id below must exist under it. If Butter Knife's lookup
   * or cast fails, it throws at once. Views bound before that point stay assigned to the activity,
   * and no Unbinder is returned to clear them.
   */
  @UiThread
  public CashFlowActivityPro_ViewBinding(final CashFlowActivityPro target, View source) {
    this.target = target;

    View view;
    // The description text names both the activity field and the method that depend on this id.
    // Butter Knife puts it in the exception message when the view is missing.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'clickEvent'");
    // Casting the view already found checks that it is a Button and avoids a second lookup by id.
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    viewBtnConfirm = view;
    // Every listener in this constructor calls the same clickEvent(v), so the activity must tell
    // taps apart by v's id. The debouncing base class drops a repeat click that arrives before the
    // first one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });
    // These two dividers are stored as plain View with no cast, so any widget type under these ids
    // is accepted.
    target.lineDivider = Utils.findRequiredView(source, R.id.line_divider, "field 'lineDivider'");
    target.titleBlockDividerLine = Utils.findRequiredView(source, R.id.title_block_divider_line, "field 'titleBlockDividerLine'");
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'swipeRefreshLayout'", SuperSwipeRefreshLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'clickEvent'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    viewLlBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right_button, "field 'tvRightButton' and method 'clickEvent'");
    target.tvRightButton = Utils.castView(view, R.id.tv_right_button, "field 'tvRightButton'", TextView.class);
    viewTvRightButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });
    target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rlTitleBar'", RelativeLayout.class);
    target.tvTotalFlow = Utils.findRequiredViewAsType(source, R.id.tv_total_flow, "field 'tvTotalFlow'", TextView.class);
    target.tvTotalCount = Utils.findRequiredViewAsType(source, R.id.tv_total_count, "field 'tvTotalCount'", TextView.class);
    target.tvStatisticsPeriod = Utils.findRequiredViewAsType(source, R.id.tv_statistics_period, "field 'tvStatisticsPeriod'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_other_time, "field 'tvOtherTime' and method 'clickEvent'");
    target.tvOtherTime = Utils.castView(view, R.id.tv_other_time, "field 'tvOtherTime'", TextView.class);
    viewTvOtherTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });
    target.llTotalData = Utils.findRequiredViewAsType(source, R.id.ll_total_data, "field 'llTotalData'", LinearLayout.class);
    target.llVaryContent = Utils.findRequiredViewAsType(source, R.id.vary_content, "field 'llVaryContent'", LinearLayout.class);
    target.rvCashFlowDetail = Utils.findRequiredViewAsType(source, R.id.rv_cash_flow_detail, "field 'rvCashFlowDetail'", RecyclerView.class);
    // Only this binding looks up drawer_select. The layout used with this activity must therefore
    // contain a DrawerLayout with that id, or construction throws.
    target.drawerSelect = Utils.findRequiredViewAsType(source, R.id.drawer_select, "field 'drawerSelect'", DrawerLayout.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
    target.lvFirstItem = Utils.findRequiredViewAsType(source, R.id.lv_first_item, "field 'lvFirstItem'", ListView.class);
    view = Utils.findRequiredView(source, R.id.btn_clear, "field 'btnClear' and method 'clickEvent'");
    target.btnClear = Utils.castView(view, R.id.btn_clear, "field 'btnClear'", Button.class);
    viewBtnClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });
    target.lvNextTag1 = Utils.findRequiredViewAsType(source, R.id.lv_next_tag1, "field 'lvNextTag1'", ListView.class);
    target.lvNextTag2 = Utils.findRequiredViewAsType(source, R.id.lv_next_tag2, "field 'lvNextTag2'", ListView.class);
    target.lvNextTag3 = Utils.findRequiredViewAsType(source, R.id.lv_next_tag3, "field 'lvNextTag3'", ListView.class);
    target.tvSelectedItem = Utils.findRequiredViewAsType(source, R.id.tv_selected_item, "field 'tvSelectedItem'", TextView.class);
    target.ivIconTips = Utils.findRequiredViewAsType(source, R.id.iv_icon_tips, "field 'ivIconTips'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_is_show_popup_window, "field 'llIsShowPopupWindow' and method 'clickEvent'");
    target.llIsShowPopupWindow = Utils.castView(view, R.id.ll_is_show_popup_window, "field 'llIsShowPopupWindow'", LinearLayout.class);
    viewLlIsShowPopupWindow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });
    // The mask is stored uncast as a plain View and is also clickable, so it takes taps through
    // clickEvent like the buttons do.
    view = Utils.findRequiredView(source, R.id.mask_popup_list, "field 'maskPopupList' and method 'clickEvent'");
    target.maskPopupList = view;
    viewMaskPopupList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });
    target.rvPopupList = Utils.findRequiredViewAsType(source, R.id.rv_popup_list, "field 'rvPopupList'", RecyclerView.class);
    // The placeholder is found only to get a click listener; no activity field receives it. That
    // is why the description names a method and no field.
    view = Utils.findRequiredView(source, R.id.fl_place_holder, "method 'clickEvent'");
    viewFlPlaceHolder = view;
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
    // Copying to a local and nulling this.target before any other work makes a second unbind fail
    // at the null check instead of repeating the cleanup.
    CashFlowActivityPro target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments, activity code that still reads a view field gets null. Touching it
    // then ends in NullPointerException, so view work must stop before unbind.
    target.btnConfirm = null;
    target.lineDivider = null;
    target.titleBlockDividerLine = null;
    target.swipeRefreshLayout = null;
    target.tvTitle = null;
    target.ivBack = null;
    target.llBack = null;
    target.tvRightButton = null;
    target.rlTitleBar = null;
    target.tvTotalFlow = null;
    target.tvTotalCount = null;
    target.tvStatisticsPeriod = null;
    target.tvOtherTime = null;
    target.llTotalData = null;
    target.llVaryContent = null;
    target.rvCashFlowDetail = null;
    target.drawerSelect = null;
    target.llContainer = null;
    target.lvFirstItem = null;
    target.btnClear = null;
    target.lvNextTag1 = null;
    target.lvNextTag2 = null;
    target.lvNextTag3 = null;
    target.tvSelectedItem = null;
    target.ivIconTips = null;
    target.llIsShowPopupWindow = null;
    target.maskPopupList = null;
    target.rvPopupList = null;

    // Each anonymous listener captured the constructor's final target parameter. Clearing the
    // listeners stops the views from keeping the activity reachable through them.
    viewBtnConfirm.setOnClickListener(null);
    viewBtnConfirm = null;
    viewLlBack.setOnClickListener(null);
    viewLlBack = null;
    viewTvRightButton.setOnClickListener(null);
    viewTvRightButton = null;
    viewTvOtherTime.setOnClickListener(null);
    viewTvOtherTime = null;
    viewBtnClear.setOnClickListener(null);
    viewBtnClear = null;
    viewLlIsShowPopupWindow.setOnClickListener(null);
    viewLlIsShowPopupWindow = null;
    viewMaskPopupList.setOnClickListener(null);
    viewMaskPopupList = null;
    viewFlPlaceHolder.setOnClickListener(null);
    viewFlPlaceHolder = null;
  }
}
