/*
 * Binds the three view fields of ProjectManageActivity and clears them. The constructor looks each
 * one up by id in the source view, and unbind sets them back to null.
 */
package com.zennerel.manager.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennerel.manager.R;
import com.zennerel.manager.view.pullview.SuperSwipeRefreshLayout;

/**
 * <p/>
 * 项目管理页面
 */
public class ProjectManageActivity_ViewBinding implements Unbinder {
  private ProjectManageActivity target;

  /**
   * findRequiredViewAsType throws if an id is missing or has another view type, naming the quoted
   * field in the message.
   */
  @UiThread
  public ProjectManageActivity_ViewBinding(ProjectManageActivity target, View source) {
    this.target = target;

    target.rvProjectManageList = Utils.findRequiredViewAsType(source, R.id.rv_project_manage_list, "field 'rvProjectManageList'", RecyclerView.class);
    target.llVaryContent = Utils.findRequiredViewAsType(source, R.id.vary_content, "field 'llVaryContent'", LinearLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'swipeRefreshLayout'", SuperSwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProjectManageActivity target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvProjectManageList = null;
    target.llVaryContent = null;
    target.swipeRefreshLayout = null;
  }
}
