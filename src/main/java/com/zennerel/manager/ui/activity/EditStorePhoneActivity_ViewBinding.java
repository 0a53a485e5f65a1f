/*
 * Binds EditStorePhoneActivity's etPhone field to the et_phone EditText under source, which must
 * exist and be an EditText or the lookup throws. unbind clears the field and throws if the binding
 * was already cleared.
 */
package com.zennerel.manager.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennerel.manager.R;

public class EditStorePhoneActivity_ViewBinding implements Unbinder {
  private EditStorePhoneActivity target;

  @UiThread
  public EditStorePhoneActivity_ViewBinding(EditStorePhoneActivity target, View source) {
    this.target = target;

    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditStorePhoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
  }
}
