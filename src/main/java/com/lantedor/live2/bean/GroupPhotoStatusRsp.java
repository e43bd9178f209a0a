/*
 * Response carrying two group-existence flags, for the coach's daily group and the user's service
 * group, on top of the LiveBaseRsp fields.
 */
package com.lantedor.live2.bean;

import com.lantedor.live.bean.response.LiveBaseRsp;

public class GroupPhotoStatusRsp extends LiveBaseRsp {


    /**
     * code : 0
     * msg :
     * data : {"coachHaveDailyGroup":true,"userHaveServiceGroup":true}
     */

    private GroupStatusData data;

    public GroupStatusData getData() {
        return data;
    }

    public void setData(GroupStatusData data) {
        this.data = data;
    }

    /**
     * The flags arrive as JSON booleans but are held as Strings, so callers get text such as
     * "true" and must compare it as text rather than test a boolean. Either may be null when the
     * key is absent.
     */
    public static class GroupStatusData {
        /**
         * coachHaveDailyGroup : true
         * userHaveServiceGroup : true
         */

        private String coachHaveDailyGroup;
        private String userHaveServiceGroup;

        public String getCoachHaveDailyGroup() {
            return coachHaveDailyGroup;
        }

        public String getUserHaveServiceGroup() {
            return userHaveServiceGroup;
        }

        public void setCoachHaveDailyGroup(String coachHaveDailyGroup) {
            this.coachHaveDailyGroup = coachHaveDailyGroup;
        }

        public void setUserHaveServiceGroup(String userHaveServiceGroup) {
            this.userHaveServiceGroup = userHaveServiceGroup;
        }
    }
}
