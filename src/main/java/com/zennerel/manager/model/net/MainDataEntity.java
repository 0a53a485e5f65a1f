/*
 * Public string fields for home-screen summary figures and an image, extending BaseEntity.
 */
package com.zennerel.manager.model.net;

import com.zennerel.manager.model.BaseEntity;

public class MainDataEntity extends BaseEntity {

    public String name;
    public String oppointForm;
    public String finishedForm;
    public String totalMoney;
    public String existComment;
    public String image;

    /**
     * True only for the exact text "1"; existComment must be non-null, because equals is called on
     * it.
     */
    public boolean hasComment(){return existComment.equals("1");}
}
