/*
 * Describes one grid menu cell: an image resource id, label text, and either a target Class or a
 * ready Intent together with two visibility flags. Which of these is filled depends on the
 * constructor used, and the other stays null or false.
 */
package com.zennerel.manager.model;

import android.content.Intent;

/**
 * <p>文件描述：网格菜单的数据实体<p>
 */
public class GridEntity {
    /**
     * Class-based form: intent stays null and both visibility flags stay false.
     */
    public GridEntity(int imageRes, String text, Class clzz) {
        this.imageRes = imageRes;
        this.text = text;
        this.clzz = clzz;
    }

    /**
     * Intent-based form: clzz stays null, and the two visibility flags come from the arguments.
     */
    public GridEntity(int imageRes, String text,Intent intent,boolean isVisibility,boolean isCommentVisibility){
        this.imageRes = imageRes;
        this.text = text;
        this.intent = intent;
        this.isVisibility = isVisibility;
        this.isCommentVisibility =isCommentVisibility;
    }

    private int imageRes;
    private String text;
    private Class clzz;
    private boolean isVisibility;
    private Intent intent;
    private boolean isCommentVisibility;

    public int getImageRes() {
        return imageRes;
    }

    public void setImageRes(int imageRes) {
        this.imageRes = imageRes;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Class getClzz() {
        return clzz;
    }

    public void setClzz(Class clzz) {
        this.clzz = clzz;
    }

    public boolean isVisibility() {
        return isVisibility;
    }

    public boolean isCommentVisibility() {
        return isCommentVisibility;
    }

    public void setCommentVisibility(boolean commentVisibility) {
        isCommentVisibility = commentVisibility;
    }

    public void setVisibility(boolean visibility) {
        isVisibility = visibility;
    }

    /**
     * Returns the Intent passed to the second constructor; cells built with the Class constructor
     * return null here, and no setter exists to add one later.
     */
    public Intent getIntent() {
        return intent;
    }
}
