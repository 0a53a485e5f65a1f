/*
 * Plain holder of one customer's profile: every field is a String with a getter and setter, and
 * nothing is parsed, validated or computed here. It does not implement Serializable, so it cannot
 * travel as a Serializable Intent extra.
 */
package com.zennerel.manager.model;

/**
 * Profile data of one customer. createtime and serviceLastTime are epoch seconds as strings;
 * marriage and nurse are codes, marriageStr and nurseStr their display texts.
 */
public class CustomerInfoResp {

    /**
     * Any field left unset stays null, since no defaults are given.
     */
    private String nickname;
    private String mobile;
    private String address;
    private String card;
    /**
     * age and birthday are both stored as sent and are not checked against each other; neither is
     * derived from the other here.
     */
    private String age;
    private String birthday;
    /**
     * marriage and nurse hold codes while marriageStr and nurseStr hold the display texts; setting
     * a code does not update its text, so both must be set together.
     */
    private String marriage;
    private String marriageStr;
    private String nurse;
    private String nurseStr;
    private String allergy;
    /**
     * createtime, serviceLastTime and logintime are text; turning them into dates needs parsing,
     * and a null or non-numeric value must be handled by the caller.
     */
    private String createtime;
    private String serviceLastTime;
    private String logintime;
    /**
     * remark is free text and is null until set.
     */
    private String remark;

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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCard() {
        return card;
    }

    public void setCard(String card) {
        this.card = card;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getMarriage() {
        return marriage;
    }

    public void setMarriage(String marriage) {
        this.marriage = marriage;
    }

    public String getMarriageStr() {
        return marriageStr;
    }

    public void setMarriageStr(String marriageStr) {
        this.marriageStr = marriageStr;
    }

    public String getNurse() {
        return nurse;
    }

    public void setNurse(String nurse) {
        this.nurse = nurse;
    }

    public String getNurseStr() {
        return nurseStr;
    }

    public void setNurseStr(String nurseStr) {
        this.nurseStr = nurseStr;
    }

    public String getAllergy() {
        return allergy;
    }

    public void setAllergy(String allergy) {
        this.allergy = allergy;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getServiceLastTime() {
        return serviceLastTime;
    }

    public void setServiceLastTime(String serviceLastTime) {
        this.serviceLastTime = serviceLastTime;
    }

    public String getLogintime() {
        return logintime;
    }

    public void setLogintime(String logintime) {
        this.logintime = logintime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
