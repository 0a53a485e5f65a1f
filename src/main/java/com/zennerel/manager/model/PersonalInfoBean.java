/*
 * Plain data holder for the profile screens: scalar fields, a list of BtExperienceBean entries and
 * a list of StorePhoto entries, each with a getter and setter and no logic. Both nested classes
 * are Serializable too, because serializing the outer object also writes every element of its two
 * lists, and a non-serializable element would make that fail.
 */
package com.zennerel.manager.model;

import java.io.Serializable;
import java.util.List;

/**
 * Personal and store information of the logged-in user, with work experience and store photos.
 * Serializable because it is passed to the store photo screen in an Intent.
 */
public class PersonalInfoBean implements Serializable {

    private String headpic;
    private String name;
    private String mobile;
    private String btTag;
    private String beautyName;
    private String btDesc;
    private String address;
    private String beautyTel;
    /**
     * openTime is kept as text and is not parsed into a time range here.
     */
    private String openTime;
    /**
     * The lists are stored as given, without copying, so changing a list after setBtExperience or
     * setPhoto changes this bean too; each is null until set.
     */
    private List<BtExperienceBean> btExperience;
    private List<StorePhoto> photo;

    public String getHeadpic() {
        return headpic;
    }

    public void setHeadpic(String headpic) {
        this.headpic = headpic;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getBtTag() {
        return btTag;
    }

    public void setBtTag(String btTag) {
        this.btTag = btTag;
    }

    public String getBeautyName() {
        return beautyName;
    }

    public void setBeautyName(String beautyName) {
        this.beautyName = beautyName;
    }

    public String getBtDesc() {
        return btDesc;
    }

    public void setBtDesc(String btDesc) {
        this.btDesc = btDesc;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBeautyTel() {
        return beautyTel;
    }

    public void setBeautyTel(String beautyTel) {
        this.beautyTel = beautyTel;
    }

    public String getOpenTime() {
        return openTime;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    /**
     * Returns the stored list itself, so adding an entry to it marked IS_TO_ADD changes this bean
     * directly.
     */
    public List<BtExperienceBean> getBtExperience() {
        return btExperience;
    }

    public void setBtExperience(List<BtExperienceBean> btExperience) {
        this.btExperience = btExperience;
    }

    public List<StorePhoto> getPhoto() {
        return photo;
    }

    public void setPhoto(List<StorePhoto> photo) {
        this.photo = photo;
    }

    /**
     * One work experience entry. isToDelOrToAdd is 0 for an entry loaded from the server and
     * IS_TO_ADD for one added locally and not saved yet.
     */
    public static class BtExperienceBean implements Serializable {

        /**
         * A BtExperienceBean created locally reads 0 until setIsToDelOrToAdd(IS_TO_ADD) is called,
         * so that call is needed for the entry to be told apart from a loaded one.
         */
        public static final int IS_TO_ADD = 1;

        /**
         * id is a String here but an int in StorePhoto, so the two ids are read and sent with
         * different types.
         */
        private String id;
        private String company;
        private String title;
        /**
         * starttime and endtime are text; no order between them is checked here, so an end before
         * the start is stored as given.
         */
        private String starttime;
        private String endtime;
        private int isToDelOrToAdd;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getStarttime() {
            return starttime;
        }

        public void setStarttime(String starttime) {
            this.starttime = starttime;
        }

        public String getEndtime() {
            return endtime;
        }

        public void setEndtime(String endtime) {
            this.endtime = endtime;
        }

        public int getIsToDelOrToAdd() {
            return isToDelOrToAdd;
        }

        public void setIsToDelOrToAdd(int isToDelOrToAdd) {
            this.isToDelOrToAdd = isToDelOrToAdd;
        }
    }

    /**
     * One store photo: its server id and image URL.
     */
    public static class StorePhoto implements Serializable {

        /**
         * An int id defaults to 0 until set.
         */
        private int id;
        private String image;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }
    }
}
