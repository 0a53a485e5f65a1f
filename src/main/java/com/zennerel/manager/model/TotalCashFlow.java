/*
 * Keeps a payment total and a time as strings, so a value like 9.00 keeps its trailing zeros
 * exactly as set.
 */
package com.zennerel.manager.model;

public class TotalCashFlow {
    /**
     * allPayment : 9.00
     * time : 1555257600
     */

    private String allPayment;
    private String time;

    public String getAllPayment() {
        return allPayment;
    }

    public void setAllPayment(String allPayment) {
        this.allPayment = allPayment;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
