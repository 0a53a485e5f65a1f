/*
 * Wires a cash-flow activity to its layout by finding each view by id under a root, checking its
 * type and assigning it to the activity's matching field. Eight of the views get a debouncing
 * listener that passes the clicked view to the activity's clickEvent method. The view references
 * kept in this object exist so that unbind can later remove those listeners and null every
 * activity field it set. Unlike the sibling Pro binding, this one binds no drawer view.
 */
package com.zennerel.manager.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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

public class CashFlowActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity, non-null from construction until unbind. Unbind reads null here as proof
   * the bindings were already cleared and throws.
   */
  private CashFlowActivity target;

  /**
   * This and the seven view fields that follow exist only for unbind, which calls
   * setOnClickListener(null) on each one. The placeholder view kept below is reachable nowhere
   * else.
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
   * Call on the UI thread with the activity's root view. Each required lookup throws as soon as an
   * id is missing or has the wrong type. Fields assigned before that failure remain set, since no
   * Unbinder is returned to undo them.
   */
  @UiThread
  public CashFlowActivity_ViewBinding(final CashFlowActivity target, View source) {
    this.target = target;

    View view;
    // When the confirm button is absent, the failure message quotes this string, naming the
    // activity field and the method that need it.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'clickEvent'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    viewBtnConfirm = view;
    // All eight listeners call one clickEvent(v), which has to branch on the view's id. Debouncing
    // discards a second click that arrives before the first one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });
    // Stored as an untyped View, so the divider may be any widget class in the layout.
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
    // This binding has no drawer lookup between the detail list and the container. A layout
    // without drawer_select therefore still binds here.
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
    // The mask gets no cast and is kept as a View, yet it is clickable and routed through
    // clickEvent.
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
    // Bound for its click only: no activity field is assigned, and the only reference kept is
    // viewFlPlaceHolder, which unbind needs.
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
    // Clearing this.target right after the check means any later unbind call throws. Calling
    // unbind twice is therefore an error rather than a no-op.
    CashFlowActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity loses every bound view here, so any code that runs after unbind and reads these
    // fields sees null.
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

    // The listeners hold the activity through the captured constructor parameter. Detaching them
    // lets the views no longer keep the activity alive.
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
