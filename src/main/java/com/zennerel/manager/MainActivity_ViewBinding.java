/*
 * Binds MainActivity's three @BindView fields. The constructor looks up each view by id in source
 * and casts it, and ButterKnife throws IllegalStateException when a view is missing or of the
 * wrong type. unbind clears both the fields and the stored target.
 */
package com.zennerel.manager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennerel.manager.view.tab.BottomTabLayout;
import com.zennerel.manager.view.tab.TabItemView;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.tabBottomItem03 = Utils.findRequiredViewAsType(source, R.id.tab_bottom_Item03, "field 'tabBottomItem03'", TabItemView.class);
    target.mFlMain = Utils.findRequiredViewAsType(source, R.id.tab_FlMain, "field 'mFlMain'", FrameLayout.class);
    target.mTabGroup = Utils.findRequiredViewAsType(source, R.id.tab_bottom_BottomTabGroup, "field 'mTabGroup'", BottomTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabBottomItem03 = null;
    target.mFlMain = null;
    target.mTabGroup = null;
  }
}
