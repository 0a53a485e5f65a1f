/*
 * Data holder for one coupon: five string fields with plain getters and setters and no checks, so
 * an unset field stays null.
 */
package com.zennerel.manager.model.net;

/**
 * One coupon of a customer, all fields as display texts.
 */
public class UserCouponResp {

    /**
     * Amount kept as the text it arrives in; nothing here parses or formats it as a number.
     */
    private String money;
    private String typeDesc;
    private String prompt;
    /**
     * Expiry text as given; no date parsing happens in this class.
     */
    private String overtime;
    private String typeNotes;

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getTypeDesc() {
        return typeDesc;
    }

    public void setTypeDesc(String typeDesc) {
        this.typeDesc = typeDesc;
    }

    public String getPrompt() {
        return prompt;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    public String getOvertime() {
        return overtime;
    }

    public void setOvertime(String overtime) {
        this.overtime = overtime;
    }

    public String getTypeNotes() {
        return typeNotes;
    }

    public void setTypeNotes(String typeNotes) {
        this.typeNotes = typeNotes;
    }
}
