/*
 * Connects ItemViewHolder's view fields to the views of one inflated list row, and later
 * disconnects them, as a ButterKnife Unbinder. The constructor looks up each view by its id in the
 * given row and assigns it to the matching holder field. unbind then releases those references.
 * The holder's constructor starts this through ButterKnife.bind, so every field is filled before
 * the adapter first binds data into the row.
 */
package com.zennerel.manager.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennerel.manager.R;

public class ProjectManageListAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are filled; unbind sets it to null, and that null is how a second
   * unbind call is detected.
   */
  private ProjectManageListAdapter.ItemViewHolder target;

  @UiThread
  public ProjectManageListAdapter$ItemViewHolder_ViewBinding(ProjectManageListAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup searches the row for the id and casts the result to the named type. The quoted
    // field text only appears in the error raised when a view is missing or has the wrong type, so
    // a layout lacking any of these ids fails here rather than at first use.
    target.ivProjectImg = Utils.findRequiredViewAsType(source, R.id.iv_project_img, "field 'ivProjectImg'", ImageView.class);
    target.tvProjectName = Utils.findRequiredViewAsType(source, R.id.tv_project_name, "field 'tvProjectName'", TextView.class);
    target.tvServiceTime = Utils.findRequiredViewAsType(source, R.id.tv_service_time, "field 'tvServiceTime'", TextView.class);
    target.tvReservePersonCount = Utils.findRequiredViewAsType(source, R.id.tv_reserve_person_count, "field 'tvReservePersonCount'", TextView.class);
    target.tvDiscountPrice = Utils.findRequiredViewAsType(source, R.id.tv_discount_price, "field 'tvDiscountPrice'", TextView.class);
    target.tvOriginalPrice = Utils.findRequiredViewAsType(source, R.id.tv_original_price, "field 'tvOriginalPrice'", TextView.class);
    target.btnCancelRelated = Utils.findRequiredViewAsType(source, R.id.btn_cancel_related, "field 'btnCancelRelated'", Button.class);
    target.btnRelatedTechnician = Utils.findRequiredViewAsType(source, R.id.btn_related_technician, "field 'btnRelatedTechnician'", Button.class);
    // The divider is kept as a plain View, so no cast is applied to it.
    target.dividerView = Utils.findRequiredView(source, R.id.divider_view, "field 'dividerView'");
    target.beautyOptionLinear = Utils.findRequiredViewAsType(source, R.id.linear_beauty_option, "field 'beautyOptionLinear'", LinearLayout.class);
    target.technicianOptionLinear = Utils.findRequiredViewAsType(source, R.id.linear_technician_option, "field 'technicianOptionLinear'", LinearLayout.class);
    target.tvRelatedState = Utils.findRequiredViewAsType(source, R.id.tv_related_state, "field 'tvRelatedState'", TextView.class);
    target.btnAddCancelRelated = Utils.findRequiredViewAsType(source, R.id.btn_add_or_cancel_related, "field 'btnAddCancelRelated'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProjectManageListAdapter.ItemViewHolder target = this.target;
    // Calling unbind a second time fails at once instead of clearing an already released holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the row's views be released even while the holder object stays
    // reachable.
    target.ivProjectImg = null;
    target.tvProjectName = null;
    target.tvServiceTime = null;
    target.tvReservePersonCount = null;
    target.tvDiscountPrice = null;
    target.tvOriginalPrice = null;
    target.btnCancelRelated = null;
    target.btnRelatedTechnician = null;
    target.dividerView = null;
    target.beautyOptionLinear = null;
    target.technicianOptionLinear = null;
    target.tvRelatedState = null;
    target.btnAddCancelRelated = null;
  }
}
