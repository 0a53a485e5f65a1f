/*
 * Data holder for one bought package: string fields for the package and its dates, plus a list of
 * childBean entries, one per contained service. Neither class has logic; getters return the stored
 * values as they are, so an unset field or list is null.
 */
package com.zennerel.manager.model.net;

import java.util.List;

/**
 * One service package bought by a customer, with the services it contains.
 */
public class UserPackResp {

    /**
     * Package-level service name; each childBean carries its own serviceName as well, so the two
     * can differ.
     */
    private String serviceName;
    private String price;
    private String name;
    private String beautyName;
    /**
     * Both dates are stored as text; any parsing or formatting is the reader's job.
     */
    private String createtime;
    private String effecttime;
    /**
     * getChild returns this very list, not a copy, so changes made through the getter change this
     * object; an unset list is null, not empty.
     */
    private List<childBean> child;

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBeautyName() {
        return beautyName;
    }

    public void setBeautyName(String beautyName) {
        this.beautyName = beautyName;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getEffecttime() {
        return effecttime;
    }

    public void setEffecttime(String effecttime) {
        this.effecttime = effecttime;
    }

    public List<childBean> getChild() {
        return child;
    }

    public void setChild(List<childBean> child) {
        this.child = child;
    }

    /**
     * One service inside the package with its total and remaining counts (the lower-case class
     * name is the one its callers use).
     */
    public static class childBean {

        /**
         * Cover kept as given text; it is not loaded or validated here.
         */
        private String serviceCover;
        private String serviceName;
        private String serviceTime;
        /**
         * Counts are strings, so compare them only after parsing; neither setter checks that
         * surplusTotal stays at or below total.
         */
        private String total;
        private String surplusTotal;

        public String getServiceCover() {
            return serviceCover;
        }

        public void setServiceCover(String serviceCover) {
            this.serviceCover = serviceCover;
        }

        public String getServiceName() {
            return serviceName;
        }

        public void setServiceName(String serviceName) {
            this.serviceName = serviceName;
        }

        public String getServiceTime() {
            return serviceTime;
        }

        public void setServiceTime(String serviceTime) {
            this.serviceTime = serviceTime;
        }

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public String getSurplusTotal() {
            return surplusTotal;
        }

        public void setSurplusTotal(String surplusTotal) {
            this.surplusTotal = surplusTotal;
        }
    }
}
