package com.zennerel.manager.model;

/**
 * One task period. startTime and endTime are epoch seconds as strings; state 2 marks a period
 * that already has a task. checked is the local selected state.
 */
public class TaskTimeListResp {

    public String id;
    public String startTime;
    public String endTime;
    public int state;
    private boolean checked;

    public int getState() {
        return state;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
