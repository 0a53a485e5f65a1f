/*
 * Callback that receives the intent of a successful login broadcast.
 */
package com.zennerel.manager.network.listener;

import android.content.Intent;

/**
 * Description : 登录接口监听
 */
public interface OnLoginListener {

    void onLoginSuccess(Intent data);
}
