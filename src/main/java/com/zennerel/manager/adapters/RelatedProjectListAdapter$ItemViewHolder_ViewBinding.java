/*
 * Looks up each view of a project row by id in the given root view and stores it in the holder's
 * fields, then sets those fields back to null on unbind. Construction fills the holder, and unbind
 * can run only once because a second call throws.
 */
package com.zennerel.manager.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennerel.manager.R;

public class RelatedProjectListAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. It becomes null once unbind has run, which is how a repeated unbind
   * is detected.
   */
  private RelatedProjectListAdapter.ItemViewHolder target;

  @UiThread
  public RelatedProjectListAdapter$ItemViewHolder_ViewBinding(RelatedProjectListAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // class. The quoted field name is used in that error message.
    target.cbProject = Utils.findRequiredViewAsType(source, R.id.cb_checked_project, "field 'cbProject'", CheckBox.class);
    target.ivProjectImg = Utils.findRequiredViewAsType(source, R.id.iv_project_img, "field 'ivProjectImg'", ImageView.class);
    target.tvProjectName = Utils.findRequiredViewAsType(source, R.id.tv_project_name, "field 'tvProjectName'", TextView.class);
    target.tvServiceTime = Utils.findRequiredViewAsType(source, R.id.tv_service_time, "field 'tvServiceTime'", TextView.class);
    target.tvReservePersonCount = Utils.findRequiredViewAsType(source, R.id.tv_reserve_person_count, "field 'tvReservePersonCount'", TextView.class);
    // The divider is kept as a plain View, so no class is checked for it.
    target.dividerLine = Utils.findRequiredView(source, R.id.divider_line, "field 'dividerLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    RelatedProjectListAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later unbind call hits the exception above.
    this.target = null;

    target.cbProject = null;
    target.ivProjectImg = null;
    target.tvProjectName = null;
    target.tvServiceTime = null;
    target.tvReservePersonCount = null;
    target.dividerLine = null;
  }
}
