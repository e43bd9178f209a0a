package com.common.business.bean.user;

import com.common.business.bean.UserInfoBean;
import com.renmera.net.model.CommonResponse;

import java.io.Serializable;

/**
 * Answer of the login, register and account calls: the logged-in user.
 */
public class UserInfoResult extends CommonResponse implements Serializable {

    private UserInfoBean data;

    public UserInfoBean getData() {
        return data;
    }

    public void setData(UserInfoBean data) {
        this.data = data;
    }
}
