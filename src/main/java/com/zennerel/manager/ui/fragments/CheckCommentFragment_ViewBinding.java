/*
 * Connects the fragment's list, swipe layout and content container fields to views in its inflated
 * layout, and clears them on unbind. Each lookup requires the id to exist with the stated type.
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

public class CheckCommentFragment_ViewBinding implements Unbinder {
  private CheckCommentFragment target;

  @UiThread
  public CheckCommentFragment_ViewBinding(CheckCommentFragment target, View source) {
    this.target = target;

    target.lvCheckComment = Utils.findRequiredViewAsType(source, R.id.lv_check_comment, "field 'lvCheckComment'", ListView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'swipeRefreshLayout'", SuperSwipeRefreshLayout.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.vary_content, "field 'llContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckCommentFragment target = this.target;
    // unbind works only once. The target reference is nulled before the fields are cleared, so a
    // second call finds null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvCheckComment = null;
    target.swipeRefreshLayout = null;
    target.llContainer = null;
  }
}
