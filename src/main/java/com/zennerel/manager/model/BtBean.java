package com.zennerel.manager.model;

/**
 * A technician in the drawer list. id "0" stands for all technicians; show is the selected state.
 */
public class BtBean {

    private String id;
    private String name;
    private boolean show;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
