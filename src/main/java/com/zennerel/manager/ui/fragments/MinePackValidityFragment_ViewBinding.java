/*
 * Looks up the fragment's list, swipe layout and content container by id in the source view and
 * stores them in its package-private fields; unbind clears those fields again.
 * Utils.findRequiredViewAsType throws if an id is missing or its view has another type.
 */
package com.zennerel.manager.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennerel.manager.R;
import com.zennerel.manager.view.pullview.SuperSwipeRefreshLayout;

public class MinePackValidityFragment_ViewBinding implements Unbinder {
  private MinePackValidityFragment target;

  @UiThread
  public MinePackValidityFragment_ViewBinding(MinePackValidityFragment target, View source) {
    // Remembered so that unbind can null the same fragment's fields.
    this.target = target;

    target.minePackRvMain = Utils.findRequiredViewAsType(source, R.id.mine_pack_RvMain, "field 'minePackRvMain'", RecyclerView.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.vary_content, "field 'llContainer'", LinearLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'swipeRefreshLayout'", SuperSwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MinePackValidityFragment target = this.target;
    // Calling unbind twice throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.minePackRvMain = null;
    target.llContainer = null;
    target.swipeRefreshLayout = null;
  }
}
