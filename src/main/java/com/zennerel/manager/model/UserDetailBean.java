/*
 * Holds one customer's profile, wallet and order totals as private fields, each with a getter and
 * setter that pass values straight through. Being Serializable, an instance can be written with
 * Java object serialization. Most field names match the keys listed in the sample block inside the
 * class. Money values stay text except the two payment split fields, which are doubles.
 */
package com.zennerel.manager.model;

import java.io.Serializable;

public class UserDetailBean implements Serializable {
    /*{
        "userId": " 用户id",
        "headerimg": "头像",
        "nickname": "微信昵称",
        "mobile": "手机号",
        "wallet": "钱包余额",
        "useMoney": "累计消费",
        "serviceTotal": "项目订单数",
        "packageTotal": "套餐订单数",
        "couponTotal": "足币订单数",
        "belong": "归属技师id 0 为商家  只有美业可以查看",
        "canAdd": "是否可以添加预约",
        "orderCount": 1,
        "price": "1",
        "walletPay": "0",
        "wxAliPay": "1",
        "useMoneyTrue": "累计消费"
    }*/
    private String headerimg;
    private String nickname;
    private String mobile;
    private String wallet;
    private String useMoney;
    private String serviceTotal;
    private String packageTotal;
    private String couponTotal;
    /**
     * belong, canAdd and orderCount are primitives, so when never set they read as 0, false and 0
     * rather than null.
     */
    private int belong;
    private boolean canAdd;
    private int orderCount;
    private String price;
    /**
     * Not among the keys in the sample block, and it stays null until set.
     */
    private String giftAmount;
    /**
     * walletPay and wxAliPay are the only fractional numeric fields here. Every other money value,
     * such as wallet, useMoney and price, stays a String that must be parsed before arithmetic.
     */
    private double walletPay;
    private double wxAliPay;
    private String useMoneyTrue;
    private String userId;

    public String getHeaderimg() {
        return headerimg;
    }

    public void setHeaderimg(String headerimg) {
        this.headerimg = headerimg;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getWallet() {
        return wallet;
    }

    public void setWallet(String wallet) {
        this.wallet = wallet;
    }

    public String getUseMoney() {
        return useMoney;
    }

    public void setUseMoney(String useMoney) {
        this.useMoney = useMoney;
    }

    public String getServiceTotal() {
        return serviceTotal;
    }

    public void setServiceTotal(String serviceTotal) {
        this.serviceTotal = serviceTotal;
    }

    public String getPackageTotal() {
        return packageTotal;
    }

    public void setPackageTotal(String packageTotal) {
        this.packageTotal = packageTotal;
    }

    public String getCouponTotal() {
        return couponTotal;
    }

    public void setCouponTotal(String couponTotal) {
        this.couponTotal = couponTotal;
    }

    public int getBelong() {
        return belong;
    }

    public void setBelong(int belong) {
        this.belong = belong;
    }

    public boolean isCanAdd() {
        return canAdd;
    }

    public void setCanAdd(boolean canAdd) {
        this.canAdd = canAdd;
    }

    public int getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(int orderCount) {
        this.orderCount = orderCount;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getGiftAmount() {
        return giftAmount;
    }

    public void setGiftAmount(String giftAmount) {
        this.giftAmount = giftAmount;
    }

    public double getWalletPay() {
        return walletPay;
    }

    public void setWalletPay(double walletPay) {
        this.walletPay = walletPay;
    }

    public double getWxAliPay() {
        return wxAliPay;
    }

    /**
     * Int overload: the argument widens to double, so setWxAliPay(1) stores 1.0.
     */
    public void setWxAliPay(int wxAliPay) {
        this.wxAliPay = wxAliPay;
    }

    /**
     * With both overloads present, an int argument selects the version above and a double argument
     * selects this one.
     */
    public void setWxAliPay(double wxAliPay) {
        this.wxAliPay = wxAliPay;
    }

    public String getUseMoneyTrue() {
        return useMoneyTrue;
    }

    public void setUseMoneyTrue(String useMoneyTrue) {
        this.useMoneyTrue = useMoneyTrue;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
