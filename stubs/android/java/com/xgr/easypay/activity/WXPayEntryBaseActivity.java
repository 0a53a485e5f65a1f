package com.xgr.easypay.activity;

import android.app.Activity;
import android.os.Bundle;

import com.xgr.easypay.wxpay.WXPay;

/**
 * Stand-in for the EasyPay library (not served by Maven Central): only the members this app calls.
 * The screen WeChat returns to after a payment. With no WeChat client there is no payment result,
 * so the pending payment is reported as failed and the screen closes.
 */
public abstract class WXPayEntryBaseActivity extends Activity {

    public abstract String getWXAppId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXPay.reportFailed();
        finish();
    }
}
