/*
 * Carries a service name, bt name, reserve time string, a position and an int btId through private
 * fields with plain getters and setters. Implementing Serializable lets an instance go through
 * Java serialization, which works since every field is a String or an int.
 */
package com.zennerel.manager.model;

import java.io.Serializable;

public class CommentHeaderBlock implements Serializable{
    private String serviceName;
    private String btName;
    private String reserveTime;
    /**
     * position and btId are ints, so they read 0 until set.
     */
    private int position;
    private int btId;

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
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

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getBtId() {
        return btId;
    }

    public void setBtId(int btId) {
        this.btId = btId;
    }
}
