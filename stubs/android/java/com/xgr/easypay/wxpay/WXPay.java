package com.xgr.easypay.wxpay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.xgr.easypay.base.IPayStrategy;
import com.xgr.easypay.callback.IPayCallback;

/**
 * Stand-in for the EasyPay library (not served by Maven Central): only the members this app calls.
 * There is no WeChat client here: the callback waits as the pending one and is then reported as
 * failed on the main thread (or by WXPayEntryBaseActivity, whichever comes first).
 */
public class WXPay implements IPayStrategy<WXPayInfoImpli> {

    private static WXPay sInstance;
    private static IPayCallback sPendingCallback;

    private final String mAppId;

    private WXPay(String appId) {
        this.mAppId = appId;
    }

    public static WXPay getInstance(Activity activity, String appId) {
        if (sInstance == null || !sInstance.mAppId.equals(appId)) {
            sInstance = new WXPay(appId);
        }
        return sInstance;
    }

    @Override
    public void pay(Activity activity, WXPayInfoImpli payInfo, IPayCallback payCallback) {
        sPendingCallback = payCallback;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                reportFailed();
            }
        });
    }

    /** Reports the pending payment, if any, as failed. */
    public static void reportFailed() {
        IPayCallback callback = sPendingCallback;
        sPendingCallback = null;
        if (callback != null) {
            callback.failed();
        }
    }
}
