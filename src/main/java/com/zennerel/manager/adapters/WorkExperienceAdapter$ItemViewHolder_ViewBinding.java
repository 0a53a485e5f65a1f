/*
 * Connects the WorkExperienceAdapter.ItemViewHolder fields to the views of one inflated row and
 * later releases them. The constructor looks up the divider, the delete icon and three text views
 * by id in the source view. ButterKnife's Utils calls throw if an id is missing or has the wrong
 * type, so the layout must contain all five. unbind clears every field and may run only once.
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

public class WorkExperienceAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private WorkExperienceAdapter.ItemViewHolder target;

  @UiThread
  public WorkExperienceAdapter$ItemViewHolder_ViewBinding(WorkExperienceAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.workDividerLine = Utils.findRequiredView(source, R.id.work_divider_line, "field 'workDividerLine'");
    target.deleteIcon = Utils.findRequiredViewAsType(source, R.id.iv_experience_delete, "field 'deleteIcon'", ImageView.class);
    target.tvWorkTime = Utils.findRequiredViewAsType(source, R.id.tv_work_time, "field 'tvWorkTime'", TextView.class);
    target.tvLevelLabel = Utils.findRequiredViewAsType(source, R.id.tv_level_label, "field 'tvLevelLabel'", TextView.class);
    target.tvStoreName = Utils.findRequiredViewAsType(source, R.id.tv_store_name, "field 'tvStoreName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkExperienceAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes a second unbind call hit the exception above.
    this.target = null;

    target.workDividerLine = null;
    target.deleteIcon = null;
    target.tvWorkTime = null;
    target.tvLevelLabel = null;
    target.tvStoreName = null;
  }
}
