/*
 * Wires each of the seven view fields of AssignUsersListAdapter.ItemViewHolder to its view in the
 * inflated row, and clears them again on unbind. The constructor looks up every view by resource
 * id through ButterKnife's Utils helpers; the quoted field names are only used to describe a
 * failed lookup. unbind drops the holder reference before nulling the fields, so the bindings can
 * be cleared only once.
 */
package com.zennerel.manager.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennerel.manager.R;

import core.base.views.imageview.CircleImageView;

public class AssignUsersListAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and set back to null by unbind; a null value here is what marks the
   * bindings as already cleared.
   */
  private AssignUsersListAdapter.ItemViewHolder holder;

  @UiThread
  public AssignUsersListAdapter$ItemViewHolder_ViewBinding(AssignUsersListAdapter.ItemViewHolder holder,
      View source) {
    this.holder = holder;

    holder.checkedUser = Utils.findRequiredViewAsType(source, R.id.cb_checked_user, "field 'checkedUser'", CheckBox.class);
    holder.userAvatar = Utils.findRequiredViewAsType(source, R.id.civ_user_avatar, "field 'userAvatar'", CircleImageView.class);
    holder.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    holder.tvUserMobile = Utils.findRequiredViewAsType(source, R.id.tv_user_mobile, "field 'tvUserMobile'", TextView.class);
    holder.tvAssignState = Utils.findRequiredViewAsType(source, R.id.tv_assign_state, "field 'tvAssignState'", TextView.class);
    holder.tvToStoresNum = Utils.findRequiredViewAsType(source, R.id.tv_to_stores_num, "field 'tvToStoresNum'", TextView.class);
    holder.dividerLine = Utils.findRequiredView(source, R.id.divider_line, "field 'dividerLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AssignUsersListAdapter.ItemViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing the reference before the fields makes any second unbind call hit the
    // IllegalStateException above.
    this.holder = null;

    holder.checkedUser = null;
    holder.userAvatar = null;
    holder.tvUserName = null;
    holder.tvUserMobile = null;
    holder.tvAssignState = null;
    holder.tvToStoresNum = null;
    holder.dividerLine = null;
  }
}
