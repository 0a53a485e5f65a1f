package com.zennerel.manager.model;

/**
 * One cell of a photo grid. id is the server id of a stored photo, url its URL or the local path
 * of a newly picked picture; toAdd marks a picture picked locally and not uploaded yet.
 */
public class UploadImageBean {

    private int id;
    private String url;
    private boolean toAdd;
    private boolean edit;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isToAdd() {
        return toAdd;
    }

    public void setToAdd(boolean toAdd) {
        this.toAdd = toAdd;
    }

    public boolean isEdit() {
        return edit;
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
    }
}
