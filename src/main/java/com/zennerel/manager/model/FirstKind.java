package com.zennerel.manager.model;

/**
 * One entry of a filter or drop-down list: its id and name, the checked state of list rows and
 * the shown (selected) state of drawer rows.
 */
public class FirstKind {

    private int id;
    private String name;
    private boolean checked;
    private boolean show;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
