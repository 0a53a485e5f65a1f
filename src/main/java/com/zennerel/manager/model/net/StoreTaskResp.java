/*
 * Holds a store task for one period. Plan targets are strings, and for the complete, good, user
 * and visit goals there are int groups of reached flags, percentage scales and beauty counts, plus
 * a technician count, an idle marker and a rank. Fields are public and also have plain getters and
 * setters, so reading the field or calling the getter gives the same value. SerializedName maps
 * the keys startime and endtime onto startTime and endTime.
 */
package com.zennerel.manager.model.net;

import com.google.gson.annotations.SerializedName;

public class StoreTaskResp {
    public String id;
    @SerializedName("startime")
    public String startTime;
    @SerializedName("endtime")
    public String endTime;
    /**
     * Every plan value is a String, while every actual, scale and beauty value is an int.
     * Comparing a plan with a result therefore needs the plan parsed first.
     */
    public String completePlan;
    public String goodPlan;
    public String userPlan;
    public String backPlan;

    /**
     * 1达到，0未达到
     */

    public int actualComplete;
    /**
     * 1达到，0未达到
     */
    public int actualGood;
    /**
     * 1达到，0未达到
     */
    public int actualUser;
    /**
     * 1达到，0未达到
     */
    public int actualVisit;


    /**
     * 完成率，百分比
     */

    public int completeScale;
    /**
     * Like completeScale, these are ints, so a percentage such as 87.5 cannot be held; only whole
     * values like 87 fit.
     */
    public int goodScale;
    public int userScale;
    public int visitScale;

    /**
     * Per-goal int counts in the same complete, good, user, visit order as the actual and scale
     * groups. Each reads as 0 when never set.
     */
    public int completeBeauty;
    public int goodBeauty;
    public int userBeauty;
    public int visitBeauty;

    /**
     * Unset, countBt and btRank both read as 0.
     */
    public int countBt;
    /**
     * Kept as an int rather than a boolean, so any value other than 1 or 0 is stored as given.
     */
    public int isEmpty;         //1是0否 闲置

    public int btRank;          //我的排名

    /**
     * Getters and setters mirror the public fields one to one with no checks, so a direct field
     * write and a setter call have the same effect.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getCompletePlan() {
        return completePlan;
    }

    public void setCompletePlan(String completePlan) {
        this.completePlan = completePlan;
    }

    public String getGoodPlan() {
        return goodPlan;
    }

    public void setGoodPlan(String goodPlan) {
        this.goodPlan = goodPlan;
    }

    public String getUserPlan() {
        return userPlan;
    }

    public void setUserPlan(String userPlan) {
        this.userPlan = userPlan;
    }

    public String getBackPlan() {
        return backPlan;
    }

    public void setBackPlan(String backPlan) {
        this.backPlan = backPlan;
    }

    public int getActualComplete() {
        return actualComplete;
    }

    public void setActualComplete(int actualComplete) {
        this.actualComplete = actualComplete;
    }

    public int getActualGood() {
        return actualGood;
    }

    public void setActualGood(int actualGood) {
        this.actualGood = actualGood;
    }

    public int getActualUser() {
        return actualUser;
    }

    public void setActualUser(int actualUser) {
        this.actualUser = actualUser;
    }

    public int getActualVisit() {
        return actualVisit;
    }

    public void setActualVisit(int actualVisit) {
        this.actualVisit = actualVisit;
    }

    public int getCompleteScale() {
        return completeScale;
    }

    public void setCompleteScale(int completeScale) {
        this.completeScale = completeScale;
    }

    public int getGoodScale() {
        return goodScale;
    }

    public void setGoodScale(int goodScale) {
        this.goodScale = goodScale;
    }

    public int getUserScale() {
        return userScale;
    }

    public void setUserScale(int userScale) {
        this.userScale = userScale;
    }

    public int getVisitScale() {
        return visitScale;
    }

    public void setVisitScale(int visitScale) {
        this.visitScale = visitScale;
    }

    public int getCompleteBeauty() {
        return completeBeauty;
    }

    public void setCompleteBeauty(int completeBeauty) {
        this.completeBeauty = completeBeauty;
    }

    public int getGoodBeauty() {
        return goodBeauty;
    }

    public void setGoodBeauty(int goodBeauty) {
        this.goodBeauty = goodBeauty;
    }

    public int getUserBeauty() {
        return userBeauty;
    }

    public void setUserBeauty(int userBeauty) {
        this.userBeauty = userBeauty;
    }

    public int getVisitBeauty() {
        return visitBeauty;
    }

    public void setVisitBeauty(int visitBeauty) {
        this.visitBeauty = visitBeauty;
    }

    public int getCountBt() {
        return countBt;
    }

    public void setCountBt(int countBt) {
        this.countBt = countBt;
    }

    public int getIsEmpty() {
        return isEmpty;
    }

    public void setIsEmpty(int isEmpty) {
        this.isEmpty = isEmpty;
    }

    public int getBtRank() {
        return btRank;
    }

    public void setBtRank(int btRank) {
        this.btRank = btRank;
    }
}
