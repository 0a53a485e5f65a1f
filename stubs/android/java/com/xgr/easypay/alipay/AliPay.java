package com.xgr.easypay.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.xgr.easypay.base.IPayStrategy;
import com.xgr.easypay.callback.IPayCallback;

/**
 * Stand-in for the EasyPay library (not served by Maven Central): only the members this app calls.
 * There is no Alipay client here, so every order is reported as failed, on the main thread.
 */
public class AliPay implements IPayStrategy<AlipayInfoImpli> {

    @Override
    public void pay(Activity activity, AlipayInfoImpli payInfo, final IPayCallback payCallback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (payCallback != null) {
                    payCallback.failed();
                }
            }
        });
    }
}
