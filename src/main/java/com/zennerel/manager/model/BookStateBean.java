package com.zennerel.manager.model;

/**
 * One booking time slot of a day. time is the slot start in epoch seconds; status is 0 expired,
 * 1 booked, 2 at work, 3 rest, 4 locked; reserveNum is the number of bookings in the slot; check
 * is the local selected state.
 */
public class BookStateBean {

    private String time;
    private String timeStr;
    private int status;
    private int reserveNum;
    private boolean check;

    /**
     * True for the open statuses 2 (at work) and 3 (rest); expired, booked and locked slots
     * give false.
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

    public int getReserveNum() {
        return reserveNum;
    }

    public void setReserveNum(int reserveNum) {
        this.reserveNum = reserveNum;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
