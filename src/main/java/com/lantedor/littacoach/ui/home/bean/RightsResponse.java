/*
 * Wraps two boolean flags, ifRights and ifRobot, as the data of a BaseResponse subclass; both read
 * false until set.
 */
package com.lantedor.littacoach.ui.home.bean;

import com.lantedor.littacoach.model.bean.BaseResponse;

public class RightsResponse extends BaseResponse {
    /**
     * Null until setData is called.
     */
    private RightsInfo data;

    public RightsInfo getData() {
        return this.data;
    }

    public void setData(RightsInfo rightsInfo) {
        this.data = rightsInfo;
    }

    public static class RightsInfo {
        /**
         * Primitive booleans, so an unset flag reads false and cannot be told apart from an
         * explicit false.
         */
        private boolean ifRights;
        private boolean ifRobot;

        /**
         * Boolean getters here use the get- prefix rather than is-.
         */
        public boolean getIfRights() {
            return this.ifRights;
        }

        public boolean getIfRobot() {
            return this.ifRobot;
        }

        public void setIfRights(boolean ifRights) {
            this.ifRights = ifRights;
        }

        public void setIfRobot(boolean ifRobot) {
            this.ifRobot = ifRobot;
        }
    }
}
