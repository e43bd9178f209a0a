/*
 * Wraps a response whose data carries a single auth flag; AuthData is null until set.
 */
package com.lantedor.littacoach.ui.course.bean;

import com.lantedor.littacoach.model.bean.BaseResponse;

public class AuthRsp extends BaseResponse {

    public static class AuthData {
        /**
         * A primitive, so getAuth returns false when the flag was never set, and also whenever it
         * was set false.
         */
        private boolean auth;

        public boolean getAuth() {
            return auth;
        }

        public void setAuth(boolean auth) {
            this.auth = auth;
        }
    }

    private AuthData data;

    public AuthData getData() {
        return data;
    }

    public void setData(AuthData data) {
        this.data = data;
    }
}
