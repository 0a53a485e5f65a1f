package com.zennerel.manager.model;

/**
 * Customer header of the customer order list. belong is 1 when the customer belongs to this
 * store; header is the avatar URL.
 */
public class OrderListHeaderBean {

    private int belong;
    private String header;
    private String mobile;
    private String nickname;

    public int getBelong() {
        return belong;
    }

    public void setBelong(int belong) {
        this.belong = belong;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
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
}
