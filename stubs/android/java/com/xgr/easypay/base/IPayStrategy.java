package com.xgr.easypay.base;

import android.app.Activity;

import com.xgr.easypay.callback.IPayCallback;

/** Stand-in for the EasyPay library (not served by Maven Central): only the members this app calls. One way of paying (a pay client) for orders of type T. */
public interface IPayStrategy<T extends IPayInfo> {
    void pay(Activity activity, T payInfo, IPayCallback payCallback);
}
