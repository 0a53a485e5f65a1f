package com.xgr.easypay;

import android.app.Activity;

import com.xgr.easypay.base.IPayInfo;
import com.xgr.easypay.base.IPayStrategy;
import com.xgr.easypay.callback.IPayCallback;

/** Stand-in for the EasyPay library (not served by Maven Central): only the members this app calls. */
public class EasyPay {

    private EasyPay() {
    }

    /** Hands the order to the strategy, which reports the outcome to the callback. */
    public static <T extends IPayInfo> void pay(IPayStrategy<T> payWay, Activity activity, T payInfo,
                                                IPayCallback callback) {
        payWay.pay(activity, payInfo, callback);
    }
}
