package com.lantedor.littacoach.ui.comment.bean;

import com.lantedor.littacoach.model.bean.BaseResponse;

/**
 * ActionCommentApi.getCommentIndex: the order the coach is commenting on now (null when none) and
 * how many orders wait to be taken.
 */
public class CommentWaitingOrderRsp extends BaseResponse {
    private WaitingData data;

    public WaitingData getData() {
        return data;
    }

    public static class WaitingData {
        private HomeworkOrderItem waitingCommentOrder;
        private String waitingReceiveCount;

        public HomeworkOrderItem getWaitingCommentOrder() {
            return waitingCommentOrder;
        }

        public String getWaitingReceiveCount() {
            return waitingReceiveCount;
        }
    }
}
