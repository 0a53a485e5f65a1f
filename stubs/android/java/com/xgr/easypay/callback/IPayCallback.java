package com.xgr.easypay.callback;

/** Stand-in for the EasyPay library (not served by Maven Central): only the members this app calls. */
public interface IPayCallback {
    void success();

    void failed();

    void cancel();
}
