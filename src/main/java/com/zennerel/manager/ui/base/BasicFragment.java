/*
 * Base fragment that binds ButterKnife views once content is set, listens for login broadcasts,
 * and wraps child-fragment transactions and a network check. The layout-ID setContentView binds
 * views and registers the login receiver on the application context, while the View overload only
 * binds. onDestroy releases both, unregistering through the same application context used at
 * registration.
 */
package com.zennerel.manager.ui.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zennerel.manager.network.listener.OnLoginListener;
import com.zennerel.manager.network.receiver.LoginResultReceiver;

import core.base.fragment.BaseV4Fragment;
import core.base.utils.varyview.VaryViewHelper;

public class BasicFragment extends BaseV4Fragment implements OnLoginListener{
    private Unbinder mUnbinder;
    private BroadcastReceiver mReceiver;
    protected VaryViewHelper mVaryViewHelper;

    @Override
    public void setContentView(int LayoutResID) {
        super.setContentView(LayoutResID);
        // Binding follows super.setContentView so getContentView returns the view in which the
        // annotated fields are looked up.
        mUnbinder = ButterKnife.bind(this, getContentView());
        // Registered on the application context, which is why onDestroy unregisters through
        // getApplicationContext rather than the fragment's own context.
        mReceiver = LoginResultReceiver.register(getApplicationContext(),this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        // No receiver is registered on this path, so onLoginSuccess gets no broadcasts from this
        // class when content is set by View.
        mUnbinder = ButterKnife.bind(this, getContentView());
    }

    @Override
    public void onDestroy() {
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        if (mReceiver != null) {
            getApplicationContext().unregisterReceiver(mReceiver);
        }
        super.onDestroy();
    }

    @Override
    public void onLoginSuccess(Intent data) {
        // 当登录成功时回调，data中携带着需要传递的数据
        Bundle bundle = data.getExtras();
        // Only the "name" extra is read and logged.
        String name = bundle.getString("name");
        Log.i("Fragment","LoginInfo=" + name);
    }

    @Override
    public void startActivityForResult(Class<?> cls, int requestCode) {
        Intent intent = new Intent(mContext, cls);
        intent.putExtra("fromActivity", this.getClass().getSimpleName());
        startActivityForResult(intent, requestCode);
    }

    /**
     * 判断是否有网络
     *
     * @return +
     */
    public boolean isNetworkUseful() {
        // Same rule as AppBaseActivity.isNetworkUseful: false only when neither Wi-Fi nor mobile
        // is CONNECTED, and true when the service is unavailable.
        ConnectivityManager cm = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo.State wifiState = wifiInfo != null ? wifiInfo.getState() : null;
            NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo.State mobileState = mobileInfo != null ? mobileInfo.getState() : null;

            if (wifiState != NetworkInfo.State.CONNECTED
                    && mobileState != NetworkInfo.State.CONNECTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 向容器中添加Fragment
     */
    public void addFragment(int fragmentContianerId, Fragment newFragment) {
        if (newFragment == null) return;
        // The child fragment manager nests the added fragment inside this one, so the container ID
        // must belong to this fragment's view and the child goes away with it.
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.add(fragmentContianerId, newFragment);//添加Fragment
        ft.commit();
    }
    /**
     * 删除容器中Fragment
     */
    public void removeFragment(Fragment fragment) {
        if (fragment == null) return;
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
        ft.remove(fragment);//移除Fragment
        ft.commit();
    }

    /**
     * 利用hide和show切换Fragment，被隐藏的Fragment保留原来的数据
     * @param fragmentContianerId  容器
     * @param toFragment 要显示的Fragment
     * @param fromFragment 要隐藏的Fragment
     */
    public void switchFragment(int fragmentContianerId,Fragment toFragment,Fragment fromFragment){
        if (toFragment == null || fromFragment == null) return;
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // Both fragments stay attached; the hidden one keeps its views and state, unlike a
        // replace. Nothing happens when either argument is null.
        ft.show(toFragment).hide(fromFragment);
        ft.commit();
    }
}
