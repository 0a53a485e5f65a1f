package core.base.photopicker.beans;

import java.util.List;

/**
 * EventBus event posted by the photo picker: the images chosen for the request named by tag.
 */
public class SelectImageEvent {

    public String tag;
    public List<MediaBean> mediaList;

    public SelectImageEvent(String tag, List<MediaBean> mediaList) {
        this.tag = tag;
        this.mediaList = mediaList;
    }
}
