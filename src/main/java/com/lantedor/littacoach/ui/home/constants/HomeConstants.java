/*
 * Holds shared constants for the home screens: class type flags, share types, Bundle keys, and
 * status codes for tasks, course notices and appointment messages, along with message page keys.
 * Most values are strings matched against server data or intent extras, so the exact text matters
 * more than the constant name. getLantedorPowerH5 is the only logic here. It picks the H5 chat
 * page address that matches the current build type.
 */
package com.lantedor.littacoach.ui.home.constants;

import com.lantedor.littacoach.BuildConfig;

/**
 * Only static members are declared, so nothing here needs an instance.
 */
public class HomeConstants {
    /**
     * 体验课标记
     */
    public static final String CLASS_TYPE_PREVIEW = "1";

    /**
     * 正式课标记
     */
    public static final String CLASS_TYPE_FORMAL = "2";

    /**
     * 分享类型
     */
    public static class ShareType {

        /**
         * 文本分享
         */
        public static final int SHARE_TEXT = 6;

        /**
         * 图片分享
         */
        public static final int SHARE_PIC = 8;

        /**
         * 链接分享
         */
        public static final int SHARE_LINK = 9;

        /**
         * 链接小程序
         */
        public static final int SHARE_MINI = 7;
    }


    /**
     * Bundle key under which the task page model is passed between screens; sender and reader must
     * use this same constant.
     */
    public static final String BUNDLE_TASK_PAGE_MODEL="bundle_task_page_model";

    /*消息弹窗*/
    public static final String BUNDLE_MSG_MODEL="bundle_msg_model";

    /**
     * Bundle key for handing a task list to the next screen.
     */
    public static final String BUNDLE_TASK_LIST="bundle_task_list";


    /**
     * 任务完成
     */
    public static final String HOME_STUDY_TASK_STATUS_FINISH = "1";


    /**
     * 课程通知消息可确认
     */
    public static final String COURSE_NOTICE_MSG_CONFIRM = "1";

    /**
     * 课程教练考勤状态 - 名单为空
     */
    public static final String COURSE_COACH_CHECK_STATUS_EMPTY = "2";

    /**
     * 首页我的消息,预约信息-待办理('1', '待办'),
     */
    public static final String HOME_MSG_APPOINTMENT_STATUS_TODO = "1";
    /**
     *首页我的消息,预约信息已完成('2', '已完成'),
     */
    public static final String HOME_MSG_APPOINTMENT_STATUS_DONE = "2";
    /**
     * 首页我的消息,预约信息过期('3', '过期'),
     */
    public static final String HOME_MSG_APPOINTMENT_STATUS_OUT_TIME = "3";
    /**
     * 首页我的消息,预约信息-取消('4', '取消'),
     */
    public static final String HOME_MSG_APPOINTMENT_STATUS_CANCEL = "4";

    /**
     * 首页我的消息-全部页面的映射key
     */
    public static final String MSG_TYPE_PAGE_ALL="MSG_TYPE_PAGE_ALL";


    /**
     * 首页我的消息-可确认消息的页面的映射key
     */
    public static final String MSG_TYPE_PAGE_CONFIRM="MSG_TYPE_PAGE_CONFIRM";


    /**
     * Bundle key for passing a member's user id between screens.
     */
    public static final String BUNDLE_USER_ID="bundle_user_id";

    /**
     * The key is matched by its exact text, so its spelling must stay as written, or extras
     * already put under it will no longer be found.
     */
    public static final String BUNDLE_INTRODUCTION_MODEL="bundle_introdoction_model";

    /**
     * 当前跳转的msg列表页类型
     */
    public static final String BUNDLE_MSG_PAGE_KEY="BUNDLE_MSG_PAGE_KEY";

    /**
     * 用roomId唯一标识一个教室
     */
    public static final String BUNDLE_ADD_CLASS_ROOMID ="BUNDLE_ADD_CLASS_ROOMID";


    /**
     * 各环境的H5页面地址
     */
    public static final String HOME_LANTEDOR_POWER_H5_URL = "https://sit-h5.coachapp.example/mini/packageF/pages/chatBot/index?userId=";
    /**
     * The public HOME_LANTEDOR_POWER_H5_URL above is fixed to the sit address and ignores BUILD_TYPE.
     * Only getLantedorPowerH5 picks among these per-environment addresses.
     */
    private static final String HOME_LANTEDOR_POWER_H5_URL_TEST = "https://test-h5.coachapp.example/mini/packageF/pages/chatBot/index?userId=";
    private static final String HOME_LANTEDOR_POWER_H5_URL_SIT = "https://sit-h5.coachapp.example/mini/packageF/pages/chatBot/index?userId=";
    private static final String HOME_LANTEDOR_POWER_H5_URL_UAT = "https://uat-h5.coachapp.example/mini/packageF/pages/chatBot/index?userId=";
    private static final String HOME_LANTEDOR_POWER_H5_URL_RELEASE = "https://h5.coachapp.example/mini/packageF/pages/chatBot/index?userId=";

    /**
     * Returns the address for BuildConfig.BUILD_TYPE. Every candidate ends with the userId query
     * parameter, so callers append the id directly to the result.
     */
    public static String getLantedorPowerH5() {
        // Release is the starting value, so any build type not listed, such as "debug", falls
        // through the switch and gets the release address.
        String h5Url = HOME_LANTEDOR_POWER_H5_URL_RELEASE;
        // String switch cases are compared exactly, so "Test" or "SIT" would not match and would
        // also fall back to release.
        switch (BuildConfig.BUILD_TYPE) {
            case "test":
                h5Url = HOME_LANTEDOR_POWER_H5_URL_TEST;
                break;
            case "sit":
                h5Url = HOME_LANTEDOR_POWER_H5_URL_SIT;
                break;
            case "uat":
                h5Url = HOME_LANTEDOR_POWER_H5_URL_UAT;
                break;
            case "release":
                // This case only repeats the default; removing it would not change the result.
                h5Url = HOME_LANTEDOR_POWER_H5_URL_RELEASE;
                break;
        }
        return h5Url;
    }

}
