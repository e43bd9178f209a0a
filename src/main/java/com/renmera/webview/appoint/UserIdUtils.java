/*
 * Returns the current user's id from UserInfoManager, or an empty string when there is no user
 * info or detail.
 */
package com.renmera.webview.appoint;

import com.common.business.bean.UserInfoBean;
import com.common.business.manager.UserInfoManager;

public class UserIdUtils {
    public static String getUserId() {
        UserInfoBean userInfo = UserInfoManager.getInstance().getUserInfo();

        // The empty default feeds preference keys in AppointUtils, so a missing user gives the
        // bare "currentTime" key.
        String id = "";
        if (userInfo != null) {
            UserInfoBean.UserInfoDetail detail = userInfo.getUserInfoDetail();
            if (detail != null) {
                id = detail.getId();
            }
        }
        return id;
    }
}
