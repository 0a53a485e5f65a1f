/*
 * Holds one assignable user record in public fields for identity, contact, avatar, service total,
 * bt name, two int states and a tag that starts at 0. Gson's @SerializedName maps the JSON keys
 * "nickname" and "headerimg" onto nickName and headerImg, while the other fields use their own
 * names as keys. The private checked flag is the one field reached only through accessors.
 */
package com.zennerel.manager.model;

import com.google.gson.annotations.SerializedName;

/**
 * <p>文件描述：定位自己的可分配用户数据 <p>
 */
public class AssignUserResp {

    /**
     * userId
     */
    public String userId;

    /**
     * nickName
     */
    @SerializedName("nickname")
    public String nickName;


    /**
     * mobile
     */
    public String mobile;


    /**
     * headerImg
     */
    @SerializedName("headerimg")
    public String headerImg;

    /**
     * serviceTotal
     */
    public String serviceTotal;


    /**
     * btName
     */
    public String btName;


    /**
     * assignState
     */
    public int assignState;

    /**
     * btState
     */
    public int btState;

    /**
     * 标记
     */
    public int tag = 0;

    /**
     * 被选中的标志位
     */
    private boolean checked;

    /**
     * Returns the selection flag, which stays false until setChecked(true) is called because a
     * boolean field starts false.
     */
    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Puts checked first, then the remaining fields in declaration order, with string values in
     * single quotes; a null string prints as 'null'.
     */
    @Override
    public String toString() {
        return "AssignUserResp{" +
                "checked=" + checked +
                ", userId='" + userId + '\'' +
                ", nickName='" + nickName + '\'' +
                ", mobile='" + mobile + '\'' +
                ", headerImg='" + headerImg + '\'' +
                ", serviceTotal='" + serviceTotal + '\'' +
                ", btName='" + btName + '\'' +
                ", assignState=" + assignState +
                ", btState=" + btState +
                ", tag=" + tag +
                '}';
    }
}
