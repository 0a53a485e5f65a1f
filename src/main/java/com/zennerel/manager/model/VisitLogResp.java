/*
 * Plain data holder for one visit record: six string fields, each with a getter and setter and no
 * logic or checks, so an unset field stays null and every value, the two times included, is kept
 * as text for the reader to parse. It declares no serialVersionUID, so Java serialization derives
 * one from the class shape, and adding, removing or retyping a field changes it.
 */
package com.zennerel.manager.model;

import java.io.Serializable;

/**
 * One return-visit record of a customer. createtime and visitTime are epoch seconds as strings.
 * Serializable because a new record is handed back in an Intent.
 */
public class VisitLogResp implements Serializable {

    private String createtime;
    private String visitTime;
    private String visitContent;
    private String visitType;
    private String visitWay;
    private String feedback;

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getVisitTime() {
        return visitTime;
    }

    public void setVisitTime(String visitTime) {
        this.visitTime = visitTime;
    }

    public String getVisitContent() {
        return visitContent;
    }

    public void setVisitContent(String visitContent) {
        this.visitContent = visitContent;
    }

    public String getVisitType() {
        return visitType;
    }

    public void setVisitType(String visitType) {
        this.visitType = visitType;
    }

    public String getVisitWay() {
        return visitWay;
    }

    public void setVisitWay(String visitWay) {
        this.visitWay = visitWay;
    }

    public String getFeedback() {
        return feedback;
    }

    public void setFeedback(String feedback) {
        this.feedback = feedback;
    }
}
