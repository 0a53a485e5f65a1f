/*
 * Listens for three login-result broadcast actions and passes only the success broadcast, with its
 * intent, to an OnLoginListener. register builds the receiver, filters it for those three actions
 * and registers it on the given context.
 */
package com.zennerel.manager.network.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.zennerel.manager.network.listener.OnLoginListener;

/**
 * Description : 登录广播
 */
public class LoginResultReceiver extends BroadcastReceiver {

    private OnLoginListener listener;

    /**
     * 构造方法
     */
    public LoginResultReceiver(OnLoginListener listener) {
        this.listener = listener;
    }

    /**
     * 注册
     */
    public static BroadcastReceiver register(Context context, OnLoginListener listener) {
        // The caller keeps the returned receiver, because nothing in this class unregisters it.
        BroadcastReceiver receiver = new LoginResultReceiver(listener);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.zennerel.manager.action.loginSuccess");
        intentFilter.addAction("com.zennerel.manager.action.loginCancel");
        intentFilter.addAction("com.zennerel.manager.action.loginFailure");
        context.registerReceiver(receiver, intentFilter);
        return receiver;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent, the cancel and failure actions, and a null listener all end here with no
        // effect; only a success broadcast with a listener set reaches the callback.
        if (intent != null) {
            if ("com.zennerel.manager.action.loginSuccess".equals(intent.getAction())) {
                // 登录成功广播
                if (listener != null) {
                    listener.onLoginSuccess(intent);
                }
            } else if ("com.zennerel.manager.action.loginCancel".equals(intent.getAction())) {
                // 登录取消
            } else if ("com.zennerel.manager.action.loginFailure".equals(intent.getAction())) {
                // 登录失败
            }
        }
    }
}
