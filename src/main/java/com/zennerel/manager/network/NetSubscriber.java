/*
 * Gives every hook a default, so a request overrides only what it needs. onApiError forwards the
 * same code, message and data to onError, onServerError and onNetworkError without filtering by
 * code. On the expired-login code, onTokenExpired clears stored users, opens the login screen with
 * the back stack cleared and shows the server's message if there is one.
 */
package com.zennerel.manager.network;

import android.content.Context;
import android.text.TextUtils;

import com.zennerel.manager.app.MddApp;
import com.zennerel.manager.app.controller.LoginController;
import com.zennerel.manager.ui.activity.LoginActivity;

import core.base.utils.LogUtil;

/**
 * 一般的网络请求
 */
public abstract class NetSubscriber<T> extends BaseSubscriber<T> {

    /**
     * Every error goes to the three hooks below; each subscriber picks the codes it handles there.
     */
    @Override
    public void onApiError(int code, String message, T t) {
        onError(code, message, t);
        onServerError(code, message, t);
        onNetworkError(code, message, t);
    }

    public void onError(int code, String message, T t) {
    }

    public void onServerError(int code, String message, T t) {
    }

    public void onNetworkError(int code, String message, T t) {
    }

    @Override
    public void onSuccess(T model) {
    }

    @Override
    public void onFailure(int code, String message, T t) {

    }

    @Override
    public void onTokenExpired(final int code, String message, T t) {
        LogUtil.logDebug(getClass(), "code=" + code + "---message=" + message);
        Context ctx = MddApp.MyApp.getInstance().getApplicationContext();
        LoginController.clearUserList();// 清空用户信息
        LoginActivity.toLoginActivityForClearTop(ctx);// 跳转登录界面
        // A null or empty message skips the toast; the redirect to login has already happened.
        if (!TextUtils.isEmpty(message)) {
            core.base.log.T.showToast(ctx, message);
        }
    }

}
