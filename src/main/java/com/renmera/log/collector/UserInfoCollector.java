/*
 * Reads the current user's name, phone and id from the UserInfoBean held by UserInfoManager,
 * returning null whenever the bean or its detail is absent. The two cache getters always return
 * null.
 */
package com.renmera.log.collector;

import androidx.annotation.Nullable;

import com.common.business.bean.UserInfoBean;
import com.common.business.manager.UserInfoManager;

public class UserInfoCollector {

    /**
     * Null when there is no user info or no detail object. The name and phone come from the detail
     * object.
     */
    @Nullable
    public static String getUserNick() {
        UserInfoBean userInfoBean = UserInfoManager.getInstance().getUserInfo();
        if (userInfoBean != null) {
            UserInfoBean.UserInfoDetail userInfoDetail = userInfoBean.getUserInfoDetail();
            if (userInfoDetail != null) {
                return userInfoDetail.getUser_name();
            }
        }
        return null;
    }

    @Nullable
    public static String getUserPhone() {
        UserInfoBean userInfoBean = UserInfoManager.getInstance().getUserInfo();
        if (userInfoBean != null) {
            UserInfoBean.UserInfoDetail userInfoDetail = userInfoBean.getUserInfoDetail();
            if (userInfoDetail != null) {
                return userInfoDetail.getPhone();
            }
        }
        return null;
    }

    /**
     * The id is read from the bean itself, so it can be non-null even when the detail object is
     * missing.
     */
    @Nullable
    public static String getUserId() {
        UserInfoBean userInfoBean = UserInfoManager.getInstance().getUserInfo();
        if (userInfoBean != null) {
            return userInfoBean.getUser_id();
        }
        return null;
    }

    /**
     * Always returns null; there is no cache behind it.
     */
    @Nullable
    public static String getUserNickCache() {
        return null;
    }

    /**
     * Always returns null, like getUserNickCache.
     */
    @Nullable
    public static String getUserIdCache() {
        return null;
    }
}
