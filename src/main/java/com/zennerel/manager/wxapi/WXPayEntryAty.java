/*
 * Gives the base payment-result activity the WeChat app id.
 */
package com.zennerel.manager.wxapi;

import com.xgr.easypay.activity.WXPayEntryBaseActivity;

public class WXPayEntryAty extends WXPayEntryBaseActivity {
    @Override
    public String getWXAppId() {
        return "appid";
    }
}
