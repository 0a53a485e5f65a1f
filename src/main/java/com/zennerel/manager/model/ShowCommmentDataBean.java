/*
 * Plain holder with no logic: the outer object groups a photo list, one CommentBean and one
 * ReplyBean, each with a getter and setter. None of the three classes implements Serializable. The
 * nested classes are static, so each can be built and filled on its own.
 */
package com.zennerel.manager.model;

import java.util.List;

/**
 * One order comment as shown on the comment screens: its photos, the comment and the store's
 * reply (the class name is spelled as its callers spell it).
 */
public class ShowCommmentDataBean {

    /**
     * photo, comment and reply are independent fields, each null until set, so a bean can hold a
     * comment with no reply object and callers must check each before use.
     */
    private List<String> photo;
    private CommentBean comment;
    private ReplyBean reply;

    public List<String> getPhoto() {
        return photo;
    }

    public void setPhoto(List<String> photo) {
        this.photo = photo;
    }

    /**
     * Returns the stored object, not a copy.
     */
    public CommentBean getComment() {
        return comment;
    }

    public void setComment(CommentBean comment) {
        this.comment = comment;
    }

    public ReplyBean getReply() {
        return reply;
    }

    public void setReply(ReplyBean reply) {
        this.reply = reply;
    }

    /**
     * The customer's comment. The three scores are strings as sent; satisfy is the star rating.
     */
    public static class CommentBean {

        private String id;
        private String headpic;
        private String nickname;
        private String content;
        /**
         * createtime is kept as text and is not parsed here.
         */
        private String createtime;
        /**
         * The three scores are Strings while satisfy is a float, so only satisfy can be passed
         * straight to a float API such as RatingBar.setRating; the others need parsing.
         */
        private String communication;
        private String punctuality;
        private String professional;
        /**
         * A float defaults to 0.0 when unset, which cannot be told apart from a real rating of 0.
         */
        private float satisfy;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getHeadpic() {
            return headpic;
        }

        public void setHeadpic(String headpic) {
            this.headpic = headpic;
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

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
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

        public float getSatisfy() {
            return satisfy;
        }

        public void setSatisfy(float satisfy) {
            this.satisfy = satisfy;
        }
    }

    /**
     * The store's reply to the comment.
     */
    public static class ReplyBean {

        /**
         * Both reply fields are text; createtime is not parsed here.
         */
        private String content;
        private String createtime;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }
    }
}
