/*
 * Plain holder with getters and setters only: the outer object carries store-wide counts and a
 * list of CommentDetailBean rows, and each row may point to one ReplyContent. None of the three
 * classes implements Serializable, so unlike the Serializable beans they cannot be passed whole as
 * Serializable Intent extras. The nested classes are static, so they are created and used without
 * an outer instance.
 */
package com.zennerel.manager.model;

import java.util.List;

/**
 * Comment statistics of a store plus one page of its comments.
 */
public class CommentManageBean {

    /**
     * countComment and goodComment are ints and read 0 when unset; rateComment is text and is not
     * computed from them in this class.
     */
    private int countComment;
    private int goodComment;
    private String rateComment;
    /**
     * notReplay is an int but overReplay is text, so the two reply counts cannot be added or
     * compared without parsing overReplay first.
     */
    private int notReplay;
    private String overReplay;
    /**
     * The list is stored as given, without a copy, and is null until set, so callers must check it
     * before iterating.
     */
    private List<CommentDetailBean> list;

    public int getCountComment() {
        return countComment;
    }

    public void setCountComment(int countComment) {
        this.countComment = countComment;
    }

    public int getGoodComment() {
        return goodComment;
    }

    public void setGoodComment(int goodComment) {
        this.goodComment = goodComment;
    }

    public String getRateComment() {
        return rateComment;
    }

    public void setRateComment(String rateComment) {
        this.rateComment = rateComment;
    }

    public int getNotReplay() {
        return notReplay;
    }

    public void setNotReplay(int notReplay) {
        this.notReplay = notReplay;
    }

    public String getOverReplay() {
        return overReplay;
    }

    public void setOverReplay(String overReplay) {
        this.overReplay = overReplay;
    }

    /**
     * Returns the same list object, so changes made through it change this bean.
     */
    public List<CommentDetailBean> getList() {
        return list;
    }

    public void setList(List<CommentDetailBean> list) {
        this.list = list;
    }

    /**
     * One customer comment on an order. The three scores and satisfy are strings as sent;
     * orderType is "1" project, "2" package, "3" package use.
     */
    public static class CommentDetailBean {

        private String headerimg;
        private String nickname;
        private String content;
        private String serviceName;
        private String btName;
        /**
         * reserveTime and createtime are kept as text; no parsing or format check is done here.
         */
        private String reserveTime;
        private String createtime;
        private String orderId;
        private String btId;
        /**
         * orderType is a String here, unlike the int orderType of ChildServiceBean, so compare it
         * with equals on strings such as "1" rather than with ==.
         */
        private String orderType;
        /**
         * All four scores are text; parse them before using them as numbers, for example to fill a
         * rating bar.
         */
        private String satisfy;
        private String communication;
        private String punctuality;
        private String professional;
        /**
         * image is null until set, so check it before iterating.
         */
        private List<String> image;
        /**
         * replay is null until set, so check it before calling its getters.
         */
        private ReplyContent replay;

        public String getHeaderimg() {
            return headerimg;
        }

        public void setHeaderimg(String headerimg) {
            this.headerimg = headerimg;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getServiceName() {
            return serviceName;
        }

        public void setServiceName(String serviceName) {
            this.serviceName = serviceName;
        }

        public String getBtName() {
            return btName;
        }

        public void setBtName(String btName) {
            this.btName = btName;
        }

        public String getReserveTime() {
            return reserveTime;
        }

        public void setReserveTime(String reserveTime) {
            this.reserveTime = reserveTime;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getBtId() {
            return btId;
        }

        public void setBtId(String btId) {
            this.btId = btId;
        }

        public String getOrderType() {
            return orderType;
        }

        public void setOrderType(String orderType) {
            this.orderType = orderType;
        }

        public String getSatisfy() {
            return satisfy;
        }

        public void setSatisfy(String satisfy) {
            this.satisfy = satisfy;
        }

        public String getCommunication() {
            return communication;
        }

        public void setCommunication(String communication) {
            this.communication = communication;
        }

        public String getPunctuality() {
            return punctuality;
        }

        public void setPunctuality(String punctuality) {
            this.punctuality = punctuality;
        }

        public String getProfessional() {
            return professional;
        }

        public void setProfessional(String professional) {
            this.professional = professional;
        }

        public List<String> getImage() {
            return image;
        }

        public void setImage(List<String> image) {
            this.image = image;
        }

        public ReplyContent getReplay() {
            return replay;
        }

        public void setReplay(ReplyContent replay) {
            this.replay = replay;
        }
    }

    /**
     * The store's reply to a comment.
     */
    public static class ReplyContent {

        /**
         * All three reply fields are text, including replayTime, which is not parsed here.
         */
        private String replayContent;
        private String replayTime;
        private String headpic;

        public String getReplayContent() {
            return replayContent;
        }

        public void setReplayContent(String replayContent) {
            this.replayContent = replayContent;
        }

        public String getReplayTime() {
            return replayTime;
        }

        public void setReplayTime(String replayTime) {
            this.replayTime = replayTime;
        }

        public String getHeadpic() {
            return headpic;
        }

        public void setHeadpic(String headpic) {
            this.headpic = headpic;
        }
    }
}
