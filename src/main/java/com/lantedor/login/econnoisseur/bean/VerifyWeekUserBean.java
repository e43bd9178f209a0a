/*
 * Response bean extending CommonBean with a nested data object whose single flag reports whether
 * SMS login is limited; data stays null and the flag false until set.
 */
package com.lantedor.login.econnoisseur.bean;

import com.renmera.net.model.CommonBean;

public class VerifyWeekUserBean extends CommonBean {

    private VerifyWeekUserData data;

    public VerifyWeekUserData getData() {
        return data;
    }

    public void setData(VerifyWeekUserData data) {
        this.data = data;
    }

    public static class VerifyWeekUserData {

        private boolean limitSmsLogin;

        public boolean isLimitSmsLogin() {
            return limitSmsLogin;
        }

        public void setLimitSmsLogin(boolean limitSmsLogin) {
            this.limitSmsLogin = limitSmsLogin;
        }
    }

}
