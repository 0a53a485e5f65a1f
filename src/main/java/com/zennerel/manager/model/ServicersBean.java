/*
 * Holds a servicer name plus a show flag that starts as false.
 */
package com.zennerel.manager.model;

public class ServicersBean {
    private String servicersName;
    private boolean isShow;

    public String getServicersName() {
        return servicersName;
    }

    public void setServicersName(String servicersName) {
        this.servicersName = servicersName;
    }

    /**
     * These accessor names make the bean property show, while the field itself stays isShow.
     */
    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }
}
