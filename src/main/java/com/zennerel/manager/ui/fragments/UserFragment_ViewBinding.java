/*
 * Wires UserFragment's sign-out button to its clickEvent method and removes that listener on
 * unbind.
 */
package com.zennerel.manager.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennerel.manager.R;

public class UserFragment_ViewBinding implements Unbinder {
  private UserFragment target;

  private View signOutButton;

  @UiThread
  public UserFragment_ViewBinding(final UserFragment target, View source) {
    this.target = target;

    signOutButton = Utils.findRequiredView(source, R.id.btn_sign_out, "method 'clickEvent'");
    // DebouncingOnClickListener ignores taps that arrive before the previous one has been handled,
    // then forwards the clicked view to clickEvent.
    signOutButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickEvent(clickedView);
      }
    });
  }

  @Override
  @CallSuper public void unbind() {
    UserFragment target = this.target;
    // A second unbind throws because target is cleared on the first one. Removing the listener
    // keeps the button from holding a reference to the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    signOutButton.setOnClickListener(null);
    signOutButton = null;
  }
}
