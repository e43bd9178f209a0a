/*
 * The backend's signature for one VOD upload, carried in data.sign.
 */
package com.lantedor.littacoach.txcloud.api;

import com.lantedor.littacoach.model.bean.BaseResponse;

/**
 * The VOD upload signature the backend signs for one upload.
 */
public class TxCloudSignatureRsp extends BaseResponse {
    /**
     * Null when the response carries no data, so callers reach sign through getData() first.
     */
    private SignatureData data;

    public SignatureData getData() {
        return data;
    }

    public void setData(SignatureData data) {
        this.data = data;
    }

    public static class SignatureData {
        private String sign;

        /**
         * The text that goes into PublishParams.signature, which TXUGCPublish requires to be
         * non-empty.
         */
        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }
    }
}
