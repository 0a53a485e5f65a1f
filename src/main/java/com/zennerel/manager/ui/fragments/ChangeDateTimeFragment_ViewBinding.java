/*
 * Connects the fragment's two view fields to views in its inflated layout, and clears them again
 * on unbind. The constructor looks up each id as a required view of the stated type. unbind works
 * only once: a second call throws IllegalStateException because the target reference is already
 * null.
 */
package com.zennerel.manager.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennerel.manager.R;

import core.base.views.grid.GridLayoutList;

public class ChangeDateTimeFragment_ViewBinding implements Unbinder {
  private ChangeDateTimeFragment target;

  @UiThread
  public ChangeDateTimeFragment_ViewBinding(ChangeDateTimeFragment target, View source) {
    this.target = target;

    target.mGllData = Utils.findRequiredViewAsType(source, R.id.reserve_date_time_GllData, "field 'mGllData'", GridLayoutList.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.vary_content, "field 'llContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeDateTimeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGllData = null;
    target.llContainer = null;
  }
}
