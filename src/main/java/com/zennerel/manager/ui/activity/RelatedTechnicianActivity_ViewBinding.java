/*
 * Connects a RelatedTechnicianActivity to its layout. The constructor finds each view by id in
 * source, casts it to the field's type and stores it on the activity. It also gives the select-all
 * checkbox and the submit button debounced click listeners that call the activity's onClick.
 * unbind nulls those fields and removes both listeners, and it throws if called a second time.
 */
package com.zennerel.manager.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennerel.manager.R;

public class RelatedTechnicianActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; null means the bindings are gone.
   */
  private RelatedTechnicianActivity target;

  private View viewCheckedAll;

  /**
   * Kept apart from the activity's field so unbind can still reach the view to remove its
   * listener.
   */
  private View viewRelatedTechnician;

  /**
   * Every lookup here is required, so a layout lacking any of these ids fails at bind time with
   * the field named in the message.
   */
  @UiThread
  public RelatedTechnicianActivity_ViewBinding(final RelatedTechnicianActivity target, View source) {
    this.target = target;

    View view;
    target.ivProjectImg = Utils.findRequiredViewAsType(source, R.id.iv_project_img, "field 'ivProjectImg'", ImageView.class);
    target.tvProjectName = Utils.findRequiredViewAsType(source, R.id.tv_project_name, "field 'tvProjectName'", TextView.class);
    target.tvDiscountPrice = Utils.findRequiredViewAsType(source, R.id.tv_discount_price, "field 'tvDiscountPrice'", TextView.class);
    target.tvOriginalPrice = Utils.findRequiredViewAsType(source, R.id.tv_original_price, "field 'tvOriginalPrice'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_related_technician_list, "field 'recyclerView'", RecyclerView.class);
    target.llVaryContent = Utils.findRequiredViewAsType(source, R.id.vary_content, "field 'llVaryContent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.cb_checked_all, "field 'checkedAll' and method 'onClick'");
    target.checkedAll = Utils.castView(view, R.id.cb_checked_all, "field 'checkedAll'", CheckBox.class);
    viewCheckedAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The submit button; its click leads the activity to commit the ticked technicians.
    view = Utils.findRequiredView(source, R.id.btn_related_technician, "field 'btnRelatedTechnician' and method 'onClick'");
    target.btnRelatedTechnician = Utils.castView(view, R.id.btn_related_technician, "field 'btnRelatedTechnician'", Button.class);
    viewRelatedTechnician = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Bound after the listeners; this binding attaches no behavior to it.
    target.linearEmptyView = Utils.findRequiredViewAsType(source, R.id.linear_empty_view, "field 'linearEmptyView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RelatedTechnicianActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivProjectImg = null;
    target.tvProjectName = null;
    target.tvDiscountPrice = null;
    target.tvOriginalPrice = null;
    target.recyclerView = null;
    target.llVaryContent = null;
    target.checkedAll = null;
    target.btnRelatedTechnician = null;
    target.linearEmptyView = null;

    // Removing the listeners stops later clicks from reaching an activity whose fields are now
    // null.
    viewCheckedAll.setOnClickListener(null);
    viewCheckedAll = null;
    viewRelatedTechnician.setOnClickListener(null);
    viewRelatedTechnician = null;
  }
}
