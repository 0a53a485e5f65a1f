/*
 * Binds the two view fields of BeauticianLevelAdapter.ItemViewHolder, the level text and the
 * divider, by resource id, and clears them on unbind. unbind can run only once for each binding
 * instance.
 */
package com.zennerel.manager.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennerel.manager.R;

public class BeauticianLevelAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null means the bindings are already cleared.
   */
  private BeauticianLevelAdapter.ItemViewHolder holder;

  @UiThread
  public BeauticianLevelAdapter$ItemViewHolder_ViewBinding(BeauticianLevelAdapter.ItemViewHolder holder,
      View source) {
    this.holder = holder;

    holder.tvBeauticianLevel = Utils.findRequiredViewAsType(source, R.id.tv_beautician_level, "field 'tvBeauticianLevel'", TextView.class);
    holder.dividerLine = Utils.findRequiredView(source, R.id.divider_line, "field 'dividerLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BeauticianLevelAdapter.ItemViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Dropping the reference first makes a repeated unbind throw instead of clearing the fields
    // twice.
    this.holder = null;

    holder.tvBeauticianLevel = null;
    holder.dividerLine = null;
  }
}
