/*
 * Wraps one page of returned-visit users. Gson fills userList from the JSON key list, and
 * recordCount is a separate int; nothing here ties it to the list's size, which may differ.
 */
package com.zennerel.manager.model.net;

import com.google.gson.annotations.SerializedName;
import com.zennerel.manager.model.ReturnVisitUser;

import java.util.List;

public class ReturnVisitUserResp {
    @SerializedName("list")
    public List<ReturnVisitUser> userList;
    public int recordCount;

    public List<ReturnVisitUser> getUserList() {
        return userList;
    }

    public void setUserList(List<ReturnVisitUser> userList) {
        this.userList = userList;
    }

    public int getRecordCount() {
        return recordCount;
    }

    public void setRecordCount(int recordCount) {
        this.recordCount = recordCount;
    }
}
