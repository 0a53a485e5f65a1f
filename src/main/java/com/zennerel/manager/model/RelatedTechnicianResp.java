/*
 * Holds one technician entry from a JSON response. Gson's SerializedName maps the snake_case keys
 * comment_total and good_total onto camelCase fields, and every other field is read under its own
 * name as written.
 */
package com.zennerel.manager.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RelatedTechnicianResp {
    public String btId;
    public String headpic;
    public String name;
    public String serviceTotal;
    @SerializedName("comment_total")
    public String commentTotal;
    @SerializedName("good_total")
    public String goodTotal;

    /**
     * Private, and reachable from outside only through isChecked and setChecked. It starts as
     * false on every new instance.
     */
    private boolean checked;
    private String goodScore;
    public String storeScore;
    private List<String> btTag;

    public String getGoodScore() {
        return goodScore;
    }

    public void setGoodScore(String goodScore) {
        this.goodScore = goodScore;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public List<String> getBtTag() {
        return btTag;
    }

    public void setBtTag(List<String> btTag) {
        this.btTag = btTag;
    }

    public String getStoreScore() {
        return storeScore;
    }

    public void setStoreScore(String storeScore) {
        this.storeScore = storeScore;
    }
}
