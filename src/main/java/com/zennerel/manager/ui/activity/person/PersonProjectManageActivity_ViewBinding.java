/*
 * Binds the list, the content container and the swipe layout of a PersonProjectManageActivity by
 * id, failing at once if one is absent or has another type, and unbind nulls those fields again.
 * It is meant to be unbound once: a second call throws IllegalStateException because target is
 * already null.
 */
package com.zennerel.manager.ui.activity.person;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennerel.manager.R;
import com.zennerel.manager.view.pullview.SuperSwipeRefreshLayout;

public class PersonProjectManageActivity_ViewBinding implements Unbinder {
  private PersonProjectManageActivity target;

  @UiThread
  public PersonProjectManageActivity_ViewBinding(PersonProjectManageActivity target,
      View source) {
    this.target = target;

    target.rvProjectManageList = Utils.findRequiredViewAsType(source, R.id.rv_project_manage_list, "field 'rvProjectManageList'", RecyclerView.class);
    target.llVaryContent = Utils.findRequiredViewAsType(source, R.id.vary_content, "field 'llVaryContent'", LinearLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'swipeRefreshLayout'", SuperSwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonProjectManageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // this.target is cleared before the fields, so a repeated unbind stops at the guard above.
    this.target = null;

    target.rvProjectManageList = null;
    target.llVaryContent = null;
    target.swipeRefreshLayout = null;
  }
}
