package com.zennerel.manager.model;

/**
 * One day of the booking agenda. timeStamp is the day in epoch seconds (an int, as callers keep it
 * in int fields); calendar is "MM/dd"; isFull is 0 full, 1 free, 2 unscheduled, 3 rest.
 */
public class AgendaBean {

    private String week;
    private String calendar;
    private int isFull;
    private int timeStamp;

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public String getCalendar() {
        return calendar;
    }

    public void setCalendar(String calendar) {
        this.calendar = calendar;
    }

    public int getIsFull() {
        return isFull;
    }

    public void setIsFull(int isFull) {
        this.isFull = isFull;
    }

    public int getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(int timeStamp) {
        this.timeStamp = timeStamp;
    }
}
