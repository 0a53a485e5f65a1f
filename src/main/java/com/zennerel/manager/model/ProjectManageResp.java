/*
 * Holds one project entry in public String fields for id, cover, name, time, appointment total,
 * prices and package flag, plus an int type that starts at 0.
 */
package com.zennerel.manager.model;

/**
 * <p>文件描述：项目管理<p>
 */
public class ProjectManageResp {
    public String serviceId;
    public String serviceCover;
    public String serviceName;
    public String serviceTime;
    public String appointTotal;
    public String originalPrice;
    public String price;
    public String isPackage;
    public int type ;


    /**
     * Prints all nine fields in declaration order, putting the string values in single quotes and
     * type without quotes.
     */
    @Override
    public String toString() {
        return "ProjectManageResp{" +
                "serviceId='" + serviceId + '\'' +
                ", serviceCover='" + serviceCover + '\'' +
                ", serviceName='" + serviceName + '\'' +
                ", serviceTime='" + serviceTime + '\'' +
                ", appointTotal='" + appointTotal + '\'' +
                ", originalPrice='" + originalPrice + '\'' +
                ", price='" + price + '\'' +
                ", isPackage='" + isPackage + '\'' +
                ", type=" + type +
                '}';
    }
}
