/*
 * Response bean that adds a nested data object to the fields inherited from CommonBean; that
 * object carries a login-allowed flag and a message string.
 */
package com.lantedor.login.econnoisseur.bean;

import com.renmera.net.model.CommonBean;

public class RiskControlBean extends CommonBean {

    /**
     * Null until set, so callers must check it before reading allowLogin, which itself defaults to
     * false.
     */
    private RiskControlData data;

    public RiskControlData getData() {
        return data;
    }

    public void setData(RiskControlData data) {
        this.data = data;
    }

    public static class RiskControlData {

        private boolean allowLogin;
        private String message;

        public String getMessage() {
            return message;
        }

        public boolean isAllowLogin() {
            return allowLogin;
        }

        public void setAllowLogin(boolean allowLogin) {
            this.allowLogin = allowLogin;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }

}
