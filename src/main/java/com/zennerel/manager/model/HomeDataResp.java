/*
 * Holds home-screen summary figures together with one nested WaitService for the pending service
 * and a nested RedPoint of unread markers. Every figure is a String, counts and amounts included,
 * so callers parse them before doing arithmetic. Fields are public and also have getters and
 * setters, and both paths read and write the same values.
 */
package com.zennerel.manager.model;

public class HomeDataResp {
    public String userScale; //总会员数
    public String userPlan; //待回访数量

    public String todayOrderCount; //今日预约
    public String todayServiceCount; //今日到店
    public String yMoneySum; //今日金额
    /**
     * Stays null until set, so callers check it before reading its fields.
     */
    public WaitService waitService; //待服务信息
    public RedPoint noRead; //红点展示信息
    /**
     * Four public String fields plus a private orderId that can be reached only through getOrderId
     * and setOrderId.
     */
    public static class WaitService {
        public String serviceName;
        public String orderType;
        public String reserveTime;
        public String status;
        private String orderId;

        public String getServiceName() {
            return serviceName;
        }

        public void setServiceName(String serviceName) {
            this.serviceName = serviceName;
        }


        public String getOrderType() {
            return orderType;
        }

        public void setOrderType(String orderType) {
            this.orderType = orderType;
        }

        public String getReserveTime() {
            return reserveTime;
        }

        public void setReserveTime(String reserveTime) {
            this.reserveTime = reserveTime;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }
    }

    /**
     * Five public String markers, one per home-screen section; as strings, a value such as "3"
     * compares as text unless a caller parses it to a number.
     */
    public static class RedPoint {
        public String customerMsg; //新客
        public String staffMsg; //客户
        public String commentMsg; //评价
        public String itemMsg; //项目
        public String taskMsg; //消息

        public String getCustomerMsg() {
            return customerMsg;
        }

        public void setCustomerMsg(String customerMsg) {
            this.customerMsg = customerMsg;
        }

        public String getStaffMsg() {
            return staffMsg;
        }

        public void setStaffMsg(String staffMsg) {
            this.staffMsg = staffMsg;
        }

        public String getCommentMsg() {
            return commentMsg;
        }

        public void setCommentMsg(String commentMsg) {
            this.commentMsg = commentMsg;
        }

        public String getItemMsg() {
            return itemMsg;
        }

        public void setItemMsg(String itemMsg) {
            this.itemMsg = itemMsg;
        }

        public String getTaskMsg() {
            return taskMsg;
        }

        public void setTaskMsg(String taskMsg) {
            this.taskMsg = taskMsg;
        }
    }

    /**
     * These accessors work on the same public fields, so direct field access and accessor calls
     * always see the same value.
     */
    public String getUserScale() {
        return userScale;
    }

    public void setUserScale(String userScale) {
        this.userScale = userScale;
    }

    public String getUserPlan() {
        return userPlan;
    }

    public void setUserPlan(String userPlan) {
        this.userPlan = userPlan;
    }

    public String getTodayOrderCount() {
        return todayOrderCount;
    }

    public void setTodayOrderCount(String todayOrderCount) {
        this.todayOrderCount = todayOrderCount;
    }

    public String getTodayServiceCount() {
        return todayServiceCount;
    }

    public void setTodayServiceCount(String todayServiceCount) {
        this.todayServiceCount = todayServiceCount;
    }

    /**
     * The accessor names keep the field's lower-case y right after get and set, giving
     * getyMoneySum and setyMoneySum.
     */
    public String getyMoneySum() {
        return yMoneySum;
    }

    public void setyMoneySum(String yMoneySum) {
        this.yMoneySum = yMoneySum;
    }

    public WaitService getWaitService() {
        return waitService;
    }

    public void setWaitService(WaitService waitService) {
        this.waitService = waitService;
    }

    public RedPoint getNoRead() {
        return noRead;
    }

    public void setNoRead(RedPoint noRead) {
        this.noRead = noRead;
    }
}
