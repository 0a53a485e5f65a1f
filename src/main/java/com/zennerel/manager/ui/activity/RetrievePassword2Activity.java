/*
 * Second step of password recovery: it takes the mobile number and verification code passed in by
 * toRetrievePassword2Activity, collects a new password twice and submits all three to the server.
 * Each password field keeps a Boolean readiness flag in its view tag, updated by a text watcher,
 * and checkResetPwdBtnState combines both flags to enable the reset button. The eye icons toggle
 * masking through setPwdIsVisible, whose return value becomes the stored visibility flag. Pressing
 * reset compares the two entries locally before sendRetrievePasswordRequest posts them, and a
 * successful reply shows the server's text and moves to the login screen.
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
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zennerel.manager.R;
import com.zennerel.manager.model.BaseEntity;
import com.zennerel.manager.network.HttpUtil;
import com.zennerel.manager.network.NetSubscriber;
import com.zennerel.manager.ui.base.TitleBarActivity;
import com.zennerel.manager.view.ClearEditText;

import core.base.log.T;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 功能描述：找回密码
 */
public class RetrievePassword2Activity extends TitleBarActivity {

    @BindView(R.id.et_new_pwd)
    protected ClearEditText etNewPassword;
    @BindView(R.id.et_confirm_new_pwd)
    protected ClearEditText etConfirmNewPassword;
    @BindView(R.id.iv_pwd_visible)
    protected ImageView ivPwdVisible;
    @BindView(R.id.iv_confirm_pwd_visible)
    protected ImageView ivConfirmPwdVisible;
    @BindView(R.id.btn_reset_password)
    protected Button btnResetPassword;

    /**
     * Intent extra keys written by toRetrievePassword2Activity and read back in initVariable; both
     * sides must use the same keys for the values to arrive.
     */
    public static final String EXTRA_MOBILE = "mobile";
    public static final String EXTRA_CODE = "code";
    private String mobile;
    private String code;
    /**
     * Current masking state of each field; false is taken to mean masked, so the first tap on an
     * eye icon reveals the text, and each tap replaces the flag with setPwdIsVisible's return
     * value.
     */
    private boolean isPwdVisible;
    private boolean isConfirmPwdVisible;
    /**
     * Minimum password length loaded from resources in onCreate; both text watchers compare
     * against it.
     */
    private int mPasswordMinLength;

    /**
     * Starts this screen carrying the mobile number and code; if an extra is missing,
     * getStringExtra returns null and the matching field stays null.
     */
    public static void toRetrievePassword2Activity(Context context, String mobile, String code) {
        Intent intent = new Intent(context, RetrievePassword2Activity.class);
        intent.putExtra(EXTRA_MOBILE, mobile);
        intent.putExtra(EXTRA_CODE, code);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retrieve_password2, "找回密码");

        // Read before setupUI registers the watchers, so no length check runs against the default
        // zero.
        mPasswordMinLength = getResources().getInteger(R.integer.pwd_min_length);
        initVariable();
        setupUI();
    }

    private void initVariable() {
        Intent intent = getIntent();
        mobile = intent.getStringExtra(EXTRA_MOBILE);
        code = intent.getStringExtra(EXTRA_CODE);
        // Logs only whether a code arrived, "***" when non-empty and an empty value otherwise, so
        // the code itself never reaches the log.
        Log.i("Result", "code=" + (TextUtils.isEmpty(code) ? "" : "***"));
    }

    private void setupUI() {
        // Both readiness tags start false because checkResetPwdBtnState unboxes them with a cast,
        // which would throw on a null tag; they must be set before any watcher fires.
        etNewPassword.setTag(false);
        etConfirmNewPassword.setTag(false);
        etNewPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                etNewPassword.setTag(s.toString().trim().length() >= mPasswordMinLength);
                checkResetPwdBtnState();
            }
        });

        etConfirmNewPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts the raw length including spaces, unlike the new-password watcher, so with
                // a minimum of 6 the text "abc12 " passes here but not in the other field.
                etConfirmNewPassword.setTag(s.length() >= mPasswordMinLength);
                checkResetPwdBtnState();
            }
        });
    }

    /**
     * @description 监测“重置密码”按钮是否可点状态
     */
    private void checkResetPwdBtnState() {
        // The button is enabled only when both fields have reached the minimum length; whether
        // they match is checked later, on click.
        boolean isNewPwdReady = (boolean) etNewPassword.getTag();
        boolean isConfirmNewPwdReady = (boolean) etConfirmNewPassword.getTag();
        btnResetPassword.setEnabled(isNewPwdReady && isConfirmNewPwdReady);
    }

    /**
     * @param isPwdVisible   true密码可见；false密码不可见
     * @param et             输入框
     * @param ivVisible      是否可见的图标提示（密码可不可见属于输入框位置但没归入到输入框）
     */
    private boolean setPwdIsVisible(boolean isPwdVisible, EditText et, ImageView ivVisible) {
        // Takes the current state and returns the new one: visible text is masked and false is
        // returned, masked text is shown and true is returned.
        if (isPwdVisible) {
            et.setTransformationMethod(PasswordTransformationMethod.getInstance());
            ivVisible.setImageResource(R.mipmap.ic_pwd_unvisible);
            // Moves the cursor to the end after the display change so typing continues after the
            // existing text.
            et.setSelection(et.length());
            return false;
        } else {
            et.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            ivVisible.setImageResource(R.mipmap.ic_pwd_visible);
            et.setSelection(et.length());
            return true;
        }
    }


    private void sendRetrievePasswordRequest(String mobile, String code, String password) {
        // Results are delivered on the main thread because the callbacks show toasts and start an
        // activity.
        HttpUtil.retrievePassword2(mobile, code, password).observeOn(AndroidSchedulers.mainThread()).subscribe(new NetSubscriber<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity data) {
                // Any exception from reading the reply, showing the toast or navigating is caught
                // and printed, so it does not escape into the subscriber.
                try {
                    String respContent = data.getRespContent();
                    T.showToast(getApplicationContext(), respContent);
                    LoginActivity.toLoginActivityForClearTop(RetrievePassword2Activity.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onApiError(int code, String message, BaseEntity data) {
                // Shows the server's error message; the user stays on this screen and can edit and
                // resubmit.
                T.showToast(getApplicationContext(), message);
            }
        });
    }

    @OnClick({R.id.iv_pwd_visible, R.id.iv_confirm_pwd_visible, R.id.btn_reset_password})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_pwd_visible:
                // The return value is stored so the next tap flips the field back.
                isPwdVisible = setPwdIsVisible(isPwdVisible, etNewPassword, ivPwdVisible);
                break;
            case R.id.iv_confirm_pwd_visible:
                isConfirmPwdVisible = setPwdIsVisible(isConfirmPwdVisible, etConfirmNewPassword, ivConfirmPwdVisible);
                break;
            case R.id.btn_reset_password:
                // Both values are trimmed, so surrounding spaces are neither compared nor sent.
                // The length check in the new-password watcher counts the trimmed text.
                String newPassword = etNewPassword.getText().toString().trim();
                String confirmPassword = etConfirmNewPassword.getText().toString().trim();
                // A mismatch shows a toast and returns before any request is made.
                if (!TextUtils.equals(newPassword, confirmPassword)) {
                    T.showToast(getApplicationContext(), "两次输入密码不一致!");
                    return;
                }
                // At this point confirmPassword equals newPassword, so either value could be sent.
                sendRetrievePasswordRequest(mobile, code, confirmPassword);
                break;
        }
    }
}
