/*
 * Finds each view the order detail screen uses in a source view tree and writes it into the
 * matching field of an OrderDetailActivity. unbind later clears those fields again. The
 * constructor resolves ids through ButterKnife's Utils, which throws when an id is absent or the
 * view has the wrong class. Five clickable views also get debounced click listeners that all
 * forward to target.clickEvent, and this class keeps them in its own fields so unbind can detach
 * the listeners. unbind is valid once after construction, and a second call throws.
 */
package com.zennerel.manager.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennerel.manager.R;

import core.base.views.CountDownTimerView;
import core.base.views.imageview.CircleImageView;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity being filled; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private OrderDetailActivity target;

  /**
   * This and the other *View fields hold the clickable views only so unbind can remove their
   * listeners after the activity's own fields are already cleared.
   */
  private View llBackView;

  private View tvRightButtonView;

  private View llCallServiceView;

  private View btnStartView;

  private View btnChangeBookView;

  /**
   * Must run on the UI thread; source is the root searched for every id, and each quoted
   * description only appears in the exception message when a lookup fails.
   */
  @UiThread
  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    this.target = target;

    // Scratch variable reused for each clickable element: found once untyped, cast into the target
    // field, remembered here, then given a listener.
    View view;
    target.llVaryContent = Utils.findRequiredViewAsType(source, R.id.vary_content, "field 'llVaryContent'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The description names both the field and the method, because this one lookup serves the
    // typed field and the click binding.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'clickEvent'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    llBackView = view;
    // DebouncingOnClickListener filters rapid repeat clicks, so a double tap normally reaches
    // clickEvent once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners call the same clickEvent with the clicked view, so the activity must
        // tell them apart by view id.
        target.clickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right_button, "field 'tvRightButton' and method 'clickEvent'");
    target.tvRightButton = Utils.castView(view, R.id.tv_right_button, "field 'tvRightButton'", TextView.class);
    tvRightButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    // Plain field bindings: findRequiredViewAsType finds and casts in one step and throws if the
    // id is missing or the view is another class.
    target.tvOrderDetailNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_number, "field 'tvOrderDetailNumber'", TextView.class);
    target.tvServiceStatus = Utils.findRequiredViewAsType(source, R.id.tv_service_status, "field 'tvServiceStatus'", TextView.class);
    target.ivFakeHeader = Utils.findRequiredViewAsType(source, R.id.iv_fake_header, "field 'ivFakeHeader'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_call_service, "field 'llCallService' and method 'clickEvent'");
    target.llCallService = Utils.castView(view, R.id.ll_call_service, "field 'llCallService'", LinearLayout.class);
    llCallServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    target.rlServicerInfo = Utils.findRequiredViewAsType(source, R.id.rl_servicer_info, "field 'rlServicerInfo'", RelativeLayout.class);
    target.tvBookTimeDesc = Utils.findRequiredViewAsType(source, R.id.tv_book_time_desc, "field 'tvBookTimeDesc'", TextView.class);
    target.tvBookTime = Utils.findRequiredViewAsType(source, R.id.tv_book_time, "field 'tvBookTime'", TextView.class);
    // The layout must declare CircleImageView for this id, or the cast fails at bind time.
    target.ivServicerHeader = Utils.findRequiredViewAsType(source, R.id.iv_servicer_header, "field 'ivServicerHeader'", CircleImageView.class);
    target.tvServicerName = Utils.findRequiredViewAsType(source, R.id.tv_servicer_name, "field 'tvServicerName'", TextView.class);
    target.tvStoreName = Utils.findRequiredViewAsType(source, R.id.tv_store_name, "field 'tvStoreName'", TextView.class);
    target.tvPayType = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'tvPayType'", TextView.class);
    target.tvRealCost = Utils.findRequiredViewAsType(source, R.id.tv_real_cost, "field 'tvRealCost'", TextView.class);
    target.tvForceOrder = Utils.findRequiredViewAsType(source, R.id.tv_force_order, "field 'tvForceOrder'", TextView.class);
    // Bound as CountDownTimerView, so the layout must use that custom class for
    // tv_order_countdown.
    target.tvOrderCountdown = Utils.findRequiredViewAsType(source, R.id.tv_order_countdown, "field 'tvOrderCountdown'", CountDownTimerView.class);
    view = Utils.findRequiredView(source, R.id.btn_change_book, "field 'btnChangeBook' and method 'clickEvent'");
    target.btnChangeBook = Utils.castView(view, R.id.btn_change_book, "field 'btnChangeBook'", Button.class);
    btnChangeBookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_start, "field 'btnStart' and method 'clickEvent'");
    target.btnStart = Utils.castView(view, R.id.btn_start, "field 'btnStart'", Button.class);
    btnStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    target.rvOuterList = Utils.findRequiredViewAsType(source, R.id.rv_outer_list, "field 'rvOuterList'", RecyclerView.class);
    target.tvPayTypeValue = Utils.findRequiredViewAsType(source, R.id.tv_pay_type_value, "field 'tvPayTypeValue'", TextView.class);
    target.tvCouponName = Utils.findRequiredViewAsType(source, R.id.tv_coupon_name, "field 'tvCouponName'", TextView.class);
    target.tvCouponValue = Utils.findRequiredViewAsType(source, R.id.tv_coupon_value, "field 'tvCouponValue'", TextView.class);
    target.rvOrderFlow = Utils.findRequiredViewAsType(source, R.id.rv_order_flow, "field 'rvOrderFlow'", RecyclerView.class);
    // Here field names and ids differ, for example orderStateRel and rl_order_state: the string
    // names the field, and the id names the layout element.
    target.orderStateRel = Utils.findRequiredViewAsType(source, R.id.rl_order_state, "field 'orderStateRel'", RelativeLayout.class);
    target.couponRel = Utils.findRequiredViewAsType(source, R.id.rel_coupon, "field 'couponRel'", RelativeLayout.class);
    target.reservationTimeRel = Utils.findRequiredViewAsType(source, R.id.rel_reservation_time, "field 'reservationTimeRel'", RelativeLayout.class);
    target.relPayWay = Utils.findRequiredViewAsType(source, R.id.rel_pay_way, "field 'relPayWay'", RelativeLayout.class);
    target.linearOrderRemark = Utils.findRequiredViewAsType(source, R.id.linear_order_remark, "field 'linearOrderRemark'", LinearLayout.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
    target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rlTitleBar'", RelativeLayout.class);
    target.ivTele = Utils.findRequiredViewAsType(source, R.id.iv_tele, "field 'ivTele'", ImageView.class);
    target.tvNewReservationTime = Utils.findRequiredViewAsType(source, R.id.tv_new_reservation_time, "field 'tvNewReservationTime'", TextView.class);
    target.tvNewReservationTimeValue = Utils.findRequiredViewAsType(source, R.id.tv_new_reservation_time_value, "field 'tvNewReservationTimeValue'", TextView.class);
    target.rlBeauticainBelongBlock = Utils.findRequiredViewAsType(source, R.id.rl_beauticain_belong_block, "field 'rlBeauticainBelongBlock'", RelativeLayout.class);
    target.llDownLine = Utils.findRequiredViewAsType(source, R.id.ll_down_line, "field 'llDownLine'", LinearLayout.class);
  }

  /**
   * May be called only once; the local copy lets target be set to null before the fields are
   * cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    OrderDetailActivity target = this.target;
    // A second call finds target already null and throws, rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every view field the constructor wrote, so the activity no longer holds references
    // into the view tree.
    target.llVaryContent = null;
    target.tvTitle = null;
    target.llBack = null;
    target.tvRightButton = null;
    target.tvOrderDetailNumber = null;
    target.tvServiceStatus = null;
    target.ivFakeHeader = null;
    target.tvUserName = null;
    target.tvAccount = null;
    target.llCallService = null;
    target.rlServicerInfo = null;
    target.tvBookTimeDesc = null;
    target.tvBookTime = null;
    target.ivServicerHeader = null;
    target.tvServicerName = null;
    target.tvStoreName = null;
    target.tvPayType = null;
    target.tvRealCost = null;
    target.tvForceOrder = null;
    target.tvOrderCountdown = null;
    target.btnChangeBook = null;
    target.btnStart = null;
    target.rvOuterList = null;
    target.tvPayTypeValue = null;
    target.tvCouponName = null;
    target.tvCouponValue = null;
    target.rvOrderFlow = null;
    target.orderStateRel = null;
    target.couponRel = null;
    target.reservationTimeRel = null;
    target.relPayWay = null;
    target.linearOrderRemark = null;
    target.etRemark = null;
    target.rlTitleBar = null;
    target.ivTele = null;
    target.tvNewReservationTime = null;
    target.tvNewReservationTimeValue = null;
    target.rlBeauticainBelongBlock = null;
    target.llDownLine = null;

    // Listeners are removed through the saved views, because the activity's fields for the same
    // views were nulled above.
    llBackView.setOnClickListener(null);
    llBackView = null;
    tvRightButtonView.setOnClickListener(null);
    tvRightButtonView = null;
    llCallServiceView.setOnClickListener(null);
    llCallServiceView = null;
    btnChangeBookView.setOnClickListener(null);
    btnChangeBookView = null;
    btnStartView.setOnClickListener(null);
    btnStartView = null;
  }
}
