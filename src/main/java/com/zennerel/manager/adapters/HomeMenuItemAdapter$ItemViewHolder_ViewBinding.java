/*
 * Binds the menu cell's icon, name and unread-dot views by id onto ItemViewHolder's fields, and
 * unbind nulls them; a second unbind throws because the first one clears the target.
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

public class HomeMenuItemAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private HomeMenuItemAdapter.ItemViewHolder target;

  @UiThread
  public HomeMenuItemAdapter$ItemViewHolder_ViewBinding(HomeMenuItemAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.menuIcon = Utils.findRequiredViewAsType(source, R.id.iv_menu_icon, "field 'menuIcon'", ImageView.class);
    target.tvMenuName = Utils.findRequiredViewAsType(source, R.id.tv_menu_name, "field 'tvMenuName'", TextView.class);
    // The dot is bound as a plain View with no cast; the holder only toggles its visibility.
    target.dotView = Utils.findRequiredView(source, R.id.view_dot, "field 'dotView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeMenuItemAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.menuIcon = null;
    target.tvMenuName = null;
    target.dotView = null;
  }
}
