/*
 * Holds a staff member's profile and scores together with a list of RelatedProjectListInfo
 * projects; Gson reads that list from the JSON key "list" into projectList.
 */
package com.zennerel.manager.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RelatedProjectResp implements Serializable {
    public String btId;
    public String name;
    public String mobile;
    public String headpic;
    /**
     * storeScore is a float and reads 0.0 until set.
     */
    public float storeScore;
    public String serviceTotal;
    public String goodScore; //好评率 x%
    @SerializedName("list")
    public List<RelatedProjectListInfo> projectList;

    /**
     * Puts storeScore in single quotes like the String fields, so a score of 4.5 prints as
     * storeScore='4.5'.
     */
    @Override
    public String toString() {
        return "RelatedProjectResp{" +
                "btId='" + btId + '\'' +
                ", name='" + name + '\'' +
                ", mobile='" + mobile + '\'' +
                ", headpic='" + headpic + '\'' +
                ", storeScore='" + storeScore + '\'' +
                ", serviceTotal='" + serviceTotal + '\'' +
                ", goodScore='" + goodScore + '\'' +
                ", projectList=" + projectList +
                '}';
    }
}
