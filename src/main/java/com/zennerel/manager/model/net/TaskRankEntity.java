/*
 * One row of a task ranking: a technician's id, picture and name, two plan values as strings, and
 * an int scale. SerializedName reads the picture from the JSON key headpic.
 */
package com.zennerel.manager.model.net;

import com.google.gson.annotations.SerializedName;

public class TaskRankEntity {
    public String btId;
    @SerializedName("headpic")
    public String headPic;
    public String name;
    public String actualPlan;
    public String completePlan;
    /**
     * An int, unlike actualPlan and completePlan, which stay strings. No method here computes it
     * from them, so it holds only what was set or parsed.
     */
    public int scale;

    public String getBtId() {
        return btId;
    }

    public void setBtId(String btId) {
        this.btId = btId;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getActualPlan() {
        return actualPlan;
    }

    public void setActualPlan(String actualPlan) {
        this.actualPlan = actualPlan;
    }

    public String getCompletePlan() {
        return completePlan;
    }

    public void setCompletePlan(String completePlan) {
        this.completePlan = completePlan;
    }

    public int getScale() {
        return scale;
    }

    public void setScale(int scale) {
        this.scale = scale;
    }
}
