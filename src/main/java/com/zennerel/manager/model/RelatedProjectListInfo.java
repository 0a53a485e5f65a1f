/*
 * Holds one related project's id, name, time, appointment total and cover as public Strings, plus
 * a private checked selection flag that starts false.
 */
package com.zennerel.manager.model;

import java.io.Serializable;

public class RelatedProjectListInfo implements Serializable {
    public String serviceId;
    public String serviceName;
    public String serviceTime;
    public String appointTotal;
    public String serviceCover;
    private boolean checked;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Prints the five public fields only; the checked flag does not appear in the text.
     */
    @Override
    public String toString() {
        return "RelatedProjectListInfo{" +
                "serviceId='" + serviceId + '\'' +
                ", serviceName='" + serviceName + '\'' +
                ", serviceTime='" + serviceTime + '\'' +
                ", appointTotal='" + appointTotal + '\'' +
                ", serviceCover='" + serviceCover + '\'' +
                '}';
    }
}
