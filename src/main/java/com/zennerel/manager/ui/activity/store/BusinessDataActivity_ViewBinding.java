/*
 * Binds BusinessDataActivity's web view by id and clears that field in unbind, which throws if
 * called a second time.
 */
package com.zennerel.manager.ui.activity.store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennerel.manager.R;
import com.zennerel.manager.util.MddWebView;

public class BusinessDataActivity_ViewBinding implements Unbinder {
  private BusinessDataActivity target;

  @UiThread
  public BusinessDataActivity_ViewBinding(BusinessDataActivity target, View source) {
    this.target = target;

    // The required lookup throws if the id is missing or the view is not an MddWebView.
    target.webBusinessData = Utils.findRequiredViewAsType(source, R.id.web_business_data, "field 'webBusinessData'", MddWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BusinessDataActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webBusinessData = null;
  }
}
