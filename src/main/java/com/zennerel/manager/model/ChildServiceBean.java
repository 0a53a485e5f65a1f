/*
 * Plain data holder: every field has a getter and setter, and nothing is computed or checked. It
 * is Serializable, so it can be put in an Intent or Bundle, and it has to be for ServiceBean,
 * whose childService list holds it, to serialize.
 */
package com.zennerel.manager.model;

import java.io.Serializable;

/**
 * One service inside a package of an order. The counts are strings as the server sends them;
 * orderType is set locally from the order (1 project, 2 or 3 package).
 */
public class ChildServiceBean implements Serializable {

    private String id;
    private String serviceName;
    private String serviceCover;
    private String serviceTime;
    /**
     * surplusTotal, serviceTotal and total are text, so any comparison or arithmetic on them must
     * parse first and cope with a value that is unset or not a number.
     */
    private String surplusTotal;
    private String serviceTotal;
    private String total;
    private String nums;
    /**
     * price is text as well and is not parsed here.
     */
    private String price;
    /**
     * An int defaults to 0, which is none of the order types, until setOrderType is called.
     */
    private int orderType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getServiceCover() {
        return serviceCover;
    }

    public void setServiceCover(String serviceCover) {
        this.serviceCover = serviceCover;
    }

    public String getServiceTime() {
        return serviceTime;
    }

    public void setServiceTime(String serviceTime) {
        this.serviceTime = serviceTime;
    }

    public String getSurplusTotal() {
        return surplusTotal;
    }

    public void setSurplusTotal(String surplusTotal) {
        this.surplusTotal = surplusTotal;
    }

    public String getServiceTotal() {
        return serviceTotal;
    }

    public void setServiceTotal(String serviceTotal) {
        this.serviceTotal = serviceTotal;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getNums() {
        return nums;
    }

    public void setNums(String nums) {
        this.nums = nums;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }
}
