/*
 * Groups user-session events: re-login request and success flags, the logged-in user, logout, and
 * updated user info.
 */
package com.common.business.model;

import com.common.business.bean.UserInfoBean;

public class UserEvents {
    /**
     *  重新登录
     */
    public static class ReLoginRequest {
        /**
         * Defaults to true, so the no-arg constructor means a re-login is wanted; only the boolean
         * constructor can set false.
         */
        private boolean reLogin = true;

        public ReLoginRequest() {
        }

        public boolean isReLogin() {
            return reLogin;
        }

        public ReLoginRequest(boolean reLogin) {
            this.reLogin = reLogin;
        }
    }

    public static class ReLoginSuccess {
        /**
         * Same default as ReLoginRequest: true unless false is passed.
         */
        private boolean reLogin = true;

        public ReLoginSuccess() {
        }

        public boolean isReLogin() {
            return reLogin;
        }

        public ReLoginSuccess(boolean reLogin) {
            this.reLogin = reLogin;
        }
    }

    public static class LoginUserEvent {
        /**
         * Public and unchecked, so it is null whenever the constructor was given null.
         */
        public UserInfoBean loginUser;

        public LoginUserEvent(UserInfoBean loginUser) {
            this.loginUser = loginUser;
        }
    }

    public static class UserLogoutEvent {

    }

    public static class UserInfoEvent {
        public UserInfoBean userInfo;

        public UserInfoEvent(UserInfoBean userInfo) {
            this.userInfo = userInfo;
        }
    }
}
