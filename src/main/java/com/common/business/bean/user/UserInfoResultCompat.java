/*
 * Same shape as UserInfoResult, but data is read into UserInfoBeanCompat instead of UserInfoBean.
 * data stays null until set.
 */
package com.common.business.bean.user;

import com.common.business.bean.UserInfoBeanCompat;
import com.renmera.net.model.CommonResponse;

import java.io.Serializable;

/**
 * The same answer as UserInfoResult, read into UserInfoBeanCompat.
 */
public class UserInfoResultCompat extends CommonResponse implements Serializable {

    private UserInfoBeanCompat data;

    public UserInfoBeanCompat getData() {
        return data;
    }

    public void setData(UserInfoBeanCompat data) {
        this.data = data;
    }
}
