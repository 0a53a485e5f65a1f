package com.zennerel.manager.model;

/**
 * The id of a newly created record.
 */
public class IdBean {

    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
