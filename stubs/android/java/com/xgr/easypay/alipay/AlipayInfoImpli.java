package com.xgr.easypay.alipay;

import com.xgr.easypay.base.IPayInfo;

/** Stand-in for the EasyPay library (not served by Maven Central): only the members this app calls. */
public class AlipayInfoImpli implements IPayInfo {

    private String orderInfo;

    public void setOrderInfo(String orderInfo) {
        this.orderInfo = orderInfo;
    }
}
