/*
 * First step of password recovery: the user enters a phone number, requests a verification code,
 * then submits the number and code for checking before moving to RetrievePassword2Activity. Each
 * input keeps a Boolean readiness flag in its view tag, set by a text watcher when its length
 * equals the configured value, and checkBtnState enables the commit button only when both flags
 * are true. The number and send time of the last successful code request are stored on the
 * MddApp.MyApp instance, so reopening this screen within 60 seconds restores the number and
 * resumes the resend countdown. While the countdown helper's running flag is set, the code button
 * stays disabled.
 */
package com.zennerel.manager.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.zennerel.manager.R;
import com.zennerel.manager.app.MddApp;
import com.zennerel.manager.model.BaseEntity;
import com.zennerel.manager.network.HttpUtil;
import com.zennerel.manager.network.NetSubscriber;
import com.zennerel.manager.ui.base.TitleBarActivity;
import com.zennerel.manager.util.CountdownUtil;
import com.zennerel.manager.view.ClearEditText;

import core.base.log.T;
import core.base.utils.LogUtil;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 功能描述：找回密码
 */
public class RetrievePasswordActivity extends TitleBarActivity {

    @BindView(R.id.retrieve_EtPhone)
    protected ClearEditText etPhone;
    @BindView(R.id.et_verify_code)
    protected ClearEditText etVerifyCode;
    @BindView(R.id.btn_verify_code)
    protected Button btnVerifyCode;
    @BindView(R.id.btn_commit)
    protected Button btnCommit;

    /**
     * Exact lengths the phone number and the code must have, loaded from resources in initData.
     */
    private int mPhoneLength;
    private int mVerifyCodeLength;

    /**
     * Copied from the app-wide store at startup; refreshLoginPhoneAndTime decides whether they are
     * still current.
     */
    private long sendTime;
    private String mLoginPhone;
    /**
     * Drives the resend countdown on btnVerifyCode; it is stopped in onDestroy.
     */
    private CountdownUtil countdownUtil;

    public static void toRetrievePasswordActivity(Context context) {
        Intent intent = new Intent(context, RetrievePasswordActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retrieve_password, "找回密码");
        countdownUtil = new CountdownUtil();
        initData();
        setupUI();
    }

    private void initData() {
        mPhoneLength = getResources().getInteger(R.integer.phone_max_length);
        mVerifyCodeLength = getResources().getInteger(R.integer.verify_code_max_length);

        // The app instance outlives this activity, so values saved by an earlier instance are
        // picked up here.
        mLoginPhone = MddApp.MyApp.getInstance().getRetrieveLoginPhone();
        sendTime = MddApp.MyApp.getInstance().getRetrieveLoginSendTime();
    }

    private void setupUI() {
        // Attached before refreshLoginPhoneAndTime runs, because that method may already start the
        // countdown.
        countdownUtil.setButton(btnVerifyCode);
        // Tags start false because checkBtnState unboxes them with a cast, and a null tag would
        // throw.
        etPhone.setTag(false);
        etVerifyCode.setTag(false);
        // Called before the watchers are added, so its setText triggers none of them and the
        // method sets the phone tag itself.
        refreshLoginPhoneAndTime();
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Requires an exact match: a number one digit short or one digit over leaves the
                // flag false.
                etPhone.setTag(s.length() == mPhoneLength);
                checkBtnState();
                // While a countdown runs, the code button stays disabled whatever the number is;
                // otherwise it follows the phone flag.
                if (countdownUtil.running) {
                    btnVerifyCode.setEnabled(false);
                } else {
                    btnVerifyCode.setEnabled((boolean) etPhone.getTag());
                }
            }
        });

        etVerifyCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Requires an exact length, as for the phone; a shorter or longer code keeps
                // commit disabled.
                etVerifyCode.setTag(s.length() == mVerifyCodeLength);
                checkBtnState();
            }
        });
    }

    private void refreshLoginPhoneAndTime() {
        // Example: a code sent 45 seconds ago gives 45000 < 60000, so the number is restored and
        // the countdown resumes from the stored time; at 70 seconds, or with no stored number, the
        // else branch runs.
        if (!TextUtils.isEmpty(mLoginPhone) && (System.currentTimeMillis() - sendTime < 60 * 1000)) {
            etPhone.setText(mLoginPhone);
            etPhone.setSelection(mLoginPhone.length());
            countdownUtil.start(MddApp.MyApp.getInstance().getRetrieveLoginSendTime());
            etPhone.setTag(true);
        } else {
            // Clears the stored number and time so that stale values are not restored on a later
            // visit.
            MddApp.MyApp.getInstance().setRetrieveLoginPhone("");
            MddApp.MyApp.getInstance().setRetrieveLoginSendTime(0);
        }
    }

    /**
     * @description 监测“提交”按钮是否可点状态
     */
    private void checkBtnState() {
        boolean isPhoneReady = (boolean) etPhone.getTag();
        boolean isVerifyCodeReady = (boolean) etVerifyCode.getTag();
        btnCommit.setEnabled(isPhoneReady && isVerifyCodeReady);
    }


    @OnClick({R.id.btn_verify_code, R.id.btn_commit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_verify_code:
                String inputPhone = etPhone.getText().toString().trim();
                // Only emptiness is checked here; the length rule is applied through the button's
                // enabled state, which the phone watcher sets.
                if (!TextUtils.isEmpty(inputPhone)) {
                    // Saved before the request so that onSuccess stores the number that was
                    // requested.
                    mLoginPhone = inputPhone;
                    sendVerifyCodeRequest(inputPhone);
                }
                break;
            case R.id.btn_commit:
               final String phone = etPhone.getText().toString().trim();
                final String code = etVerifyCode.getText().toString().trim();
                if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(code)) {
                    sendCheckVerifyCodeRequest(phone, code);
                }
                break;
            default:
                break;
        }
    }

    private void sendCheckVerifyCodeRequest(String phone, String code) {
        // Results come back on the main thread, where the callbacks show toasts and start the next
        // activity.
        HttpUtil.checkVerifyCode2(phone, code, "4").observeOn(AndroidSchedulers.mainThread()).subscribe(new NetSubscriber<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity data) {
                try {
                    int respCode = data.getRespCode();
                    LogUtil.logInfo(getClass(), "respCode=" + respCode);
                    // Passes the checked phone and code on; the next screen sends them together
                    // with the new password.
                    RetrievePassword2Activity.toRetrievePassword2Activity(RetrievePasswordActivity.this, phone, code);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onApiError(int code, String message, BaseEntity data) {
                // Shows the server's message and stays on this screen.
                T.showToast(getApplicationContext(), message);
            }
        });
    }

    private void sendVerifyCodeRequest(String phone) {
        HttpUtil.getVerifyCode2(phone, "4").observeOn(AndroidSchedulers.mainThread()).subscribe(new NetSubscriber<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity data) {
                try {
                    T.showToast(getApplicationContext(), "验证码已发送");
                    // Persisting the number and time lets a recreated screen resume the countdown
                    // through refreshLoginPhoneAndTime.
                    MddApp.MyApp.getInstance().setRetrieveLoginPhone(mLoginPhone);
                    MddApp.MyApp.getInstance().setRetrieveLoginSendTime(System.currentTimeMillis());
                    countdownUtil.start(MddApp.MyApp.getInstance().getRetrieveLoginSendTime());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onApiError(int code, String message, BaseEntity data) {
                try {
                    // Only replies without a body get a toast: code -10010 shows the server's
                    // message, any other code shows a generic busy message, and a non-null body
                    // shows nothing.
                    if (data == null) {
                        switch (code) {
                            case -10010:
                                T.showToast(getApplicationContext(), message);
                                break;
                            default:
                                T.showToast(getApplicationContext(), "网络繁忙，稍后再试！");
                                break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int code, String msg, BaseEntity data) {
                // Defers entirely to NetSubscriber's default failure handling.
                super.onFailure(code, msg, data);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the countdown stops; the stored number and send time stay in the app instance for
        // the next visit.
        countdownUtil.stop();
    }
}
