package com.lantedor.littacoach.ui.comment.bean;

import com.lantedor.littacoach.model.bean.BaseResponse;

import java.io.Serializable;

/**
 * ActionCommentApi.getCommentIndex: the order the coach is commenting on now (null when none) and
 * how many orders wait to be taken. Serializable, as the datamation record that carries the answer
 * is stored by Java serialization.
 */
public class CommentWaitingOrderRsp extends BaseResponse {
    private WaitingData data;

    public WaitingData getData() {
        return data;
    }

    public static class WaitingData implements Serializable {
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
