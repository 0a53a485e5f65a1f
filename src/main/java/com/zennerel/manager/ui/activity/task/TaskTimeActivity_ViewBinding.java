/*
 * Connects TaskTimeActivity to its layout. The constructor looks up the recycler view, the
 * chosen-time text, the confirm button and the vary-content container in the source view, assigns
 * them to the activity's fields, and routes confirm-button clicks to onViewClicked through a
 * debouncing listener. unbind clears those fields and the click listener and drops the activity
 * reference, so it can run once; a second call throws IllegalStateException.
 */
package com.zennerel.manager.ui.activity.task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennerel.manager.R;

public class TaskTimeActivity_ViewBinding implements Unbinder {
  private TaskTimeActivity target;

  /**
   * Kept so unbind can detach the click listener from the confirm button.
   */
  private View sureView;

  @UiThread
  public TaskTimeActivity_ViewBinding(TaskTimeActivity target, View source) {
    this.target = target;

    target.mRcTime = Utils.findRequiredViewAsType(source, R.id.task_time_Rc, "field 'mRcTime'", RecyclerView.class);
    target.mTvChooseTime = Utils.findRequiredViewAsType(source, R.id.task_time_TvChooseTime, "field 'mTvChooseTime'", TextView.class);
    View view;
    // Looked up as a plain View first because the same view both fills btnTaskTimeSet and receives
    // the click listener.
    view = Utils.findRequiredView(source, R.id.task_time_BtnSure, "field 'btnTaskTimeSet' and method 'onViewClicked'");
    target.btnTaskTimeSet = Utils.castView(view, R.id.task_time_BtnSure, "field 'btnTaskTimeSet'", Button.class);
    sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.llVaryContent = Utils.findRequiredViewAsType(source, R.id.vary_content, "field 'llVaryContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskTimeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRcTime = null;
    target.mTvChooseTime = null;
    target.btnTaskTimeSet = null;
    target.llVaryContent = null;

    sureView.setOnClickListener(null);
    sureView = null;
  }
}
