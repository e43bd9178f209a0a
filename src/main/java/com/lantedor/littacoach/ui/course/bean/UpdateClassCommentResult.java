/*
 * A read-only response holder whose comment text sits one level down, read as
 * getData().getComment().
 */
package com.lantedor.littacoach.ui.course.bean;

import com.lantedor.littacoach.model.bean.BaseResponse;

/**
 * Reply of AdviseApi.saveAdvise: the saved comment.
 */
public class UpdateClassCommentResult extends BaseResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String comment;

        public String getComment() {
            return comment;
        }
    }
}
