/*
 * Connects WaittingReplayFragment's three @BindView fields to views looked up by id in an inflated
 * layout, and sets them back to null when unbound.
 */
package com.zennerel.manager.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennerel.manager.R;
import com.zennerel.manager.view.pullview.SuperSwipeRefreshLayout;

public class WaittingReplayFragment_ViewBinding implements Unbinder {
  private WaittingReplayFragment target;

  /**
   * Each lookup throws if its id is missing from the source view or the view has a different type,
   * so the layout must contain all three ids.
   */
  @UiThread
  public WaittingReplayFragment_ViewBinding(WaittingReplayFragment target, View source) {
    this.target = target;

    target.lvWaittingComment = Utils.findRequiredViewAsType(source, R.id.lv_waitting_comment, "field 'lvWaittingComment'", ListView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'swipeRefreshLayout'", SuperSwipeRefreshLayout.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.vary_content, "field 'llContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WaittingReplayFragment target = this.target;
    // unbind works only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting these fields to null releases the fragment's references to the views.
    target.lvWaittingComment = null;
    target.swipeRefreshLayout = null;
    target.llContainer = null;
  }
}
