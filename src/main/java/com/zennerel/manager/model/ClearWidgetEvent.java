package com.zennerel.manager.model;

/**
 * EventBus event that resets the booking-management widgets. status: 0 clear all, 1 clear
 * select-all, 2 rest button, 3 to-work button.
 */
public class ClearWidgetEvent {

    private int status;

    public ClearWidgetEvent(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
