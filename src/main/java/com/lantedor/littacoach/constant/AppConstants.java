/*
 * Shared constant keys for intent extras and SharedPreferences, plus the package name and tenant
 * id. The user and coach keys are prefixed with the package name, so they read for example
 * "com.lantedor.littacoach_sp_key_username". The uniapp, dialog and reminder keys have no prefix.
 * Renaming any key text makes values saved under the old key unreadable.
 */
package com.lantedor.littacoach.constant;

/**
 * 称责：app内部的常量
 */

public class AppConstants {

    //选中的页
    public static final String EXTRA_TAB_INDEX = "tab_index";


    /**
     * This field is not final, but the prefixed keys below are static finals computed once when
     * the class loads, so later changes to it do not reach them.
     */
    public static String LANTEDOR_PACKAGE_NAME = "com.lantedor.littacoach";

    /**
     * 租户ID
     */
    public static String LANTEDOR_TENANT_ID = "3";

    // SharedPreference key
    public static final String SP_KEY_USERNAME = LANTEDOR_PACKAGE_NAME + "_sp_key_username";
    /**
     * Gives "com.lantedor.littacoach_sp_key_coach_userid"; changing the key text would lose values
     * already saved under it.
     */
    public static final String SP_KEY_COACH_USERNID = LANTEDOR_PACKAGE_NAME + "_sp_key_coach_userid";
    /**
     * The key text "avator" is part of the stored key and has to stay as written to find saved
     * values.
     */
    public static final String SP_KEY_COACH_AVATOR = LANTEDOR_PACKAGE_NAME + "_sp_key_coach_avator";
    public static final String SP_KEY_COACHID = LANTEDOR_PACKAGE_NAME + "_sp_key_coachid";
    public static final String SP_KEY_PHONE_NUMBER = LANTEDOR_PACKAGE_NAME + "_sp_key_phone_number";
    public static final String SP_KEY_COACH_RIGHTS = LANTEDOR_PACKAGE_NAME + "_sp_key_coach_rights";


    //是否点击跳转
    public static final String SP_IS_CLICK_JUMP_ENTER_ASK = LANTEDOR_PACKAGE_NAME + "_sp_is_click_jump_enter_ask";
    //跳转电话
    public static final String SP_CLICK_JUMP_ENTER_ASK_PHONE = LANTEDOR_PACKAGE_NAME + "_sp_click_jump_enter_ask_phone";

    // android 标记
    public static final String SP_KEY_ANDROID_FLAG = "sp_key_android_flag";
    // uniapp 包信息
    public static final String SP_KEY_UNIAPP_VERSION = "sp_key_uniapp_version";
    /**
     * The uniapp package details are kept as separate keys, so they are read and written one by
     * one and are not saved together in a single step.
     */
    public static final String SP_KEY_UNIAPP_PKGNAME = "sp_key_uniapp_pkgname";
    public static final String SP_KEY_UNIAPP_PKGSDPATH = "sp_key_uniapp_pkgsdpath";
    public static final String SP_KEY_UNIAPP_BUILD_NO = "sp_key_uniapp_build_no";
    /**
     * Unprefixed keys like these share one namespace with any other code that uses the same
     * SharedPreferences file.
     */
    public static final String SP_KEY_UNIAPP_IS_RELEASE = "sp_key_uniapp_is_release";

    // 首页弹框是否已显示
    public static final String SP_KEY_IS_SHOWN_HOME_DIALOG = "sp_key_is_shown_home_dialog";

    // 付费分享弹框是否已显示
    public static final String SP_KEY_IS_SHOWN_SHARE_PAY_DIALOG = "sp_key_is_shown_share_pay_dialog";
    // 健身房弹框是否已显示
    public static final String SP_KEY_IS_SHOWN_GYM_DIALOG = "sp_key_is_shown_gym_dialog";
    // 预览弹框是否已显示
    public static final String SP_KEY_IS_SHOWN_PREVIEW_DIALOG = "sp_key_is_shown_preview_dialog";

    // 须知 标题和内容
    public static final String SP_KEY_NOTE_TITLE = "sp_key_note_title";
    /**
     * The note title and content are stored under two keys, so a reader needs both to show the
     * note in full.
     */
    public static final String SP_KEY_NOTE_CONTENT = "sp_key_note_content";

    // 已关闭 未引导 提醒
    public static final String SP_KEY_CLOSED_UN_GUIDE_REMIND = "sp_key_closed_un_guide_remind";

    // 已关闭 停止训练 提醒
    public static final String SP_KEY_CLOSED_STOP_TRAIN_REMIND = "sp_key_closed_stop_train_remind";

    // 已关闭 从未训练 提醒
    public static final String SP_KEY_CLOSED_NEVER_TRAIN_REMIND = "sp_key_closed_never_train_remind";
}
