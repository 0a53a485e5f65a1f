/*
 * Screen where the signed-in user changes their password by entering the old password, a new one
 * and a confirmation. Each input's tag holds a Boolean that is true when its trimmed text reaches
 * the minimum length read from resources; every edit recomputes that input's tag and enables the
 * reset button only when all three are true. Pressing the button runs checkEnter and then
 * resetPassword, which sends one request per stored login entry. On success the stored list is
 * cleared, the login screen is opened and the tracked activities are finished.
 */
package com.zennerel.manager.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zennerel.manager.R;
import com.zennerel.manager.app.controller.LoginController;
import com.zennerel.manager.model.BaseEntity;
import com.zennerel.manager.model.net.LoginResp;
import com.zennerel.manager.network.HttpUtil;
import com.zennerel.manager.network.NetSubscriber;
import com.zennerel.manager.ui.base.TitleBarActivity;

import core.base.log.T;
import core.base.manager.AppManager;
import core.base.utils.LogUtil;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

public class ResetPasswordActivity extends TitleBarActivity {

  @BindView(R.id.et_old_pwd)
  protected EditText etOldPassword;
  @BindView(R.id.et_new_pwd)
  protected EditText etNewPassword;
  @BindView(R.id.et_confirm_new_pwd)
  protected EditText etConfirmNewPassword;
  @BindView(R.id.iv_old_pwd_visible)
  protected ImageView ivOldPwdVisible;
  @BindView(R.id.iv_new_pwd_visible)
  protected ImageView ivNewPwdVisible;
  @BindView(R.id.iv_confirm_pwd_visible)
  protected ImageView ivConfirmPwdVisible;
  @BindView(R.id.btn_reset_password)
  protected Button btnResetPassword;

  // 最小密码长度
  private int mPasswordMinLength;
  /**
   * Last state returned by setPwdIsVisible for each field; each eye-icon case reads and writes its own.
   */
  private boolean isPwdVisible;
  private boolean isNewPwdVisible, isConfirmPwdVisible;
  // 新旧密码
  private String oldPassword, newPassword, confirmPassword;

  /**
   * The plain Intent carries no extras, so the screen gets all its data from the inputs and from
   * LoginController.
   */
  public static void toResetPasswordActivity(Context context) {
    context.startActivity(new Intent(context, ResetPasswordActivity.class));
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_reset_password,"重置密码");
    // 获取最小密码长度
    mPasswordMinLength = getResources().getInteger(R.integer.pwd_min_length);
    // Runs after mPasswordMinLength is read, because the watchers installed here compare against
    // it.
    setupUI();
  }

  /**
   * 初始化
   */
  private void setupUI() {
    // Tags start as false so checkResetPwdBtnState can cast them to boolean; an unset tag would be
    // null, and unboxing it would throw NullPointerException on the first edit.
    etOldPassword.setTag(false);
    etNewPassword.setTag(false);
    etConfirmNewPassword.setTag(false);
    setEditTextListener(etOldPassword);
    setEditTextListener(etNewPassword);
    setEditTextListener(etConfirmNewPassword);
  }

  /**
   * 监听
   */
  private void setEditTextListener(final EditText editText) {
    editText.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        // Counts trimmed text, matching what checkEnter sends.
        if (s.toString().trim().length() >= mPasswordMinLength) {
          editText.setTag(true);
        } else {
          editText.setTag(false);
        }
        // Re-evaluated after every edit to any of the three fields, so the button follows their
        // combined state: with a minimum of 6 and inputs of 6, 8 and 5 characters, it stays
        // disabled until the third input reaches 6.
        checkResetPwdBtnState();
      }
    });
  }

  /**
   * 检查
   */
  private void checkResetPwdBtnState() {
    btnResetPassword.setEnabled((boolean) etOldPassword.getTag() && (boolean) etNewPassword.getTag() && (boolean) etConfirmNewPassword.getTag());
  }

  /**
   * 获取
   */
  private String getText(EditText editText) {
    return editText.getText().toString().trim();
  }

  /**
   * 检查
   */
  private boolean checkEnter() {
    // Stores the three trimmed values in fields as a side effect, and resetPassword reads them, so
    // it runs only after this returns true. If any input is empty it returns false with no
    // message; if the new password and the confirmation differ, e.g. 'abc123' against 'abc124', it
    // returns false and shows a message.
    boolean result = false;
    oldPassword = getText(etOldPassword);
    newPassword = getText(etNewPassword);
    confirmPassword = getText(etConfirmNewPassword);
    if (oldPassword.length() > 0 && newPassword.length() > 0 && confirmPassword.length() > 0) {
        if (TextUtils.equals(newPassword, confirmPassword)) {
          result = true;
        } else {
          T.showToast(getApplicationContext(),"两次密码输入不一致!");
        }
    }
    return result;
  }

  /**
   * 密码显示
   */
  private boolean setPwdIsVisible(boolean isVisible, EditText etInput, ImageView ivVisible) {
    // 判断是否隐藏
    if (isVisible) {
      // 显示为密码
      etInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
      ivVisible.setImageResource(R.mipmap.ic_pwd_unvisible);
      etInput.setSelection(etInput.length());
      isVisible = false;
    } else {
      // 显示为文字
      etInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
      ivVisible.setImageResource(R.mipmap.ic_pwd_visible);
      etInput.setSelection(etInput.length());
      isVisible = true;
    }
    // Returns the new state instead of writing a field, so the caller must store it: true means
    // the text is now shown and false means it is masked. Each flag starts as false, so the first
    // tap reveals.
    return isVisible;
  }

  /**
   * 重置密码
   */
  private void resetPassword() {

    // Each stored login entry gets its own request, sent with that entry's ids, mobile and token
    // plus the same three passwords; a null list sends nothing.
    List<LoginResp> mList = LoginController.getUserList();
    if (mList != null) {
      for (int i = 0; i < mList.size(); i++) {
        LoginResp loginInfo = mList.get(i);
        String beautyId = loginInfo.getBeautyId();
        String buserId = loginInfo.getBuserId();
        String mobile = loginInfo.getMobile();
        String token = loginInfo.getToken();
        String carryType = loginInfo.getCareerType();
        if (Integer.valueOf(carryType) == 2) {
          sendResetPasswordRequest(beautyId, buserId, mobile, oldPassword, newPassword, confirmPassword, token);
        } else {
          sendResetPasswordRequest(beautyId, buserId, mobile, oldPassword, newPassword, confirmPassword, token);
        }
      }
    }
  }

  /**
   * 发起重置请求
   */
  private void sendResetPasswordRequest(String userId, String buserId, String mobile, String oldpwd, String pwd, String repwd, String token) {
    // The result is moved to the main thread before subscribing, because onSuccess touches the UI
    // and starts an activity.
    HttpUtil
            .resetPassword2(userId, buserId, mobile, oldpwd, pwd, repwd, token)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new NetSubscriber<BaseEntity>() {
              @Override
              public void onSuccess(BaseEntity bean) {
                try {
                  LogUtil.logDebug(getClass(), "respCode=" + bean.getRespCode());
                  LogUtil.logDebug(getClass(), "data=" + bean.getData());
                  if (bean.getRespContent() != null) {
                    T.showToast(mContext, bean.getRespContent());
                  }
                  // Clears the stored logins, opens the login screen and finishes the tracked
                  // activities, so the user must sign in again with the new password.
                  LoginController.clearUserList();
                  LoginActivity.toLoginActivityForClearTop(mContext);
                  AppManager.finishAllActivity();

                } catch (Exception e) {
                  e.printStackTrace();
                }
              }

              @Override
              public void onApiError(int code, String message, BaseEntity result) {
                // Only the server message is shown; the inputs and stored logins stay as they
                // were, so the user can correct the input and retry.
                T.showToast(mContext, message);
              }
            });
  }

  @OnClick({R.id.iv_old_pwd_visible, R.id.iv_new_pwd_visible, R.id.iv_confirm_pwd_visible, R.id.btn_reset_password})
  public void onClick(View view) {
    // All four ids share this handler; each eye case stores its result in its own flag field, so
    // toggling one input never changes another.
    switch (view.getId()) {
      case R.id.iv_old_pwd_visible:
        // 显示或隐藏原密码
        isPwdVisible = setPwdIsVisible(isPwdVisible, etOldPassword, ivOldPwdVisible);
        break;
      case R.id.iv_new_pwd_visible:
        // 显示或隐藏新密码
        isNewPwdVisible = setPwdIsVisible(isNewPwdVisible, etNewPassword, ivNewPwdVisible);
        break;
      case R.id.iv_confirm_pwd_visible:
        // 显示或隐藏确认密码
        isConfirmPwdVisible = setPwdIsVisible(isConfirmPwdVisible, etConfirmNewPassword, ivConfirmPwdVisible);
        break;
      case R.id.btn_reset_password:
        // 重置密码
        if (checkEnter()) {
          resetPassword();
        }
        break;
    }
  }
}
