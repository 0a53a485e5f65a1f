/*
 * Signs a user in with a phone number and an SMS code. The phone and code fields each carry a
 * Boolean tag meaning "has full length", which gates the send-code and login buttons. A sent
 * number and its send time are kept in the app object, so reopening the screen within 60 s
 * restores the number and resumes the countdown. Login first checks the code and then fetches the
 * account list and saves it. It then either opens the main screen directly or sets a JPush alias
 * and waits for the alias result event, whose handler does the navigation; EventBus registration
 * spans onCreate to onDestroy for that event.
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

import cn.jpush.android.api.JPushInterface;

import com.zennerel.manager.MainActivity;
import com.zennerel.manager.R;
import com.zennerel.manager.app.MddApp;
import com.zennerel.manager.app.controller.LoginController;
import com.zennerel.manager.event.JPushAliasSetResultEvent;
import com.zennerel.manager.model.BaseEntity;
import com.zennerel.manager.model.net.LoginResp;
import com.zennerel.manager.network.HttpUtil;
import com.zennerel.manager.network.NetSubscriber;
import com.zennerel.manager.ui.base.TitleBarActivity;
import com.zennerel.manager.util.CountdownUtil;
import com.zennerel.manager.view.ClearEditText;

import core.base.log.T;
import core.base.manager.AppManager;
import core.base.utils.StringUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.android.schedulers.AndroidSchedulers;

public class QuickLoginActivity extends TitleBarActivity {

    @BindView(R.id.quick_login_EtPhone)
    protected ClearEditText etQuickPhone;

    @BindView(R.id.et_verify_code)
    protected ClearEditText etVerifyCode;

    @BindView(R.id.btn_quick_verify_code)
    protected Button btnSendVerifyCode;

    @BindView(R.id.btn_quick_login)
    protected Button btnQuickLogin;

    private CountdownUtil countdownUtil;
    /**
     * Account list from the last login reply. The alias event handler reads it to choose how to
     * open the main screen, so it must be set before that event arrives.
     */
    private List<LoginResp> dataList;
    private int verifyCode;
    private String mLoginPhone;
    /**
     * Send time of the last code in milliseconds, read from the app object and compared with the
     * current time for the 60 s window.
     */
    private long sendTime;
    /**
     * Exact lengths from integer resources; a field counts as complete only at exactly that
     * length.
     */
    private int mPhoneLength;
    private int mVerifyCodeLength;
    /**
     * Counters filled by count(). They are never reset, so repeated calls add up.
     */
    public int beautyCount;
    public int beauticianCount;

    public static void toQuickLoginActivity(Context mContext) {
        Intent intent = new Intent(mContext, QuickLoginActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: countdownUtil must exist before setupUI hands it the button, and
        // initData must load the saved phone and time that setupUI restores.
        setContentView(R.layout.activity_quick_login, "快捷登录");
        countdownUtil = new CountdownUtil();
        initData();
        setupUI();
        EventBus.getDefault().register(this);
    }

    private void initData() {
        mPhoneLength = getResources().getInteger(R.integer.phone_max_length);
        mVerifyCodeLength = getResources().getInteger(R.integer.verify_code_max_length);
        mLoginPhone = MddApp.MyApp.getInstance().getQuickLoginPhone();
        sendTime = MddApp.MyApp.getInstance().getQuickLoginSendTime();
    }

    private void setupUI() {
        countdownUtil.setButton(btnSendVerifyCode);
        // Tags start false so the Boolean casts in checkBtnState and in the phone watcher never
        // see null.
        etQuickPhone.setTag(false);
        etVerifyCode.setTag(false);
        // Runs before the watchers are added, so its setText fires neither of them; that is why it
        // sets the phone tag itself.
        refreshLoginPhoneAndTime();

        etQuickPhone.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override public void afterTextChanged(Editable s) {
                // Example: if the length resource is 11, typing the 11th digit sets the tag true
                // and enables the send button unless a countdown is running; deleting a digit
                // disables it again.
                etQuickPhone.setTag(s.length() == mPhoneLength);
                checkBtnState();
                if (countdownUtil.running) {
                    btnSendVerifyCode.setEnabled(false);
                } else {
                    btnSendVerifyCode.setEnabled((Boolean) etQuickPhone.getTag());
                }
            }
        });

        etVerifyCode.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override public void afterTextChanged(Editable s) {
                etVerifyCode.setTag(s.length() == mVerifyCodeLength);
                checkBtnState();
            }
        });
    }

    private void checkBtnState() {
        // Login is enabled only when both fields are at full length.
        btnQuickLogin.setEnabled((Boolean) etQuickPhone.getTag() && (Boolean) etVerifyCode.getTag());
    }

    private void refreshLoginPhoneAndTime() {
        // Example: if a code was sent 45 s ago and a phone is saved, the number is restored and
        // the countdown resumes from the saved time. At 60 s or more, or with no saved phone, the
        // saved values are cleared and the fields stay empty.
        if (TextUtils.isEmpty(mLoginPhone) || System.currentTimeMillis() - sendTime >= 60 * 1000) {
            MddApp.MyApp.getInstance().setQuickLoginPhone("");
            MddApp.MyApp.getInstance().setQuickLoginSendTime(0);
            return;
        }
        etQuickPhone.setText(mLoginPhone);
        etQuickPhone.setSelection(mLoginPhone.length());
        countdownUtil.start(MddApp.MyApp.getInstance().getQuickLoginSendTime());
        etQuickPhone.setTag(true);
    }

    @OnClick({R.id.btn_quick_verify_code, R.id.btn_quick_login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_quick_verify_code:
                // An empty phone sends nothing.
                String phone = etQuickPhone.getText().toString().trim();
                if (!TextUtils.isEmpty(phone)) {
                    verifyCode = 0;
                    // Kept so that onSuccess saves the number that was actually sent.
                    mLoginPhone = phone;
                    sendVerifyCodeRequest(phone);
                }
                break;
            case R.id.btn_quick_login:
                sendCheckVerifyCodeRequest(etQuickPhone.getText().toString().trim(), etVerifyCode.getText().toString().trim());
                break;
        }
    }

    private void sendVerifyCodeRequest(final String phone) {
        HttpUtil.getVerifyCode2(phone, "1")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetSubscriber<BaseEntity>() {
                    @Override public void onSuccess(BaseEntity data) {
                        try {
                            T.showToast(getApplicationContext(), "验证码已发送");
                            // Saving the phone and time lets refreshLoginPhoneAndTime resume the
                            // countdown if the screen is opened again within 60 s.
                            MddApp.MyApp.getInstance().setQuickLoginPhone(mLoginPhone);
                            MddApp.MyApp.getInstance().setQuickLoginSendTime(System.currentTimeMillis());
                            countdownUtil.start(MddApp.MyApp.getInstance().getQuickLoginSendTime());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override public void onApiError(int respCode, String message, BaseEntity baseEntity) {
                        try {
                            // With no response body, -10010 shows the server message and any other
                            // code shows a generic busy text; with a body, the server message is
                            // shown.
                            if (baseEntity == null) {
                                switch (respCode) {
                                    case -10010:
                                        T.showToast(getApplicationContext(), message);
                                        break;
                                    default:
                                        T.showToast(getApplicationContext(), "网络繁忙，稍后再试！");
                                        break;
                                }

                            } else {
                                T.showToast(getApplicationContext(), message);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void sendCheckVerifyCodeRequest(final String phone, final String code) {
        HttpUtil.checkVerifyCode2(phone, code, "1")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetSubscriber<BaseEntity>() {
                    @Override public void onSuccess(BaseEntity data) {
                        try {
                            // A reply that reaches onSuccess still needs code 1000 to count as
                            // correct; any other code is shown as a wrong code.
                            if (data.getRespCode() == 1000) {
                                sendUserQuickLoginRequest(phone, code);
                            } else {
                                T.showToast(getApplicationContext(), "短信验证码错误");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override public void onApiError(int respCode, String message, BaseEntity baseEntity) {
                        T.showToast(getApplicationContext(), message);
                    }
                });
    }

    private void sendUserQuickLoginRequest(String phone, String code) {
        // The loading dialog is dismissed on the direct-navigation and failure paths below, or
        // later by the alias event handler.
        showLoadingDialogFragment(getResources().getString(R.string.logining));
        HttpUtil.userQuickLogin2(phone, code)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetSubscriber<BaseEntity<List<LoginResp>>>() {
                    @Override public void onSuccess(BaseEntity<List<LoginResp>> data) {
                        try {
                            dataList = data.getData();
                            // The list is saved before branching, so LoginController already holds
                            // it when the main screen opens.
                            if (dataList != null && dataList.size() != 0) {
                                LoginController.saveUserList(dataList);
                                // A single technician account (type "1") goes straight to the main
                                // screen. A single salon account (type "2") only sets the alias
                                // here, and onEventMainThread navigates once the result event
                                // arrives.
                                if (dataList.size() == 1) {
                                    if (dataList.get(0).getCareerType().equals("1")) {
                                        AppManager.finishActivity(MainActivity.class);
                                        AppManager.finishActivity(LoginActivity.class);
                                        MainActivity.toMainActivity(QuickLoginActivity.this, 1);
                                        T.showToast(getApplicationContext(), "登录成功");
                                        dismissLoadingDialogFragment();
                                        finish();

                                    } else if (dataList.get(0).getCareerType().equals("2")) {
                                        JPushInterface.setAlias(mContext, 1, dataList.get(0).getBuserId());
                                    }
                                } else if (dataList.size() >= 2) {
                                    // With several accounts, the first salon entry sets the alias
                                    // and its id is stored as the push id. If none is a salon,
                                    // navigation happens here, as in the single-technician case.
                                    boolean aliasSet = false;
                                    for (int i = 0; i < dataList.size(); i++) {
                                        if (dataList.get(i).getCareerType().equals("2")) {
                                            String alias = dataList.get(i).getBuserId();
                                            JPushInterface.setAlias(mContext, 1, alias);
                                            LoginController.savePushId(StringUtil.parseInt(alias));
                                            aliasSet = true;
                                            break;
                                        }
                                    }
                                    if (!aliasSet) {
                                        AppManager.finishActivity(MainActivity.class);
                                        AppManager.finishActivity(LoginActivity.class);
                                        MainActivity.toMainActivity(QuickLoginActivity.this, 1);
                                        T.showToast(getApplicationContext(), "登录成功");
                                        dismissLoadingDialogFragment();
                                        finish();
                                    }
                                } else {
                                    T.showToast(mContext, getResources().getString(R.string.login_failure_retry));
                                    dismissLoadingDialogFragment();
                                }
                            } else {
                                T.showToast(mContext, getResources().getString(R.string.login_failure_retry));
                                dismissLoadingDialogFragment();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Dismisses the dialog and shows the server message; nothing is retried.
                    @Override public void onApiError(int respCode, String message, BaseEntity<List<LoginResp>> baseEntity) {
                        dismissLoadingDialogFragment();
                        T.showToast(getApplicationContext(), message);
                    }
                });
    }

    //判断各个身份数量
    private void count(List<LoginResp> userList) {
        // Integer.valueOf throws on a non-numeric career type; types other than 1 and 2 are not
        // counted.
        for (int i = 0; i < userList.size(); i++) {
            int careerType = Integer.valueOf(userList.get(i).getCareerType());
            switch (careerType) {
                case 1:
                    beauticianCount++;
                    break;
                case 2:
                    beautyCount++;
                    break;
            }
        }
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown timer and unregisters from EventBus, matching the register in
        // onCreate.
        countdownUtil.stop();
        EventBus.getDefault().unregister(this);
    }

    //JPush返回结果
    @Subscribe
    public void onEventMainThread(JPushAliasSetResultEvent event) {
        // Only result 1 navigates, but every result dismisses the dialog. Two or more accounts
        // open the main screen with 2, while a single account passes the list itself.
        if (event.getResult() == 1) {
            AppManager.finishActivity(MainActivity.class);
            AppManager.finishActivity(LoginActivity.class);
            if (dataList.size() >= 2) {
                MainActivity.toMainActivity(this, 2);
            } else {
                MainActivity.toMainActivity(this, dataList);
            }
            T.showToast(getApplicationContext(), "登录成功");
            finish();
        }
        dismissLoadingDialogFragment();
    }

    @Override protected void onResume() {
        super.onResume();
        // Registered from onCreate to onDestroy, so an alias result posted while paused still
        // reaches this activity.
    }

    @Override public void onPause() {
        super.onPause();
    }
}
