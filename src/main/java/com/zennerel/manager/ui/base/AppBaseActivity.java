/*
 * Base activity that sets up the startup sequence, login-result routing, loading dialogs,
 * navigation helpers and fragment transactions for the app's screens. onCreate registers a login
 * broadcast receiver and then calls the initViews, initVariables and loadData hooks in that order,
 * so views exist before variables and data are prepared. Login outcomes arrive in two ways:
 * broadcasts reach onLoginSuccess, and activity results whose request code is LOGIN_REQ_CODE or
 * was recorded by go2Login(int) reach loginResult. The receiver registered at creation is
 * unregistered in onDestroy.
 */
package com.zennerel.manager.ui.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.util.ArraySet;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.zennerel.manager.network.listener.OnLoginListener;
import com.zennerel.manager.network.receiver.LoginResultReceiver;
import com.zennerel.manager.util.ViewDialog;

import core.base.application.BaseActivity;
import core.base.fragment.ImmersiveDialogFragment;
import core.base.log.L;
import core.base.utils.ABAppUtil;
import core.base.utils.varyview.VaryViewHelper;

import java.util.Set;

/**
 * 所有Activity的基类
 */

public abstract class AppBaseActivity extends BaseActivity implements OnLoginListener {

    /**
     * Request code 5 is always routed to loginResult by onActivityResult, even without a go2Login
     * call.
     */
    public static final int LOGIN_REQ_CODE = 0X05;
    protected Dialog               mLoadingDialog;//加载对话框 默认Core库对话框
    private   BroadcastReceiver    mReceiver;
    /**
     * Request codes recorded by go2Login(int); as a set, registering the same code twice keeps one
     * entry. Nothing here removes entries, so a code stays routed to loginResult for the
     * activity's lifetime.
     */
    private   Set<Integer>         mLoginReqCodeSet = new ArraySet<>();
    protected ImmersiveDialogFragment mLoadingDialogFragment;//加载对话框
    protected boolean              isFirstEnter     = true;
    protected VaryViewHelper mVaryViewHelper;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before any subclass hook; onDestroy unregisters the returned receiver when it is
        // non-null.
        registerReceiver();
        initViews(savedInstanceState);
        initVariables();
        loadData();
    }


    /**
     * 空实现
     * 加载数据
     */
    protected void loadData() {

    }

    /**
     * 空实现
     * 初始化变量
     */
    protected void initVariables() {

    }

    /**
     * 空实现
     * 初始化View
     *
     * @param savedInstanceState +
     */
    protected void initViews(Bundle savedInstanceState) {

    }

    private void registerReceiver() {
        // 注册登录结果广播接收器
        mReceiver = LoginResultReceiver.register(this, this);
    }

    /**
     * 记录需要接收登录结果的请求码
     */
    public void go2Login(int reqCode) {
        // Only records the code; the caller starts the login screen itself, and a result carrying
        // this code is later forwarded to loginResult.
        mLoginReqCodeSet.add(reqCode);
    }

    public void go2Login() {

    }

    /**
     * Activity 跳转LoginActivity的回调方法
     *
     * @param resultCode +
     * @param data       +
     */
    public void loginResult(int resultCode, Intent data) {
        // Logs the outcome only; overriding this is how a subclass reacts to a login result
        // delivered through onActivityResult.
        le("登录结果回调 [resultCode:" + resultCode + ",data : " + data + "]");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Example: after go2Login(12), results with requestCode 12 or 5 reach loginResult, while
        // 13 does not.
        if (LOGIN_REQ_CODE == requestCode || mLoginReqCodeSet.contains(requestCode)) {
            loginResult(resultCode, data);
        }
    }


    @Override
    public void onLoginSuccess(Intent data) {
        // Only logs the current top activity and the received data; navigation is not changed.
        String toTopActivityName = ABAppUtil.getTopActivityName(getApplicationContext());
        L.error(this.getClass().getSimpleName() +" : " + "栈顶的Activity " + toTopActivityName);
        L.error(this.getClass().getSimpleName() + " : " + "getSimpleName() " + this.getClass().getName());
        L.error(this.getClass().getSimpleName() + " : " + "登录结果回调 [data : " + data + "]");
    }

    public void toActivity(Class<? extends Activity> targetClass, boolean clearTop) {
        startActivity(new Intent(this, targetClass));
        // clearTop here just finishes the current activity after starting the target; no intent
        // flags are set.
        if (clearTop) {
            finish();
        }
    }

    public void toActivity(Class<? extends Activity> targetClass, int flags) {
        Intent i = new Intent(this, targetClass);
        // setFlags replaces any flags already on the intent, unlike addFlags in the four-argument
        // overload.
        i.setFlags(flags);
        startActivity(i);
    }

    public void toActivity(Class<? extends Activity> targetClass, Bundle bundle, boolean clearTop) {
        Intent i = new Intent(this, targetClass);
        if (bundle != null) {
            i.putExtras(bundle);
        }
        startActivity(i);
        if (clearTop) {
            finish();
        }
    }

    public void toActivity(Class<? extends Activity> targetClass, Bundle bundle, int flags, boolean clearTop) {
        Intent i = new Intent(this, targetClass);
        if (bundle != null) {
            i.putExtras(bundle);
        }
        // addFlags merges with existing flags; finishing the current activity still depends only
        // on clearTop.
        i.addFlags(flags);
        startActivity(i);
        if (clearTop) {
            finish();
        }
    }

    /**
     * @param tip 加载提示语句
     */
    protected void showLoadingDialog(String tip) {
        // Dismissing the previous dialog before creating a new one keeps at most one loading
        // dialog on screen when calls overlap.
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
        mLoadingDialog = ViewDialog.createLoadingDialog(mContext, tip);
        mLoadingDialog.show();
    }

    protected void dismissLoadingDialog() {
        // Does nothing when no dialog was created or it is already hidden.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * 加载正在加载对话框
     */
    public void showLoadingDialogFragment() {
        // Same single-instance rule as showLoadingDialog: the new fragment replaces the field and
        // any previous one is dismissed first.
        if (mLoadingDialogFragment != null) {
            mLoadingDialogFragment.dismiss();
        }
        mLoadingDialogFragment = new ImmersiveDialogFragment();
        mLoadingDialogFragment.showImmersive(this);
    }

    /**
     * 加载正在加载对话框
     *
     * @param layoutResId +
     */
    public void showLoadingDialogFragment(int layoutResId) {
        if (mLoadingDialogFragment != null) {
            mLoadingDialogFragment.dismiss();
        }
        mLoadingDialogFragment = new ImmersiveDialogFragment(layoutResId);
        mLoadingDialogFragment.showImmersive(this);
    }

    /**
     * 显示正在加载 且带文字
     *
     * @param tip +
     */
    public void showLoadingDialogFragment(String tip) {
        if (mLoadingDialogFragment != null) {
            mLoadingDialogFragment.dismiss();
        }
        mLoadingDialogFragment = new ImmersiveDialogFragment(tip);
        mLoadingDialogFragment.showImmersive(this);
    }

    public void dismissLoadingDialogFragment() {
        // Dismisses only while the fragment is resumed; in any other state it is left as is.
        if (mLoadingDialogFragment != null
                && mLoadingDialogFragment.isResumed()) {
            mLoadingDialogFragment.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Matches the registration made in onCreate; the null check skips unregistering when
        // register returned nothing.
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
        }
        super.onDestroy();
    }

    protected void changeStatusColor() {
        // The status bar colour API exists only from API 21; on older versions the window is left
        // unchanged.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // Lets content be laid out behind the status bar, and the colour 0 set below is fully
            // transparent ARGB so that content shows through.
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(0);
        }
    }

    public void startActivityForResult(Class<?> cls, int requestCode) {
        Intent intent = new Intent(mContext, cls);
        // The "fromActivity" extra tells the started activity the caller's simple class name.
        intent.putExtra("fromActivity", this.getClass().getSimpleName());
        startActivityForResult(intent, requestCode);
    }

    public void startActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(mContext, cls);
        // Writes into the caller's own bundle, so the passed bundle gains the "fromActivity"
        // entry; the bundle must be non-null here.
        bundle.putString("fromActivity", this.getClass().getSimpleName());
        intent.putExtras(bundle);
        startActivityForResult(intent, requestCode);
    }

    /**
     * 判断是否有网络
     *
     * @return +
     */
    public boolean isNetworkUseful() {
        // Returns false only when neither Wi-Fi nor mobile reports CONNECTED; if the connectivity
        // service is unavailable it returns true, and other network types are not checked.
        ConnectivityManager cm = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo.State wifiState = wifiInfo != null ? wifiInfo.getState() : null;
            NetworkInfo.State mobileState = mobileInfo != null ? mobileInfo.getState() : null;

            if (wifiState != NetworkInfo.State.CONNECTED
                    && mobileState != NetworkInfo.State.CONNECTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 用新的Fragment替换容器中原有的Fragment
     */
    public void changeFragment(int fragmentContianerId, Fragment newFragment) {
        // A null fragment is ignored; replace removes the fragments already in the container
        // before adding the new one.
        if (newFragment == null) return;
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        final FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(fragmentContianerId, newFragment);//替换容器中的Fragment
        ft.commit();
    }

    /**
     * 向容器中添加Fragment
     */
    public void addFragment(int fragmentContianerId, Fragment newFragment) {
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        // Unlike changeFragment, the new fragment is added on top of any already in the container.
        ft.add(fragmentContianerId, newFragment);//添加Fragment
        ft.commit();
    }

    /**
     * 删除已有的Fragment
     */
    public void removeFragment(Fragment newFragment, boolean withAnimation) {
        if (newFragment == null) return;
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // Transition and fade animations are set only when withAnimation is true; the removal
        // happens either way.
        if (withAnimation) {
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
            ft.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        }
        ft.remove(newFragment);
        ft.commit();
    }

    /**
     * 设置全屏模式
     */
    public void setFullscreen() {
        // 隐藏状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
    /**
     * 上拉加载更多的底部显示
     */
    protected View getFootView() {
        // Inflated without a parent, so the root's layout parameters from the XML are not applied
        // until the view is added to a container.
        View footview = this.inflater.inflate(com.zennerel.manager.R.layout.view_footer_no_more_data, null);
        return footview;
    }

}
