/*
 * Binds the view with id rv_beautician_home_menu from the source view into
 * BeauticianFragment.recyclerView, and clears that field on unbind. findRequiredViewAsType fails
 * if that view is missing.
 */
package com.zennerel.manager.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennerel.manager.R;

public class BeauticianFragment_ViewBinding implements Unbinder {
  private BeauticianFragment target;

  @UiThread
  public BeauticianFragment_ViewBinding(BeauticianFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_beautician_home_menu, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BeauticianFragment target = this.target;
    // A second unbind throws, because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
