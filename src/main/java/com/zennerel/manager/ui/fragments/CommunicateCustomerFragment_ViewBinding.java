/*
 * Connects the fragment's grid, add button and scroll container fields to views in its inflated
 * layout, and routes add-button clicks to the fragment's onClick. unbind clears the fields and
 * detaches the click listener, and it can run only once.
 */
package com.zennerel.manager.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennerel.manager.R;

import core.base.views.grid.GridLayoutList;

public class CommunicateCustomerFragment_ViewBinding implements Unbinder {
  private CommunicateCustomerFragment target;

  /**
   * Kept so unbind can remove the click listener from the same button it was set on.
   */
  private View btnAddView;

  @UiThread
  public CommunicateCustomerFragment_ViewBinding(final CommunicateCustomerFragment target, View source) {
    this.target = target;

    View view;
    target.mGlData = Utils.findRequiredViewAsType(source, R.id.communicate_customer_GlData, "field 'mGlData'", GridLayoutList.class);
    // The button is looked up once and used both for the mBtnAdd field and as the click source.
    view = Utils.findRequiredView(source, R.id.communicate_customer_BtnAdd, "field 'mBtnAdd' and method 'onClick'");
    target.mBtnAdd = Utils.castView(view, R.id.communicate_customer_BtnAdd, "field 'mBtnAdd'", Button.class);
    btnAddView = view;
    // The click goes through DebouncingOnClickListener before reaching onClick with the clicked
    // view, whose id onClick switches on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.scrollContainer = Utils.findRequiredViewAsType(source, R.id.vary_content, "field 'scrollContainer'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunicateCustomerFragment target = this.target;
    // A second unbind finds the target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGlData = null;
    target.mBtnAdd = null;
    target.scrollContainer = null;

    // Removing the listener drops its reference to the fragment, which the listener captured as a
    // final variable.
    btnAddView.setOnClickListener(null);
    btnAddView = null;
  }
}
