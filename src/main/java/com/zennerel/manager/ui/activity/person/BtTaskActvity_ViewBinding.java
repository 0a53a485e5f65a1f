/*
 * Connects a BtTaskActvity to the views under a layout root, and later releases them. The
 * constructor looks up each required view by id, checks its type, and stores it in a field of the
 * target. It also puts a debouncing click listener on five views, and all five forward to
 * target.onClick. The binding keeps the target and those five views, and unbind uses them to null
 * the target's fields and remove the listeners. It is meant to be built once and unbound once: a
 * second unbind throws.
 */
package com.zennerel.manager.ui.activity.person;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennerel.manager.R;
import com.zennerel.manager.view.RoundedRectProgressBar;

import core.base.views.imageview.CircleImageView;

public class BtTaskActvity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value is how unbind detects that it
   * already ran.
   */
  private BtTaskActvity target;

  /**
   * Kept only so unbind can remove this view's click listener; the same holds for the four view
   * fields below.
   */
  private View viewTvMoreTask;

  private View viewRelFinishOrders;

  private View viewRelGoodsOrders;

  private View viewRelServiceUsers;

  private View viewRelVisitUser;

  /**
   * Each lookup throws if the id is absent under source or the view has another type, and the
   * quoted text names the field or method in that error, so a layout change fails here rather than
   * later as a null field.
   */
  @UiThread
  public BtTaskActvity_ViewBinding(BtTaskActvity target, View source) {
    this.target = target;

    View view;
    target.btAvatar = Utils.findRequiredViewAsType(source, R.id.civ_bt_avatar, "field 'btAvatar'", CircleImageView.class);
    target.tvStoreTop = Utils.findRequiredViewAsType(source, R.id.tv_store_top, "field 'tvStoreTop'", TextView.class);
    target.tvCurrentTaskTime = Utils.findRequiredViewAsType(source, R.id.tv_current_task_time, "field 'tvCurrentTaskTime'", TextView.class);
    target.finishOrderProgressBar = Utils.findRequiredViewAsType(source, R.id.finish_order_progressbar, "field 'finishOrderProgressBar'", RoundedRectProgressBar.class);
    target.tvTaskTargetCount = Utils.findRequiredViewAsType(source, R.id.task_schedule_TvOrderTaskCount, "field 'tvTaskTargetCount'", TextView.class);
    target.tvTaskFinishCount = Utils.findRequiredViewAsType(source, R.id.task_schedule_TvOrderFinishCount, "field 'tvTaskFinishCount'", TextView.class);
    target.commentOrderProgressbar = Utils.findRequiredViewAsType(source, R.id.comment_order_progressbar, "field 'commentOrderProgressbar'", RoundedRectProgressBar.class);
    target.tvCommentOrderCount = Utils.findRequiredViewAsType(source, R.id.task_schedule_TvCommentTaskCount, "field 'tvCommentOrderCount'", TextView.class);
    target.tvCommentOrderFinishCount = Utils.findRequiredViewAsType(source, R.id.task_schedule_TvOrderCommentCount, "field 'tvCommentOrderFinishCount'", TextView.class);
    target.serviceUserProgressbar = Utils.findRequiredViewAsType(source, R.id.service_user_progressbar, "field 'serviceUserProgressbar'", RoundedRectProgressBar.class);
    target.tvServiceUserCount = Utils.findRequiredViewAsType(source, R.id.task_schedule_TvServiceTaskCount, "field 'tvServiceUserCount'", TextView.class);
    target.tvServiceUserFinishCount = Utils.findRequiredViewAsType(source, R.id.task_schedule_TvOrderServiceCount, "field 'tvServiceUserFinishCount'", TextView.class);
    target.visitorUserProgressbar = Utils.findRequiredViewAsType(source, R.id.visitor_user_progressbar, "field 'visitorUserProgressbar'", RoundedRectProgressBar.class);
    target.tvVisitTaskCount = Utils.findRequiredViewAsType(source, R.id.task_schedule_TvVisitTaskCount, "field 'tvVisitTaskCount'", TextView.class);
    target.tvOrderVisitCount = Utils.findRequiredViewAsType(source, R.id.task_schedule_TvOrderVisitCount, "field 'tvOrderVisitCount'", TextView.class);
    // tv_more_task is both a field and a click source, so it is found once as a plain View, cast
    // for the field, and the same reference gets the listener.
    view = Utils.findRequiredView(source, R.id.tv_more_task, "field 'tvMoreTask' and method 'onClick'");
    target.tvMoreTask = Utils.castView(view, R.id.tv_more_task, "field 'tvMoreTask'", TextView.class);
    viewTvMoreTask = view;
    // DebouncingOnClickListener drops further clicks until it re-enables itself, so a quick double
    // tap on any of these views reaches target.onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All five views call the same target.onClick, so the view passed in is the only way it
        // can tell them apart.
        target.onClick(v);
      }
    });
    target.containerLinear = Utils.findRequiredViewAsType(source, R.id.vary_content, "field 'containerLinear'", LinearLayout.class);
    target.addTaskLinear = Utils.findRequiredViewAsType(source, R.id.linear_add_task, "field 'addTaskLinear'", LinearLayout.class);
    target.tvNotDataTip = Utils.findRequiredViewAsType(source, R.id.tv_not_data_tip, "field 'tvNotDataTip'", TextView.class);
    target.btnAddTask = Utils.findRequiredViewAsType(source, R.id.btn_add_task, "field 'btnAddTask'", Button.class);
    // This row has no field on the target; only its click is bound, and the reference is kept so
    // unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.rel_finish_orders, "method 'onClick'");
    viewRelFinishOrders = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_goods_orders, "method 'onClick'");
    viewRelGoodsOrders = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_service_users, "method 'onClick'");
    viewRelServiceUsers = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_visit_user, "method 'onClick'");
    viewRelVisitUser = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * The target is moved to a local and this.target is cleared before anything else, so the guard
   * holds even if a later step throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    BtTaskActvity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding its views after unbinding.
    target.btAvatar = null;
    target.tvStoreTop = null;
    target.tvCurrentTaskTime = null;
    target.finishOrderProgressBar = null;
    target.tvTaskTargetCount = null;
    target.tvTaskFinishCount = null;
    target.commentOrderProgressbar = null;
    target.tvCommentOrderCount = null;
    target.tvCommentOrderFinishCount = null;
    target.serviceUserProgressbar = null;
    target.tvServiceUserCount = null;
    target.tvServiceUserFinishCount = null;
    target.visitorUserProgressbar = null;
    target.tvVisitTaskCount = null;
    target.tvOrderVisitCount = null;
    target.tvMoreTask = null;
    target.containerLinear = null;
    target.addTaskLinear = null;
    target.tvNotDataTip = null;
    target.btnAddTask = null;

    // Each listener captures target, so removing them means the views can no longer reach the
    // activity.
    viewTvMoreTask.setOnClickListener(null);
    viewTvMoreTask = null;
    viewRelFinishOrders.setOnClickListener(null);
    viewRelFinishOrders = null;
    viewRelGoodsOrders.setOnClickListener(null);
    viewRelGoodsOrders = null;
    viewRelServiceUsers.setOnClickListener(null);
    viewRelServiceUsers = null;
    viewRelVisitUser.setOnClickListener(null);
    viewRelVisitUser = null;
  }
}
