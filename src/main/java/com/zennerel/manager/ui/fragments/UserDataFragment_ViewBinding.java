/*
 * Connects UserDataFragment.mGlData to the grid view found by id under the given root view, and
 * clears that field again on unbind.
 */
package com.zennerel.manager.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennerel.manager.R;

import core.base.views.grid.GridLayoutList;

public class UserDataFragment_ViewBinding implements Unbinder {
  private UserDataFragment fragment;

  @UiThread
  public UserDataFragment_ViewBinding(UserDataFragment fragment, View source) {
    this.fragment = fragment;
    fragment.mGlData = Utils.findRequiredViewAsType(source, R.id.user_data_GlData, "field 'mGlData'", GridLayoutList.class);
  }

  @Override
  @CallSuper public void unbind() {
    UserDataFragment fragment = this.fragment;
    // The fragment reference is nulled on the first unbind, so a second call throws instead of
    // clearing twice.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    fragment.mGlData = null;
  }
}
