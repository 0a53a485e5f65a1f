package com.xgr.easypay.base;

/** Stand-in for the EasyPay library (not served by Maven Central): only the members this app calls. The order details a pay strategy sends. */
public interface IPayInfo {
}
