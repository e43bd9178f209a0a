/*
 * Carries one page of commented items in data, alongside the PageInfo for that page. Both start
 * null and are set only through the setters, so check each before use.
 */
package com.lantedor.littacoach.ui.comment.bean;

import com.lantedor.littacoach.model.bean.BaseResponse;
import com.lantedor.littacoach.model.bean.PageInfo;

import java.util.List;

/**
 * 已点评列表响应
 */
public class CommentListResponse extends BaseResponse {

    private List<CommentItem> data;
    private PageInfo page;

    public List<CommentItem> getData() {
        return data;
    }


    public PageInfo getPage() {
        return page;
    }

    public void setData(List<CommentItem> data) {
        this.data = data;
    }

    public void setPage(PageInfo page) {
        this.page = page;
    }

    /**
     * One listed comment, with every value kept as text. equals and hashCode are not overridden,
     * so two items are equal only if they are the same object; compare getOrderId() values to
     * match rows.
     */
    public static class CommentItem {

        private String actionName;
        private String classTitle;
        /**
         * commentTime stays the raw text received; nothing here parses or validates it.
         */
        private String commentTime;
        private String coverUrl;
        /**
         * Text here, but CommentDetailResponse.CommentDetail holds markType as Integer. When
         * carrying it across, Integer.valueOf throws NumberFormatException on null or non-digit
         * text.
         */
        private String markType;
        private String orderId;
        private String roomId;

        public String getActionName() {
            return actionName;
        }

        public String getClassTitle() {
            return classTitle;
        }

        public String getCommentTime() {
            return commentTime;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public String getMarkType() {
            return markType;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getRoomId() {
            return roomId;
        }

        public void setActionName(String actionName) {
            this.actionName = actionName;
        }

        public void setClassTitle(String classTitle) {
            this.classTitle = classTitle;
        }

        public void setCommentTime(String commentTime) {
            this.commentTime = commentTime;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public void setMarkType(String markType) {
            this.markType = markType;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }
    }
}
