package com.lantedor.littacoach.ui.comment.bean;

import com.lantedor.littacoach.model.bean.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class CommentCodeListResponse extends BaseResponse {
    private List<CommentCode> data;

    public List<CommentCode> getData() {
        return data;
    }

    public void setData(List<CommentCode> data) {
        this.data = data;
    }

    /**
     * Pairs a code with a name, both plain strings. Nothing here requires codes to be unique or
     * non-null. Serializable like the ActionBaseBean that holds a list of them.
     */
    public static class CommentCode implements Serializable {
        private String commentCode;
        private String commentName;

        public String getCommentCode() {
            return commentCode;
        }

        public String getCommentName() {
            return commentName;
        }

        public void setCommentCode(String commentCode) {
            this.commentCode = commentCode;
        }

        public void setCommentName(String commentName) {
            this.commentName = commentName;
        }
    }
}
