/*
 * Pairs a folder name with the images found in it; the constructor keeps the list reference it is
 * given, and the getter returns that same list.
 */
package core.base.photopicker.beans;

import java.util.List;

/**
 * One folder of images.
 */
public class MediaFloder {

    private String name;
    private List<MediaBean> mediaBeanList;

    public MediaFloder(String name, List<MediaBean> mediaBeanList) {
        this.name = name;
        this.mediaBeanList = mediaBeanList;
    }

    public String getName() {
        return name;
    }

    public List<MediaBean> getMediaBeanList() {
        return mediaBeanList;
    }
}
