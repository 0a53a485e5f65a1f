/*
 * Binds ResetPasswordActivity's seven view fields to their layout ids and routes clicks on the
 * three eye icons and the reset button to the activity's onClick. The four clickable views are
 * also held here, so unbind can remove their listeners after clearing the activity's fields;
 * unbind throws if it is called a second time.
 */
package com.zennerel.manager.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennerel.manager.R;

public class ResetPasswordActivity_ViewBinding implements Unbinder {
  private ResetPasswordActivity target;

  private View ivOldPwdVisibleView;

  private View ivNewPwdVisibleView;

  private View ivConfirmPwdVisibleView;

  private View btnResetPasswordView;

  @UiThread
  public ResetPasswordActivity_ViewBinding(final ResetPasswordActivity target, View source) {
    this.target = target;

    // The three inputs get no listener here; the activity adds its own text watchers, so unbind
    // does not remove them.
    target.etOldPassword = Utils.findRequiredViewAsType(source, R.id.et_old_pwd, "field 'etOldPassword'", EditText.class);
    target.etNewPassword = Utils.findRequiredViewAsType(source, R.id.et_new_pwd, "field 'etNewPassword'", EditText.class);
    target.etConfirmNewPassword = Utils.findRequiredViewAsType(source, R.id.et_confirm_new_pwd, "field 'etConfirmNewPassword'", EditText.class);
    View view;
    // The lookup throws with a message naming both the field and the method if the id is missing
    // or the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_old_pwd_visible, "field 'ivOldPwdVisible' and method 'onClick'");
    target.ivOldPwdVisible = Utils.castView(view, R.id.iv_old_pwd_visible, "field 'ivOldPwdVisible'", ImageView.class);
    ivOldPwdVisibleView = view;
    // Debounced, so a burst of rapid taps on an eye icon does not run onClick twice and flip the
    // mask straight back.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_new_pwd_visible, "field 'ivNewPwdVisible' and method 'onClick'");
    target.ivNewPwdVisible = Utils.castView(view, R.id.iv_new_pwd_visible, "field 'ivNewPwdVisible'", ImageView.class);
    ivNewPwdVisibleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_confirm_pwd_visible, "field 'ivConfirmPwdVisible' and method 'onClick'");
    target.ivConfirmPwdVisible = Utils.castView(view, R.id.iv_confirm_pwd_visible, "field 'ivConfirmPwdVisible'", ImageView.class);
    ivConfirmPwdVisibleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_reset_password, "field 'btnResetPassword' and method 'onClick'");
    target.btnResetPassword = Utils.castView(view, R.id.btn_reset_password, "field 'btnResetPassword'", Button.class);
    btnResetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Because the target is copied to a local and the field is cleared, a second unbind throws
    // IllegalStateException before it touches any view.
    ResetPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etOldPassword = null;
    target.etNewPassword = null;
    target.etConfirmNewPassword = null;
    target.ivOldPwdVisible = null;
    target.ivNewPwdVisible = null;
    target.ivConfirmPwdVisible = null;
    target.btnResetPassword = null;

    // Detaching the listeners drops their references to the activity, which would otherwise stay
    // reachable through these views.
    ivOldPwdVisibleView.setOnClickListener(null);
    ivOldPwdVisibleView = null;
    ivNewPwdVisibleView.setOnClickListener(null);
    ivNewPwdVisibleView = null;
    ivConfirmPwdVisibleView.setOnClickListener(null);
    ivConfirmPwdVisibleView = null;
    btnResetPasswordView.setOnClickListener(null);
    btnResetPasswordView = null;
  }
}
