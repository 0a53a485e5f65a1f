/*
 * Holds a customer list response: four int counters and a list of EachCustomerBean rows, each
 * describing one customer by identity, contact, avatar, spending and wallet strings, birthday
 * fields and an int belong value. Every field is private with a plain getter and setter, so
 * nothing is checked or derived here. The counters read 0 and the list null until set.
 */
package com.zennerel.manager.model;

import java.util.List;

public class CustomerDataBean {

    /**
     * These four counters are plain ints, so an unset counter reads 0 and cannot be told apart
     * from a real count of zero.
     */
    private int assignCount;
    private int userCount;
    private int diffMonth;
    private int birMonth;
    /**
     * The getter returns this list reference itself, so changes a caller makes to it change this
     * object's rows.
     */
    private List<EachCustomerBean> list;

    public int getAssignCount() {
        return assignCount;
    }

    public void setAssignCount(int assignCount) {
        this.assignCount = assignCount;
    }

    public int getUserCount() {
        return userCount;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    public int getDiffMonth() {
        return diffMonth;
    }

    public void setDiffMonth(int diffMonth) {
        this.diffMonth = diffMonth;
    }

    public int getBirMonth() {
        return birMonth;
    }

    public void setBirMonth(int birMonth) {
        this.birMonth = birMonth;
    }

    public List<EachCustomerBean> getList() {
        return list;
    }

    public void setList(List<EachCustomerBean> list) {
        this.list = list;
    }

    /**
     * One customer row; most of its strings start null, but serviceLastTime, birthday and
     * isbirthday start as empty strings, so their getters return empty text rather than null until
     * a setter replaces the value.
     */
    public static class EachCustomerBean {

        private String userId;
        private String nickname;
        private String mobile;
        private String headerimg;
        private String serviceTotal;
        private String packageTotal;
        private String wallet;
        private String useMoney;
        /**
         * Starting empty lets callers show the value without a null check while it is unset;
         * passing null to the setter still makes it null.
         */
        private String serviceLastTime="";

        private String birthday="";
        private String isbirthday="";
        /**
         * belong is an int and reads 0 until setBelong is called.
         */
        private int belong;

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }


        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getHeaderimg() {
            return headerimg;
        }

        public void setHeaderimg(String headerimg) {
            this.headerimg = headerimg;
        }

        public String getServiceTotal() {
            return serviceTotal;
        }

        public void setServiceTotal(String serviceTotal) {
            this.serviceTotal = serviceTotal;
        }

        public String getPackageTotal() {
            return packageTotal;
        }

        public void setPackageTotal(String packageTotal) {
            this.packageTotal = packageTotal;
        }

        public String getWallet() {
            return wallet;
        }

        public void setWallet(String wallet) {
            this.wallet = wallet;
        }

        public String getUseMoney() {
            return useMoney;
        }

        public void setUseMoney(String useMoney) {
            this.useMoney = useMoney;
        }

        public String getServiceLastTime() {
            return serviceLastTime;
        }

        public void setServiceLastTime(String serviceLastTime) {
            this.serviceLastTime = serviceLastTime;
        }

        public int getBelong() {
            return belong;
        }

        public void setBelong(int belong) {
            this.belong = belong;
        }

        /**
         * isbirthday is a String rather than a boolean, so callers compare its text instead of
         * testing a flag.
         */
        public String getIsbirthday() {
            return isbirthday;
        }

        public void setIsbirthday(String isbirthday) {
            this.isbirthday = isbirthday;
        }
    }
}
