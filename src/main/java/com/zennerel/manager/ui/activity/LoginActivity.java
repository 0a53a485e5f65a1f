/*
 * Login screen that checks phone and password lengths, sends the credentials, and routes the user
 * by the list of roles the server returns. initViews sets the layout, reads the length limits,
 * installs text watchers, asks for an app update and registers on EventBus; onDestroy unregisters.
 * sendLoginRequest saves the roles and then either opens the main screen at once or sets a push
 * alias. In the alias case, onEventMainThread opens the main screen when the alias result arrives,
 * using the dataList kept from the login. While logged out, leaving the screen with back needs two
 * taps within two seconds.
 */
package com.zennerel.manager.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.zennerel.manager.MainActivity;
import com.zennerel.manager.R;
import com.zennerel.manager.app.controller.LoginController;
import com.zennerel.manager.event.JPushAliasSetResultEvent;
import com.zennerel.manager.model.BaseEntity;
import com.zennerel.manager.model.UpdateAppBean;
import com.zennerel.manager.model.net.LoginResp;
import com.zennerel.manager.network.HttpUtil;
import com.zennerel.manager.network.NetSubscriber;
import com.zennerel.manager.ui.activity.web.NoTitleWebAty;
import com.zennerel.manager.ui.base.TitleBarActivity;
import com.zennerel.manager.view.ClearEditText;

import core.base.log.T;
import core.base.manager.AppManager;
import core.base.utils.ABTextUtil;
import core.base.utils.StringUtil;
import core.base.utils.netstate.XQNetWorkUtil;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Phone-and-password login. Roles of career type "1" only go straight to the main screen;
 * otherwise navigation waits for the push alias result.
 */
public class LoginActivity extends TitleBarActivity {

    @BindView(R.id.login_IvPwdVisible)
    protected ImageView ivPwdVisible;
    @BindView(R.id.login_EtPhone)
    protected ClearEditText etPhone;
    @BindView(R.id.login_EtPwd)
    protected ClearEditText etPassWord;
    @BindView(R.id.login_BtnLogin)
    protected Button btnLogin;

    /**
     * Passed to MainActivity as the mode for a user who goes straight in; it is also the list size
     * that means a single role.
     */
    public static final int ONLY_ONE_CAREER = 1;
    /**
     * A role list of this size or larger is treated as multi-role; this value is also passed to
     * MainActivity in that case.
     */
    public static final int CHECK_USER_SIZE = 2;

    private boolean isPwdVisible;
    /**
     * Roles from the last successful login; onEventMainThread reads them again once the push alias
     * is set.
     */
    private List<LoginResp> dataList;
    public int beauticianCount;
    public int beautyCount;
    /**
     * Exact phone length and minimum password length, both read from integer resources in
     * initViews.
     */
    private int mPhoneLength;
    private int mPasswordMinLength;

    /**
     * Sequence number that this screen passes to JPushInterface.setAlias when it requests an
     * alias.
     */
    public static final int SET_ALIAS_CODE = 1;
    public static final int DEL_ALIAS_CODE = 2;
    public static final int LOGIN_OUT_CODE = 3;
    /**
     * Static, so the pending-exit state is shared by every instance and lasts until the timer
     * clears it.
     */
    private static Boolean isExit = false;

    public static void toLoginActivity(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        // NEW_TASK lets this be called with a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * NEW_TASK too, because NetSubscriber.onTokenExpired starts it from the application context.
     */
    public static void toLoginActivityForClearTop(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        // CLEAR_TOP removes any activities above an existing LoginActivity in the task instead of
        // stacking another one on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        setContentView(R.layout.activity_login);

        // The limits must be read before setupUI, whose watchers compare lengths against them.
        initPhoneAndPwdLength();

        setupUI();

        checkUpdateMsg();
        // Registered here so that the push alias result of a login reaches onEventMainThread.
        EventBus.getDefault().register(this);
    }

    /**
     * 检查更新
     */
    private void checkUpdateMsg() {
        String versionName = "";
        try {
            versionName = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Asks the server about the installed version. A successful reply opens the returned
        // upload URL in NoTitleWebAty, and an API error is ignored.
        HttpUtil.fetchUpdateApp2("android", versionName, "manual").observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetSubscriber<BaseEntity<UpdateAppBean>>() {
                    @Override
                    public void onSuccess(BaseEntity<UpdateAppBean> data) {
                        NoTitleWebAty.start(mContext, data.getData().getUploadUrl(), false);
                    }

                    @Override
                    public void onApiError(int errorCode, String errorMessage, BaseEntity<UpdateAppBean> response) {

                    }
                });
    }

    private void initPhoneAndPwdLength() {
        mPhoneLength = getResources().getInteger(R.integer.phone_max_length);
        mPasswordMinLength = getResources().getInteger(R.integer.pwd_min_length);
    }

    private void setupUI() {
        // Each field's tag holds whether its text is valid. Both start false, so checkLoginState
        // can read either tag before the other field has been edited.
        etPhone.setTag(false);
        etPassWord.setTag(false);
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Valid only at exactly mPhoneLength characters; one character more or fewer
                // disables login.
                etPhone.setTag(s.length() == mPhoneLength);
                checkLoginState();
            }
        });

        etPassWord.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any length at or above the minimum is valid; there is no upper limit here.
                etPassWord.setTag(s.length() >= mPasswordMinLength);
                checkLoginState();
            }
        });
    }

    private void checkLoginState() {
        // The casts unbox the tags, so both tags must already hold a Boolean, which setupUI sets
        // before adding the watchers.
        btnLogin.setEnabled((boolean) etPhone.getTag() && (boolean) etPassWord.getTag());
    }

    /**
     * 登录前输入校验
     */
    private boolean checkEnter(String phone, String pwd) {
        // Returns false for a bad phone number, with a toast, or for a blank password, with no
        // message. The button state only checks lengths, so this is where the content is checked.
        boolean result = false;
        if (!ABTextUtil.isMobileNumber(phone)) {
            T.showToast(getApplicationContext(), "请输入正确的手机号!");
        } else if (pwd.trim().length() == 0) {
        } else {
            result = true;
        }
        return result;
    }

    private void setImageViewPwdState(int res) {
        ivPwdVisible.setImageResource(res);
        // Moves the cursor back to the end after the transformation change.
        etPassWord.setSelection(etPassWord.length());
    }

    @OnClick({R.id.login_IvPwdVisible, R.id.login_BtnLogin, R.id.login_TvLoginFast, R.id.login_TvForget})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_IvPwdVisible:
                // Switches between masked and plain display; isPwdVisible records which one is
                // showing.
                if (isPwdVisible) {
                    etPassWord.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    setImageViewPwdState(R.mipmap.ic_pwd_unvisible);
                    isPwdVisible = false;
                } else {
                    etPassWord.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    setImageViewPwdState(R.mipmap.ic_pwd_visible);
                    isPwdVisible = true;
                }
                break;

            case R.id.login_BtnLogin:
                // Checks connectivity first and returns without sending a request when offline.
                if (!XQNetWorkUtil.isNetworkAvailable(mContext)) {
                    T.showToastById(mContext, R.string.errmsg_network_unavailable);
                    return;
                }

                String phone = etPhone.getText().toString();
                String password = etPassWord.getText().toString();

                if (checkEnter(phone, password)) {
                    sendLoginRequest(phone, password);
                }
                break;

            case R.id.login_TvLoginFast:
                AppManager.finishActivity(LoginActivity.this);
                QuickLoginActivity.toQuickLoginActivity(LoginActivity.this);
                break;

            case R.id.login_TvForget:
                RetrievePasswordActivity.toRetrievePasswordActivity(LoginActivity.this);
                break;
        }
    }

    //对数据做判断 登录并跳转到主页面
    private void sendLoginRequest(String phone, String password) {
        // The loading dialog stays up until one of the branches below, or the alias event,
        // dismisses it.
        showLoadingDialogFragment(getResources().getString(R.string.logining));
        HttpUtil.userLogin2(phone, password).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetSubscriber<BaseEntity<List<LoginResp>>>() {
                    @Override
                    public void onSuccess(BaseEntity<List<LoginResp>> data) {
                        try {
                            dataList = data.getData();
                            // A null or empty list counts as a failed login: a retry toast is
                            // shown and the dialog is closed.
                            if (dataList != null && dataList.size() != 0) {
                                // All roles are saved before any branch runs, including branches
                                // that then wait for the alias.
                                LoginController.saveUserList(dataList);
                                //判断登录用户是美容师登录还是美容院登录
                                if (dataList.size() == ONLY_ONE_CAREER) {
                                    //如果用户是只有一个角色的话
                                    if (dataList.get(0).getCareerType().equals("1")) {
                                        // Single role of type "1": any running MainActivity is
                                        // closed and a new one is opened in single-role mode,
                                        // without waiting for an alias.
                                        AppManager.finishActivityByClass(MainActivity.class);
                                        MainActivity.toMainActivity(LoginActivity.this, ONLY_ONE_CAREER);
                                        T.showToast(getApplicationContext(), "登录成功");
                                        dismissLoadingDialogFragment();
                                        finish();
                                    } else if (dataList.get(0).getCareerType().equals("2")) {
                                        //只有一个角色，且登录的是商家
                                        JPushInterface.setAlias(mContext, SET_ALIAS_CODE, dataList.get(0).getBuserId());
                                    }
                                } else if (dataList.size() >= CHECK_USER_SIZE) {
                                    //如果用户有多个身份，则要判断并读取出来商家的企业Id
                                    boolean hasMerchant = false;
                                    // Picks the first role of type "2"; its id becomes the push
                                    // alias and is stored as the push id. For example, with roles
                                    // ["1","2","2"] the id of the second entry is used and the
                                    // loop stops.
                                    for (int i = 0; i < dataList.size(); i++) {
                                        if (dataList.get(i).getCareerType().equals("2")) {
                                            String buserId = dataList.get(i).getBuserId();
                                            JPushInterface.setAlias(mContext, SET_ALIAS_CODE, buserId);
                                            LoginController.savePushId(StringUtil.parseInt(buserId));
                                            hasMerchant = true;
                                            break;
                                        }
                                    }
                                    // Without a type "2" role no alias is requested, so this path
                                    // opens the main screen directly, the same way as the single
                                    // type "1" case.
                                    if (!hasMerchant) {
                                        AppManager.finishActivityByClass(MainActivity.class);
                                        MainActivity.toMainActivity(LoginActivity.this, ONLY_ONE_CAREER);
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

                    @Override
                    public void onApiError(int errorCode, String errorMessage, BaseEntity<List<LoginResp>> response) {
                        // A server rejection closes the dialog and shows the server's message; the
                        // fields keep what was typed.
                        dismissLoadingDialogFragment();
                        T.showToast(getApplicationContext(), errorMessage);
                    }
                });
    }

    private void count(List<LoginResp> list) {
        for (int i = 0; i < list.size(); i++) {
            //判断职业：1：美容师  2：美容院
            int year = Integer.valueOf(list.get(i).getCareerType());
            if (year == 1) {
                beauticianCount++;
            } else if (year == 2) {
                beautyCount++;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Only a logged-out user gets the two-tap exit; a logged-in user goes back normally.
        if (!LoginController.isLoggedIn()) {
            exitBy2Click();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 返回后退2次退出应用
     */
    private void exitBy2Click() {
        if (!isExit) {
            isExit = true; // 准备退出
            Toast.makeText(this, R.string.exit_confirm, Toast.LENGTH_SHORT).show();
            // The Timer runs its task on a background thread after 2000 ms and resets the static
            // flag.
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false; // 取消退出
                }
            }, 2000); // 如果2秒钟内没有按下返回键，则取消退出
        } else {
            // A second tap within the window finishes MainActivity by class as well as this
            // screen.
            AppManager.finishActivityByClass(MainActivity.class);
            finish(); // 2秒内再点一次则真正退出
        }
    }

    @Subscribe
    public void onEventMainThread(JPushAliasSetResultEvent event) {
        // Only code 1 counts as success; for any other code the dialog is still dismissed and the
        // user stays here to try again. dataList must already hold the roles from
        // sendLoginRequest. Two or more roles open MainActivity in CHECK_USER_SIZE mode, while a
        // single merchant role passes the list itself.
        if (event.getCode() == 1) {
            AppManager.finishActivityByClass(MainActivity.class);
            if (dataList.size() >= 2) {
                MainActivity.toMainActivity(LoginActivity.this, CHECK_USER_SIZE);
            } else {
                MainActivity.toMainActivity(LoginActivity.this, dataList);
            }
            T.showToast(getApplicationContext(), "登录成功");
            finish();
        }
        dismissLoadingDialogFragment();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered from initViews to onDestroy, so an alias result posted while paused still
        // reaches this screen.
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
