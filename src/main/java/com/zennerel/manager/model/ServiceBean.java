/*
 * Plain Serializable holder for one order service; its childService elements are ChildServiceBean,
 * which is Serializable as well, so the whole object can go into an Intent or Bundle.
 */
package com.zennerel.manager.model;

import java.io.Serializable;
import java.util.List;

/**
 * One service of an order; childService holds the services of a package.
 */
public class ServiceBean implements Serializable {

    private String id;
    private String serviceName;
    private String serviceCover;
    private String serviceTime;
    /**
     * price is text, so totals need parsing first.
     */
    private String price;
    /**
     * Null until set and stored without copying, so check it before iterating and expect outside
     * changes to the list to show here.
     */
    private List<ChildServiceBean> childService;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getServiceCover() {
        return serviceCover;
    }

    public void setServiceCover(String serviceCover) {
        this.serviceCover = serviceCover;
    }

    public String getServiceTime() {
        return serviceTime;
    }

    public void setServiceTime(String serviceTime) {
        this.serviceTime = serviceTime;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public List<ChildServiceBean> getChildService() {
        return childService;
    }

    public void setChildService(List<ChildServiceBean> childService) {
        this.childService = childService;
    }
}
