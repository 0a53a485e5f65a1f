package com.zennerel.manager.model;

/**
 * A stored qualification picture: its id and image URL.
 */
public class ImageBean {

    private String id;
    private String image;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
