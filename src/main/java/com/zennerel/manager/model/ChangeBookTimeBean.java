package com.zennerel.manager.model;

/**
 * One time slot offered when rescheduling a booking. times is the slot start in epoch seconds;
 * status is 0 expired, 1 booked, 2 open, 3 rest, 4 locked; canChange tells whether the booking
 * may move to this slot.
 */
public class ChangeBookTimeBean {

    private long times;
    private int status;
    private boolean canChange;
    private String timeStr;

    public long getTimes() {
        return times;
    }

    public void setTimes(long times) {
        this.times = times;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isCanChange() {
        return canChange;
    }

    public void setCanChange(boolean canChange) {
        this.canChange = canChange;
    }

    public String getTimeStr() {
        return timeStr;
    }

    public void setTimeStr(String timeStr) {
        this.timeStr = timeStr;
    }
}
