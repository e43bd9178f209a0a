package com.lantedor.littacoach.ui.promotion.bean;

import com.lantedor.littacoach.model.bean.BaseResponse;

/**
 * Answer to deleteOfflineProduct: data.result tells whether the goods were deleted; when false,
 * data.msg says why.
 */
public class DeleteOfflineProductRsp extends BaseResponse {

    private DeleteResult data;

    public DeleteResult getData() {
        return data;
    }

    public void setData(DeleteResult data) {
        this.data = data;
    }

    public static class DeleteResult {
        private boolean result;
        private String msg;

        public boolean getResult() {
            return result;
        }

        public void setResult(boolean result) {
            this.result = result;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }
}
