/*
 * Builds the custom permission names for push services by joining the application id to fixed
 * parts. Because the values come from AppBuildInfo.APPLICATION_ID, they follow the id of this
 * build and must match the permissions the app declares.
 */
package com.lantedor.littacoach;

/**
 * 称责：Permissions
 */

public final class Permissions {

    /**
     * 推送相关权限
     */
    public static final class PushPermission {
        /**
         * Gives "getui.permission.GetuiService.com.lantedor.littacoach"; the lines below give e.g.
         * "com.lantedor.littacoach.permission.PUSH_PROVIDER".
         */
        public static final String littacoach = "getui.permission.GetuiService" + "." + AppBuildInfo.APPLICATION_ID;
        /**
         * Each name uses the id as a prefix and the fixed text as a suffix, unlike the Getui name
         * above, where the id comes last.
         */
        public static final String PUSH_PROVIDER = AppBuildInfo.APPLICATION_ID + ".permission.PUSH_PROVIDER";
        public static final String PROCESS_PUSH_MSG = AppBuildInfo.APPLICATION_ID + ".permission.PROCESS_PUSH_MSG";
        public static final String PUSH_WRITE_PROVIDER = AppBuildInfo.APPLICATION_ID + ".permission.PUSH_WRITE_PROVIDER";
        public static final String MIPUSH_RECEIVE = AppBuildInfo.APPLICATION_ID + ".permission.MIPUSH_RECEIVE";
    }
}
