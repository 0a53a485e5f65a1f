package core.base.photopicker.beans;

import java.io.Serializable;

/**
 * One image on the device, as listed by MediaStore.
 */
public class MediaBean implements Serializable {

    private String realPath;
    /** File size in bytes. */
    private int size;
    private String name;

    public MediaBean(String realPath, int size, String name) {
        this.realPath = realPath;
        this.size = size;
        this.name = name;
    }

    public String getRealPath() {
        return realPath;
    }

    public int getSize() {
        return size;
    }

    public String getName() {
        return name;
    }
}
