package com.zennerel.manager.model.net;

/**
 * Basic information of a customer. belong is "1" for a member of this store, "2" for an
 * ordinary member.
 */
public class UserInfoResp {

    private String headerimg;
    private String nickname;
    private String mobile;
    private String belong;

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

    public String getBelong() {
        return belong;
    }

    public void setBelong(String belong) {
        this.belong = belong;
    }
}
