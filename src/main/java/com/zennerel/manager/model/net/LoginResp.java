/*
 * Holds the data returned for a logged-in user as private Serializable fields with getter and
 * setter pairs. SerializedName maps the JSON keys buserid and headpic onto camelCase fields, and
 * the other fields use their own names as keys. toString prints every field except btTotal, in
 * declaration order.
 */
package com.zennerel.manager.model.net;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class LoginResp implements Serializable {
    /**
     * Gson reads and writes this field under the key buserid, so a key spelled buserId would leave
     * it null.
     */
    @SerializedName("buserid")
    private String buserId;
    private String mobile;
    private String name;
    @SerializedName("headpic")
    private String headPic;
    private String beautyId;
    private String careerType;
    private String place;
    private String token;
    private String beautyCover;
    private String beautyName;
    /**
     * Declared float, but setStoreScore takes an int, so a value set through that method is always
     * whole, such as 4 becoming 4.0. A value like 4.5 arrives only by writing the field directly,
     * as Gson's reflection does.
     */
    private float storeScore;
    /**
     * setBtTag stores the list reference it is given, so later changes to that list also show
     * through getBtTag and toString.
     */
    private List<String> btTag;
    private String btTotal;

    public String getBuserId() {
        return buserId;
    }

    public void setBuserId(String buserId) {
        this.buserId = buserId;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public String getBeautyId() {
        return beautyId;
    }

    public void setBeautyId(String beautyId) {
        this.beautyId = beautyId;
    }

    public String getCareerType() {
        return careerType;
    }

    public void setCareerType(String careerType) {
        this.careerType = careerType;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getBeautyCover() {
        return beautyCover;
    }

    public void setBeautyCover(String beautyCover) {
        this.beautyCover = beautyCover;
    }

    public String getBeautyName() {
        return beautyName;
    }

    public void setBeautyName(String beautyName) {
        this.beautyName = beautyName;
    }

    public float getStoreScore() {
        return storeScore;
    }

    public void setStoreScore(int storeScore) {
        this.storeScore = storeScore;
    }

    public List<String> getBtTag() {
        return btTag;
    }

    public void setBtTag(List<String> btTag) {
        this.btTag = btTag;
    }

    /**
     * String fields are printed in single quotes, while storeScore and btTag are not. btTag uses
     * the List's own toString, giving output such as [a, b], or null when unset.
     */
    @Override
    public String toString() {
        return "LoginResp{" +
                "buserId='" + buserId + '\'' +
                ", mobile='" + mobile + '\'' +
                ", name='" + name + '\'' +
                ", headPic='" + headPic + '\'' +
                ", beautyId='" + beautyId + '\'' +
                ", careerType='" + careerType + '\'' +
                ", place='" + place + '\'' +
                ", token='" + token + '\'' +
                ", beautyCover='" + beautyCover + '\'' +
                ", beautyName='" + beautyName + '\'' +
                ", storeScore=" + storeScore +
                ", btTag=" + btTag +
                '}';
    }

    public String getBtTotal() {
        return btTotal;
    }

    public void setBtTotal(String btTotal) {
        this.btTotal = btTotal;
    }
}
