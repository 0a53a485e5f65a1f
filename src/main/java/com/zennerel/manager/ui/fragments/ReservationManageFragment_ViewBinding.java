/*
 * Binds the reservation RecyclerView of ReservationManageFragment into its field when constructed
 * and clears it on unbind; construction is marked for the UI thread.
 */
package com.zennerel.manager.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennerel.manager.R;

public class ReservationManageFragment_ViewBinding implements Unbinder {
  private ReservationManageFragment fragment;

  @UiThread
  public ReservationManageFragment_ViewBinding(ReservationManageFragment fragment, View source) {
    this.fragment = fragment;
    // Butter Knife throws if the layout has no view with this id or the view is not a
    // RecyclerView.
    fragment.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_reservation_manage, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReservationManageFragment fragment = this.fragment;
    // The reference is dropped on the first call, so calling unbind twice throws.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    fragment.recyclerView = null;
  }
}
