/*
 * Maps a ranking response's startime, endtime and rank keys onto a period and its list of
 * TaskRankEntity rows.
 */
package com.zennerel.manager.model.net;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TaskRankListResp {
    @SerializedName("startime")
    public String starTime;
    @SerializedName("endtime")
    public String endTime;
    @SerializedName("rank")
    public List<TaskRankEntity> rankList;
}
