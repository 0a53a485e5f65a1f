/*
 * Binds OuterHomeFragment's fragmentContainer to the FrameLayout with id fragment_container in the
 * given root view, and nulls it again in unbind.
 */
package com.zennerel.manager.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennerel.manager.R;

public class OuterHomeFragment_ViewBinding implements Unbinder {
  private OuterHomeFragment target;

  @UiThread
  public OuterHomeFragment_ViewBinding(OuterHomeFragment target, View source) {
    this.target = target;

    target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'fragmentContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OuterHomeFragment target = this.target;
    // target is cleared before the field, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragmentContainer = null;
  }
}
