/*
 * Binds and releases the row views of EmployeeManageAdapter's view holder for ButterKnife. The
 * constructor looks up each view by id inside the source view and assigns it to the matching
 * holder field, and unbind clears those fields once.
 */
package com.zennerel.manager.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennerel.manager.R;

import core.base.views.imageview.CircleImageView;

public class EmployeeManageAdapter$EmployeeManageViewHolder_ViewBinding implements Unbinder {
  private EmployeeManageAdapter.EmployeeManageViewHolder target;

  @UiThread
  public EmployeeManageAdapter$EmployeeManageViewHolder_ViewBinding(
      EmployeeManageAdapter.EmployeeManageViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not found in source or the view is not of the
    // requested class. The quoted field name is used in that error message.
    target.ivEmployeeAvatar = Utils.findRequiredViewAsType(source, R.id.iv_employee_avatar, "field 'ivEmployeeAvatar'", CircleImageView.class);
    target.tvEmployeeName = Utils.findRequiredViewAsType(source, R.id.tv_employee_name, "field 'tvEmployeeName'", TextView.class);
    target.tvEmployeeLabel = Utils.findRequiredViewAsType(source, R.id.tv_employee_label, "field 'tvEmployeeLabel'", TextView.class);
    target.tvEmployeeMobile = Utils.findRequiredViewAsType(source, R.id.tv_employee_mobile, "field 'tvEmployeeMobile'", TextView.class);
    target.ivEmployeeManageTel = Utils.findRequiredViewAsType(source, R.id.iv_employee_manage_tel, "field 'ivEmployeeManageTel'", ImageView.class);
    // The divider is held as a plain View, so it is looked up without a type check.
    target.employeeDividerLine = Utils.findRequiredView(source, R.id.employee_divider_line, "field 'employeeDividerLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    EmployeeManageAdapter.EmployeeManageViewHolder target = this.target;
    // A second unbind fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting each field to null drops the holder's references to the row's views.
    target.ivEmployeeAvatar = null;
    target.tvEmployeeName = null;
    target.tvEmployeeLabel = null;
    target.tvEmployeeMobile = null;
    target.ivEmployeeManageTel = null;
    target.employeeDividerLine = null;
  }
}
