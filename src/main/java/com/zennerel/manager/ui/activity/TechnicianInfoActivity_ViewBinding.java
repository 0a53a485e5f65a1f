/*
 * Finds the web view in TechnicianInfoActivity's layout and stores it in webTechnicianDetail;
 * unbind nulls it and throws if it runs a second time.
 */
package com.zennerel.manager.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennerel.manager.R;
import com.zennerel.manager.util.MddWebView;

public class TechnicianInfoActivity_ViewBinding implements Unbinder {
  private TechnicianInfoActivity target;

  @UiThread
  public TechnicianInfoActivity_ViewBinding(TechnicianInfoActivity target, View source) {
    this.target = target;

    // Required lookup: a missing id or a view that is not an MddWebView throws with this
    // description.
    target.webTechnicianDetail = Utils.findRequiredViewAsType(source, R.id.web_technician_detail, "field 'webTechnicianDetail'", MddWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TechnicianInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webTechnicianDetail = null;
  }
}
