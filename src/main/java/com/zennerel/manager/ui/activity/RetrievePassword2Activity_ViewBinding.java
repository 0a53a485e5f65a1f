/*
 * Connects RetrievePassword2Activity to its layout: the constructor looks up each required view by
 * ID into the activity's fields and routes clicks on the two eye icons and the reset button to the
 * activity's onClick. The clickable views are also kept here so that unbind can detach their
 * listeners and drop every reference, after which a second unbind call throws.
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

public class RetrievePassword2Activity_ViewBinding implements Unbinder {
  /**
   * Cleared first in unbind; a null value marks the bindings as already released.
   */
  private RetrievePassword2Activity target;

  private View viewPwdVisible;

  private View viewConfirmPwdVisible;

  private View viewResetPassword;

  @UiThread
  public RetrievePassword2Activity_ViewBinding(final RetrievePassword2Activity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw with the quoted description if the ID is missing from the layout or
    // the view has another type, so a layout change fails at binding time.
    target.etNewPassword = Utils.findRequiredViewAsType(source, R.id.et_new_pwd, "field 'etNewPassword'", ClearEditText.class);
    target.etConfirmNewPassword = Utils.findRequiredViewAsType(source, R.id.et_confirm_new_pwd, "field 'etConfirmNewPassword'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.iv_pwd_visible, "field 'ivPwdVisible' and method 'onClick'");
    target.ivPwdVisible = Utils.castView(view, R.id.iv_pwd_visible, "field 'ivPwdVisible'", ImageView.class);
    viewPwdVisible = view;
    // The debouncing listener ignores a repeated click that arrives before the previous one has
    // been released on the main thread, which limits rapid double taps on the icons and the reset
    // button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_confirm_pwd_visible, "field 'ivConfirmPwdVisible' and method 'onClick'");
    target.ivConfirmPwdVisible = Utils.castView(view, R.id.iv_confirm_pwd_visible, "field 'ivConfirmPwdVisible'", ImageView.class);
    viewConfirmPwdVisible = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_reset_password, "field 'btnResetPassword' and method 'onClick'");
    target.btnResetPassword = Utils.castView(view, R.id.btn_reset_password, "field 'btnResetPassword'", Button.class);
    viewResetPassword = view;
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
    RetrievePassword2Activity target = this.target;
    // A null target means unbind already ran, so a second call fails here instead of touching
    // cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etNewPassword = null;
    target.etConfirmNewPassword = null;
    target.ivPwdVisible = null;
    target.ivConfirmPwdVisible = null;
    target.btnResetPassword = null;

    // Removing the listeners stops the views from keeping this binding, and through it the
    // activity, reachable.
    viewPwdVisible.setOnClickListener(null);
    viewPwdVisible = null;
    viewConfirmPwdVisible.setOnClickListener(null);
    viewConfirmPwdVisible = null;
    viewResetPassword.setOnClickListener(null);
    viewResetPassword = null;
  }
}
