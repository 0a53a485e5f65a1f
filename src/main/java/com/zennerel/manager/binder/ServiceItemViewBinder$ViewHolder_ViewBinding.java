/*
 * Wires the four annotated fields of ServiceItemViewBinder.ViewHolder to their views and later
 * clears them. The constructor looks up each id in source, and unbind nulls the fields and drops
 * the target.
 */
package com.zennerel.manager.binder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennerel.manager.R;

public class ServiceItemViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private ServiceItemViewBinder.ViewHolder target;

  @UiThread
  public ServiceItemViewBinder$ViewHolder_ViewBinding(ServiceItemViewBinder.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // field name goes into that error message.
    target.titleLinear = Utils.findRequiredViewAsType(source, R.id.linear_title, "field 'titleLinear'", LinearLayout.class);
    target.tvPackageName = Utils.findRequiredViewAsType(source, R.id.tv_package_name, "field 'tvPackageName'", TextView.class);
    target.dividerLine = Utils.findRequiredView(source, R.id.view_divider_line, "field 'dividerLine'");
    target.ivItemKind = Utils.findRequiredViewAsType(source, R.id.iv_item_kind, "field 'ivItemKind'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceItemViewBinder.ViewHolder target = this.target;
    // A second unbind call throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLinear = null;
    target.tvPackageName = null;
    target.dividerLine = null;
    target.ivItemKind = null;
  }
}
