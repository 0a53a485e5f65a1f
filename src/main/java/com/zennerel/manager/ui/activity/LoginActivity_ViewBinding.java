/*
 * Binds LoginActivity's four annotated fields to layout views and sends clicks on four views to
 * its single onClick method, which switches on the view id. The quick-login and forgot-password
 * views get only a listener and no field. Views with listeners are kept so that unbind can detach
 * them. unbind clears everything and throws if called a second time.
 */
package com.zennerel.manager.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennerel.manager.R;
import com.zennerel.manager.view.ClearEditText;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View ivPwdVisibleView;
  private View btnLoginView;
  private View tvLoginFastView;
  private View tvForgetView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and the description names the field and method
    // that needed the view.
    view = Utils.findRequiredView(source, R.id.login_IvPwdVisible, "field 'ivPwdVisible' and method 'onClick'");
    target.ivPwdVisible = Utils.castView(view, R.id.login_IvPwdVisible, "field 'ivPwdVisible'", ImageView.class);
    ivPwdVisibleView = view;
    // Debounced, so a quick second tap does not call onClick again; on the login button that
    // second call would otherwise send a second login request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.login_EtPhone, "field 'etPhone'", ClearEditText.class);
    target.etPassWord = Utils.findRequiredViewAsType(source, R.id.login_EtPwd, "field 'etPassWord'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.login_BtnLogin, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = Utils.castView(view, R.id.login_BtnLogin, "field 'btnLogin'", Button.class);
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Method-only binding: the view is looked up just to attach the listener.
    view = Utils.findRequiredView(source, R.id.login_TvLoginFast, "method 'onClick'");
    tvLoginFastView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_TvForget, "method 'onClick'");
    tvForgetView = view;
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
    LoginActivity target = this.target;
    // Clearing target first means a repeated unbind throws instead of nulling the views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPwdVisible = null;
    target.etPhone = null;
    target.etPassWord = null;
    target.btnLogin = null;

    // Detaching the listeners removes their captured reference to the activity.
    ivPwdVisibleView.setOnClickListener(null);
    ivPwdVisibleView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    tvLoginFastView.setOnClickListener(null);
    tvLoginFastView = null;
    tvForgetView.setOnClickListener(null);
    tvForgetView = null;
  }
}
