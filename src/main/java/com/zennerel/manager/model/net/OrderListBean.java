/*
 * Describes one order in a list as a Serializable bean. It has private String fields for ids,
 * people, service, price and several time texts, plus int codes for order type, comment and reply
 * status, and an isFinalItem flag. Every accessor passes its value straight through with no
 * conversion or check, so times and prices remain whatever text was set.
 */
package com.zennerel.manager.model.net;

import java.io.Serializable;

public class OrderListBean implements Serializable {
    private String btMobile;
    private String beforeTimeStr;
    private String orderId;
    private String image;
    /**
     * reserveTime, reserveTimeStr, reserveStrTime and beforeTimeStr are four separate time
     * strings. Nothing in this class derives one from another, so each must be set on its own.
     */
    private String reserveTimeStr;
    /**
     * id and orderId are independent fields with no link between them, so setting one leaves the
     * other unchanged.
     */
    private String id;
    private String orderNumber;
    /**
     * userMobile, mobile and btMobile are three independent phone fields, so which number a caller
     * gets depends only on the getter it calls.
     */
    private String userMobile;
    private String mobile;
    private String nickname;
    private String serviceId;
    /**
     * Kept as a String, so a value like 9.00 keeps its exact text but must be parsed before any
     * arithmetic.
     */
    private String actualPrice;
    private String btId;
    private String btName;
    private String reserveTime;
    private String serviceTime;
    /**
     * state is a String code and stateNotes is separate text, and no method here maps one to the
     * other.
     */
    private String state;
    private String stateNotes;
    private String reserveStrTime;
    private String serviceName;
    private String industryType;
    /**
     * orderType, iscomment and isreply are primitive ints that read as 0 when never set, so an
     * unset code cannot be told apart from a real 0.
     */
    private int orderType;
    private int iscomment;
    private int isreply;
    private String stepUrl;
    /**
     * Defaults to false. Its accessors isFinalItem and setFinalItem make the bean property
     * finalItem, while the field keeps the is prefix.
     */
    private boolean isFinalItem;


    public String getBtMobile() {
        return btMobile;
    }

    public void setBtMobile(String btMobile) {
        this.btMobile = btMobile;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getReserveTimeStr() {
        return reserveTimeStr;
    }

    public void setReserveTimeStr(String reserveTimeStr) {
        this.reserveTimeStr = reserveTimeStr;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getActualPrice() {
        return actualPrice;
    }

    public void setActualPrice(String actualPrice) {
        this.actualPrice = actualPrice;
    }

    public String getBtId() {
        return btId;
    }

    public void setBtId(String btId) {
        this.btId = btId;
    }

    public String getBtName() {
        return btName;
    }

    public void setBtName(String btName) {
        this.btName = btName;
    }

    public String getReserveTime() {
        return reserveTime;
    }

    public void setReserveTime(String reserveTime) {
        this.reserveTime = reserveTime;
    }

    public String getServiceTime() {
        return serviceTime;
    }

    public void setServiceTime(String serviceTime) {
        this.serviceTime = serviceTime;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getReserveStrTime() {
        return reserveStrTime;
    }

    public void setReserveStrTime(String reserveStrTime) {
        this.reserveStrTime = reserveStrTime;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public String getStateNotes() {
        return stateNotes;
    }

    public void setStateNotes(String stateNotes) {
        this.stateNotes = stateNotes;
    }

    public String getIndustryType() {
        return industryType;
    }

    public void setIndustryType(String industryType) {
        this.industryType = industryType;
    }

    public int getIscomment() {
        return iscomment;
    }

    public void setIscomment(int iscomment) {
        this.iscomment = iscomment;
    }

    public int getIsreply() {
        return isreply;
    }

    public void setIsreply(int isreply) {
        this.isreply = isreply;
    }

    public boolean isFinalItem() {
        return isFinalItem;
    }

    public void setFinalItem(boolean finalItem) {
        isFinalItem = finalItem;
    }

    public String getStepUrl() {
        return stepUrl;
    }

    public void setStepUrl(String stepUrl) {
        this.stepUrl = stepUrl;
    }

    public String getBeforeTimeStr() {
        return beforeTimeStr;
    }

    public void setBeforeTimeStr(String beforeTimeStr) {
        this.beforeTimeStr = beforeTimeStr;
    }
}
