/*
 * Holds two login-related event classes; only AutoLoginEvent carries data, a single flag
 * defaulting to false.
 */
package com.common.business.model;

public class AuthEvents {

    public static class AutoLoginEvent{
        public boolean needAutoLogin;
        public AutoLoginEvent() {
        }
        public AutoLoginEvent(boolean needAutoLogin) {
            this.needAutoLogin = needAutoLogin;
        }
    }

    public static class LogoutEvent {
    }
}
