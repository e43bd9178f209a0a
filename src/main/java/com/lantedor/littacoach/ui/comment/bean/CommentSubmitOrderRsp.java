package com.lantedor.littacoach.ui.comment.bean;

import com.lantedor.littacoach.model.bean.BaseResponse;

/**
 * CommentApi.submitComment / submitCommentByAI: the envelope of a submitted score; the callers only
 * check isSuccess and whether data came back.
 */
public class CommentSubmitOrderRsp extends BaseResponse {
    private Object data;

    public Object getData() {
        return data;
    }
}
