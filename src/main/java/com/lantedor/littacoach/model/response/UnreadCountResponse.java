package com.lantedor.littacoach.model.response;

import com.lantedor.littacoach.model.bean.BaseResponse;

public class UnreadCountResponse extends BaseResponse{
    private UnreadCountInfo data;

    public UnreadCountInfo getData() {
        return data;
    }

    public void setData(UnreadCountInfo data) {
        this.data = data;
    }

    public static class UnreadCountInfo {
        private String unReadNum;//未读
        private String waitConfirmNum; //未确认

        public String getUnReadNum() {
            return unReadNum;
        }

        public String getWaitConfirmNum() {
            return waitConfirmNum;
        }

        public void setUnReadNum(String unReadNum) {
            this.unReadNum = unReadNum;
        }

        public void setWaitConfirmNum(String waitConfirmNum) {
            this.waitConfirmNum = waitConfirmNum;
        }
    }
}
