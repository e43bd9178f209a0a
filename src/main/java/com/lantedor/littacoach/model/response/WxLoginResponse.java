/*
 * Wraps a login reply under BaseResponse; its data holds a user id and a wxCode string, and both
 * accessors pass values through unchanged.
 */
package com.lantedor.littacoach.model.response;

import com.lantedor.littacoach.model.bean.BaseResponse;

public class WxLoginResponse extends BaseResponse{
    private WxLoginData data;

    public WxLoginData getData() {
        return data;
    }

    public void setData(WxLoginData data) {
        this.data = data;
    }

    public static class WxLoginData {
        /**
         * Boxed Integer, so it stays null when absent, and unboxing that null to int throws a
         * NullPointerException.
         */
        private Integer userId;
        private String wxCode;


        public Integer getUserId() {
            return userId;
        }

        public void setUserId(Integer userId) {
            this.userId = userId;
        }

        public String getWxCode() {
            return wxCode;
        }

        public void setWxCode(String wxCode) {
            this.wxCode = wxCode;
        }
    }
}
