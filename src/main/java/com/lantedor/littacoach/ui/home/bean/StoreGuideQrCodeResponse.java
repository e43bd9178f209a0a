/*
 * Wraps one QR code image address as the data of a BaseResponse subclass; both classes override
 * toString so their contents show up in log or debug output.
 */
package com.lantedor.littacoach.ui.home.bean;

import com.lantedor.littacoach.model.bean.BaseResponse;

/**
 * 门店导购二维码接口响应实体。
 */
public class StoreGuideQrCodeResponse extends BaseResponse {

    /**
     * Null until setData is called.
     */
    private StoreGuideQrCodeData data;

    public StoreGuideQrCodeData getData() {
        return data;
    }

    public void setData(StoreGuideQrCodeData data) {
        this.data = data;
    }

    /**
     * Concatenates data through its own toString; a null data prints as the text null.
     */
    @Override
    public String toString() {
        return "StoreGuideQrCodeRsp{" + "data=" + data + '}';
    }

    public static class StoreGuideQrCodeData {

        /**
         * 二维码图片地址
         */
        private String codeImage;

        public String getCodeImage() {
            return codeImage;
        }

        public void setCodeImage(String codeImage) {
            this.codeImage = codeImage;
        }

        /**
         * Prints codeImage inside single quotes; a null value appears as 'null'.
         */
        @Override
        public String toString() {
            return "DataBean{" + "codeImage='" + codeImage + '\'' + '}';
        }
    }
}
