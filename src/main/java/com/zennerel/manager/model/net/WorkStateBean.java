package com.zennerel.manager.model.net;

/**
 * One work time slot of a technician's day. time is the slot start in epoch seconds; status is
 * 0 expired, 1 booked, 2 at work, 3 rest, 4 locked; check is the local selected state.
 */
public class WorkStateBean {

    private String time;
    private String timeStr;
    private int status;
    private boolean check;

    /**
     * True for the switchable statuses 2 (at work) and 3 (rest).
     */
    public boolean canReserve() {
        return status == 2 || status == 3;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTimeStr() {
        return timeStr;
    }

    public void setTimeStr(String timeStr) {
        this.timeStr = timeStr;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
