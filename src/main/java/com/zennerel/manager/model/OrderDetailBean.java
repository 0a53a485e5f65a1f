/*
 * Holds one order's detail: identifiers, customer and staff names and pictures, prices, times, pay
 * way, coupon, state and remark, all as Strings, plus a list of ServiceBean lines and a list of
 * order-track strings. Every field is private; most have a getter and a setter, but orderTrack,
 * iscomment, isreply and stepUrl have only getters, so code outside the class cannot change them
 * through a method. Implementing Serializable lets the whole object, lists included, go through
 * Java serialization when ServiceBean and the list classes are serializable too.
 */
package com.zennerel.manager.model;

import java.io.Serializable;
import java.util.List;

public class OrderDetailBean implements Serializable {

    /**
     * Apart from the two lists, every field is a String, so prices such as actualPrice and
     * reducePrice and times such as reserveTime are text that a caller would parse before
     * computing with them.
     */
    private String id;
    private String orderNumber;
    private String userMobile;
    private String nickname;
    /**
     * mobile is kept apart from userMobile; each has its own accessors and both appear in
     * toString.
     */
    private String mobile;
    private String actualPrice;
    private String reserveTime;
    private String payWay;
    private String couponId;
    private String orderType;
    private String reducePrice;
    private String state;
    private String couponTitle;
    private String stateNotes;
    private String iscomment;
    private String isreply;
    private String stepUrl;
    /**
     * Holds the ServiceBean lines of the order and stays null until setService is called or the
     * field is filled another way.
     */
    private List<ServiceBean> service;
    /**
     * Has a getter but no setter in this class.
     */
    private List<String> orderTrack;
    private String industryType;
    /**
     * reserveTimeStr sits beside reserveTime, and beforeTimeStr further down, as separate strings;
     * nothing in this class converts one into another.
     */
    private String reserveTimeStr;

    private String serviceTime;

    private String expireTime;
    private String remark;
    private String userId;
    /**
     * headpic and headerimg are two distinct picture fields, each with its own getter and setter.
     */
    private String headpic;
    private String headerimg;
    private String beautyName;
    private String btName;
    private String btId;
    private String beforeTimeStr;

    public String getBeautyName() {
        return beautyName;
    }

    public void setBeautyName(String beautyName) {
        this.beautyName = beautyName;
    }

    public String getBtName() {
        return btName;
    }

    public void setBtName(String btName) {
        this.btName = btName;
    }


    public String getHeadpic() {
        return headpic;
    }

    public void setHeadpic(String headpic) {
        this.headpic = headpic;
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

    public String getActualPrice() {
        return actualPrice;
    }

    public void setActualPrice(String actualPrice) {
        this.actualPrice = actualPrice;
    }

    public String getReserveTime() {
        return reserveTime;
    }

    public void setReserveTime(String reserveTime) {
        this.reserveTime = reserveTime;
    }

    public String getPayWay() {
        return payWay;
    }

    public void setPayWay(String payWay) {
        this.payWay = payWay;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getReducePrice() {
        return reducePrice;
    }

    public void setReducePrice(String reducePrice) {
        this.reducePrice = reducePrice;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCouponTitle() {
        return couponTitle;
    }

    public void setCouponTitle(String couponTitle) {
        this.couponTitle = couponTitle;
    }

    public String getStateNotes() {
        return stateNotes;
    }

    public void setStateNotes(String stateNotes) {
        this.stateNotes = stateNotes;
    }

    /**
     * Returns the stored list itself, not a copy, so edits made through it change this order.
     */
    public List<ServiceBean> getService() {
        return service;
    }

    /**
     * Keeps the caller's list reference as given, so later changes to that list also show here.
     */
    public void setService(List<ServiceBean> service) {
        this.service = service;
    }

    /**
     * Returns the stored track list itself; it is the only way to reach this field from outside,
     * and edits made to the returned list change this order's track.
     */
    public List<String> getOrderTrack() {
        return orderTrack;
    }

    public String getIndustryType() {
        return industryType;
    }

    public void setIndustryType(String industryType) {
        this.industryType = industryType;
    }

    public String getReserveTimeStr() {
        return reserveTimeStr;
    }

    public void setReserveTimeStr(String reserveTimeStr) {
        this.reserveTimeStr = reserveTimeStr;
    }

    public String getServiceTime() {
        return serviceTime;
    }

    public void setServiceTime(String serviceTime) {
        this.serviceTime = serviceTime;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    /**
     * iscomment and isreply are Strings rather than booleans, and neither has a setter here.
     */
    public String getIscomment() {
        return iscomment;
    }

    public String getIsreply() {
        return isreply;
    }

    public String getStepUrl() {
        return stepUrl;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getHeaderimg() {
        return headerimg;
    }

    public void setHeaderimg(String headerimg) {
        this.headerimg = headerimg;
    }

    public String getBtId() {
        return btId;
    }

    public void setBtId(String btId) {
        this.btId = btId;
    }

    public String getBeforeTimeStr() {
        return beforeTimeStr;
    }

    public void setBeforeTimeStr(String beforeTimeStr) {
        this.beforeTimeStr = beforeTimeStr;
    }


    /**
     * Prints id through stateNotes in declaration order, then service and orderTrack using the
     * lists' own toString; iscomment, isreply, stepUrl and the fields from industryType onward do
     * not appear in the text.
     */
    @Override
    public String toString() {
        return "OrderDetailBean{" +
                "id='" + id + '\'' +
                ", orderNumber='" + orderNumber + '\'' +
                ", userMobile='" + userMobile + '\'' +
                ", nickname='" + nickname + '\'' +
                ", mobile='" + mobile + '\'' +
                ", actualPrice='" + actualPrice + '\'' +
                ", reserveTime='" + reserveTime + '\'' +
                ", payWay='" + payWay + '\'' +
                ", couponId='" + couponId + '\'' +
                ", orderType='" + orderType + '\'' +
                ", reducePrice='" + reducePrice + '\'' +
                ", state='" + state + '\'' +
                ", couponTitle='" + couponTitle + '\'' +
                ", stateNotes='" + stateNotes + '\'' +
                ", service=" + service +
                ", orderTrack=" + orderTrack +
                '}';
    }

}
