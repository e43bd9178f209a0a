/*
 * Wraps a response carrying one unread count; UnreadCountData is null until set.
 */
package com.lantedor.littacoach.ui.course.bean;

import com.lantedor.littacoach.model.bean.BaseResponse;

public class UnreadCountRsp extends BaseResponse {
    private UnreadCountData data;

    public UnreadCountData getData() {
        return data;
    }

    public void setData(UnreadCountData data) {
        this.data = data;
    }

    public static class UnreadCountData {
        /**
         * A primitive int, so it reads 0 when the count was never set.
         */
        private int unReadNum;

        public int getUnReadNum() {
            return unReadNum;
        }

        public void setUnReadNum(int unReadNum) {
            this.unReadNum = unReadNum;
        }
    }
}
