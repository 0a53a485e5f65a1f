/*
 * Finds the tab layout and view pager in TaskManageActivity's layout and stores them in mTab and
 * mVp. unbind nulls both and throws if it runs a second time. No click listeners are bound here,
 * so there is nothing else to clear.
 */
package com.zennerel.manager.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.zennerel.manager.R;

public class TaskManageActivity_ViewBinding implements Unbinder {
  private TaskManageActivity target;

  @UiThread
  public TaskManageActivity_ViewBinding(TaskManageActivity target, View source) {
    this.target = target;

    // Required lookups: a missing id or a view of another type throws with the quoted field
    // description.
    target.mTab = Utils.findRequiredViewAsType(source, R.id.tab_title_bar, "field 'mTab'", SlidingTabLayout.class);
    target.mVp = Utils.findRequiredViewAsType(source, R.id.vp_combo_service, "field 'mVp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskManageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTab = null;
    target.mVp = null;
  }
}
