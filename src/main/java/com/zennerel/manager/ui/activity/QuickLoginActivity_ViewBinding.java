/*
 * Binds the quick-login screen's views into the activity's fields and wires its two buttons to
 * target.onClick; unbind reverses both. The source view must already contain all four ids, because
 * every lookup is required and a missing or wrongly typed view throws with the quoted field name
 * in the message.
 */
package com.zennerel.manager.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennerel.manager.R;
import com.zennerel.manager.view.ClearEditText;

/**
 * ButterKnife binding of QuickLoginActivity (what butterknife-compiler generates): the four views,
 * and both buttons' clicks routed to target.onClick.
 */
public class QuickLoginActivity_ViewBinding implements Unbinder {
  private QuickLoginActivity target;

  private View viewSendVerifyCode;

  private View viewQuickLogin;

  @UiThread
  public QuickLoginActivity_ViewBinding(final QuickLoginActivity target, View source) {
    this.target = target;

    View view;
    target.etQuickPhone = Utils.findRequiredViewAsType(source, R.id.quick_login_EtPhone, "field 'etQuickPhone'", ClearEditText.class);
    target.etVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'etVerifyCode'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_quick_verify_code, "field 'btnSendVerifyCode' and method 'onClick'");
    target.btnSendVerifyCode = Utils.castView(view, R.id.btn_quick_verify_code, "field 'btnSendVerifyCode'", Button.class);
    // Kept so unbind can detach the click listener from the same view.
    viewSendVerifyCode = view;
    // Debounced: after one click is dispatched, further clicks are dropped until the main thread
    // re-enables dispatch, so a double tap sends one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_quick_login, "field 'btnQuickLogin' and method 'onClick'");
    target.btnQuickLogin = Utils.castView(view, R.id.btn_quick_login, "field 'btnQuickLogin'", Button.class);
    viewQuickLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QuickLoginActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etQuickPhone = null;
    target.etVerifyCode = null;
    target.btnSendVerifyCode = null;
    target.btnQuickLogin = null;

    // Listeners are removed so the views no longer reference the activity through the anonymous
    // listeners.
    viewSendVerifyCode.setOnClickListener(null);
    viewSendVerifyCode = null;
    viewQuickLogin.setOnClickListener(null);
    viewQuickLogin = null;
  }
}
