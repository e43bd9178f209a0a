package com.lantedor.login.econnoisseur.bean;

import com.renmera.net.model.CommonBean;

/**
 * Answer of UserApi/checkEditPhone: data tells whether the account may change its phone number now.
 */
public class LoginAccountModifyReponseBean extends CommonBean {

    private boolean data;

    public boolean getData() {
        return data;
    }

    public void setData(boolean data) {
        this.data = data;
    }
}
