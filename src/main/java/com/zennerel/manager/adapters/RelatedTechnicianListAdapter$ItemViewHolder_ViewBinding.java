/*
 * Finds each view of a technician row by id in the given root and assigns it to the holder's
 * fields; unbind sets all nine fields back to null. Unbind works only once: the holder reference
 * is cleared first, so a second call throws IllegalStateException.
 */
package com.zennerel.manager.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennerel.manager.R;

import core.base.views.imageview.CircleImageView;

public class RelatedTechnicianListAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind. The null check at the start of unbind relies on this.
   */
  private RelatedTechnicianListAdapter.ItemViewHolder target;

  @UiThread
  public RelatedTechnicianListAdapter$ItemViewHolder_ViewBinding(RelatedTechnicianListAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws when the id is absent or the view is not of the given class, and quotes
    // the field name in the message.
    target.checked = Utils.findRequiredViewAsType(source, R.id.cb_checked_technician, "field 'checked'", CheckBox.class);
    // The avatar is read as a CircleImageView, so the layout must declare that class at this id or
    // binding throws.
    target.ivTechnicianAvatar = Utils.findRequiredViewAsType(source, R.id.iv_technician_avatar, "field 'ivTechnicianAvatar'", CircleImageView.class);
    target.tvTechnicianName = Utils.findRequiredViewAsType(source, R.id.tv_technician_name, "field 'tvTechnicianName'", TextView.class);
    target.rbScoreStar = Utils.findRequiredViewAsType(source, R.id.rb_score_star, "field 'rbScoreStar'", RatingBar.class);
    target.tvTagOne = Utils.findRequiredViewAsType(source, R.id.tv_tag_one, "field 'tvTagOne'", TextView.class);
    target.tvTagTwo = Utils.findRequiredViewAsType(source, R.id.tv_tag_two, "field 'tvTagTwo'", TextView.class);
    target.tvReserveCount = Utils.findRequiredViewAsType(source, R.id.tv_reserve_count, "field 'tvReserveCount'", TextView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    // The divider only needs to be a plain View, so no class is checked for it.
    target.dividerLine = Utils.findRequiredView(source, R.id.divider_line, "field 'dividerLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    RelatedTechnicianListAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checked = null;
    target.ivTechnicianAvatar = null;
    target.tvTechnicianName = null;
    target.rbScoreStar = null;
    target.tvTagOne = null;
    target.tvTagTwo = null;
    target.tvReserveCount = null;
    target.tvScore = null;
    target.dividerLine = null;
  }
}
