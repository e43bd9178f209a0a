package com.common.business.bean.user;

import com.common.business.bean.UserInfoBean;
import com.renmera.net.model.CommonResponse;

import java.io.Serializable;

/**
 * Answer of the user status call: the status part of the logged-in user.
 */
public class UserInfoStatusResponse extends CommonResponse implements Serializable {

    private UserInfoBean.UserInfoStatus data;

    public UserInfoBean.UserInfoStatus getData() {
        return data;
    }

    public void setData(UserInfoBean.UserInfoStatus data) {
        this.data = data;
    }
}
