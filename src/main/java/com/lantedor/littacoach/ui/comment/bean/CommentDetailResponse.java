/*
 * Wraps the body of a single comment detail: a list of comment strings, a markType, a phaseId and
 * a UserVideoModel with cover and url. The data field stays null until setData is called.
 */
package com.lantedor.littacoach.ui.comment.bean;

import com.lantedor.littacoach.model.bean.BaseResponse;

import java.util.List;

public class CommentDetailResponse extends BaseResponse {

    private CommentDetail data;

    public CommentDetail getData() {
        return data;
    }

    public void setData(CommentDetail data) {
        this.data = data;
    }

    public static class CommentDetail {
        private List<String> comments;
        /**
         * Boxed Integer that is null when unset, so unboxing it into an int throws
         * NullPointerException. CommentListResponse.CommentItem holds markType as a String
         * instead.
         */
        private Integer markType;
        private String phaseId;
        private UserVideoModel userVideoModel;


        public List<String> getComments() {
            return comments;
        }

        public Integer getMarkType() {
            return markType;
        }

        public String getPhaseId() {
            return phaseId;
        }

        public UserVideoModel getUserVideoModel() {
            return userVideoModel;
        }

        public void setComments(List<String> comments) {
            this.comments = comments;
        }

        public void setMarkType(Integer markType) {
            this.markType = markType;
        }

        public void setPhaseId(String phaseId) {
            this.phaseId = phaseId;
        }

        public void setUserVideoModel(UserVideoModel userVideoModel) {
            this.userVideoModel = userVideoModel;
        }

    }

    /**
     * Its getters return the stored values unchanged, null included, unlike VideoUrlBean, whose
     * getCover and getUrl turn null into an empty string.
     */
    public static class UserVideoModel {
        private String cover;
        private String url;

        public String getCover() {
            return cover;
        }

        public String getUrl() {
            return url;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setUrl(String url) {
            this.url = url;
        }

    }

}
