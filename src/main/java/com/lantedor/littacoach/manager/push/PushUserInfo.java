/*
 * Holds one UserInfoBean in a public mutable field, set by the constructor.
 */
package com.lantedor.littacoach.manager.push;

import com.common.business.bean.UserInfoBean;

public class PushUserInfo {
    public UserInfoBean userInfo;

    public PushUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }
}
