/*
 * Carries one returned user record. SerializedName maps the lowercase keys headerimg and visittime
 * onto camelCase fields.
 */
package com.zennerel.manager.model;

import com.google.gson.annotations.SerializedName;

public class ReturnVisitUser {
    public int belong;
    public String userId;
    public String nickname;
    public String mobile;
    @SerializedName("headerimg")
    public String headerImg;
    @SerializedName("visittime")
    public String visitTime;
}
