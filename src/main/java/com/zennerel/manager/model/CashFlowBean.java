/*
 * Holds a cash-flow summary: a total payment string, a time string and a list of FlowDetailBean
 * entries, each describing one payment by price, pay time, pay-way code, service type and service
 * name. All values sit in private fields behind plain getters and setters; nothing is computed or
 * checked here, and an unset list stays null.
 */
package com.zennerel.manager.model;

import java.util.List;

public class CashFlowBean {

    private String allPayment;
    private String time;
    private List<FlowDetailBean> list;

    public String getAllPayment() {
        return allPayment;
    }

    public void setAllPayment(String allPayment) {
        this.allPayment = allPayment;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public List<FlowDetailBean> getList() {
        return list;
    }

    public void setList(List<FlowDetailBean> list) {
        this.list = list;
    }

    /**
     * One payment line; payTime is a long and payway an int, so unset values read 0 rather than
     * null, while the three strings read null.
     */
    public static class FlowDetailBean {
        private String actualPrice;
        private long payTime;
        private int payway;
        private String serviceType;
        private String serviceName;

        public String getServiceType() {
            return serviceType;
        }

        public void setServiceType(String serviceType) {
            this.serviceType = serviceType;
        }

        public String getServiceName() {
            return serviceName;
        }

        public void setServiceName(String serviceName) {
            this.serviceName = serviceName;
        }

        public String getActualPrice() {
            return actualPrice;
        }

        public void setActualPrice(String actualPrice) {
            this.actualPrice = actualPrice;
        }

        public long getPayTime() {
            return payTime;
        }

        public void setPayTime(long payTime) {
            this.payTime = payTime;
        }

        public int getPayway() {
            return payway;
        }

        public void setPayway(int payway) {
            this.payway = payway;
        }
    }
}
