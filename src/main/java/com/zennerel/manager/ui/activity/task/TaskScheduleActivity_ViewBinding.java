/*
 * Connects TaskScheduleActivity's annotated fields and click handler to its layout. The
 * constructor looks up each view by id with findRequiredViewAsType, which throws if a view is
 * absent or of another class. It then gives the four row views listeners that forward to
 * target.onClick. Those four views are kept in fields so unbind can detach their listeners, and
 * unbind also nulls every bound field of the activity and may run only once.
 */
package com.zennerel.manager.ui.activity.task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennerel.manager.R;
import com.zennerel.manager.view.RoundedRectProgressBar;

import core.base.views.imageview.CircleImageView;

public class TaskScheduleActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so a null value marks the bindings as already released.
   */
  private TaskScheduleActivity target;

  /**
   * Held only so unbind can remove the listener from this row view.
   */
  private View finishOrdersView;

  private View goodsOrdersView;

  private View serviceUsersView;

  private View visitUserView;

  @UiThread
  public TaskScheduleActivity_ViewBinding(final TaskScheduleActivity target, View source) {
    this.target = target;

    // Reused for each of the four clickable rows in turn; the "method 'onClick'" text names the
    // handler in the failure message when a row is missing.
    View view;
    // Each description string, such as "field 'civAvatar'", appears in the exception message when
    // its lookup fails.
    target.civAvatar = Utils.findRequiredViewAsType(source, R.id.civ_avatar, "field 'civAvatar'", CircleImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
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
    target.llVaryContent = Utils.findRequiredViewAsType(source, R.id.vary_content, "field 'llVaryContent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rel_finish_orders, "method 'onClick'");
    finishOrdersView = view;
    // DebouncingOnClickListener drops further clicks until the main thread has handled the current
    // one, so a quick double tap opens one screen, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_goods_orders, "method 'onClick'");
    goodsOrdersView = view;
    // Same forwarding as the first row; the activity tells the rows apart by view.getId().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_service_users, "method 'onClick'");
    serviceUsersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_visit_user, "method 'onClick'");
    visitUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is copied into a local and then cleared, so a second unbind sees null and throws
    // instead of running twice.
    TaskScheduleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any later access to these fields in the activity sees null.
    target.civAvatar = null;
    target.tvUserName = null;
    target.tvDate = null;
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
    target.llVaryContent = null;

    // Listeners are removed before the view fields are dropped; each listener captures target, so
    // removing it cuts the views' link back to the activity.
    finishOrdersView.setOnClickListener(null);
    finishOrdersView = null;
    goodsOrdersView.setOnClickListener(null);
    goodsOrdersView = null;
    serviceUsersView.setOnClickListener(null);
    serviceUsersView = null;
    visitUserView.setOnClickListener(null);
    visitUserView = null;
  }
}
