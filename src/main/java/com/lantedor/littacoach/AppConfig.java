/*
 * Holds process-wide settings that the code reads and writes as shared mutable statics, notably
 * the H5 base URL and router URLs. checkLantedorH5Host switches the H5 base to the host for the
 * given environment code. ContextUtils writes WEBVIEW_JSBRIDGE_ROUTER_URL before it reopens
 * MainActivity, so the value must be set before that activity starts.
 */
package com.lantedor.littacoach;

import com.common.business.bizenum.AppEnvEnum;

/**
 * 称责：程序那边需要的Config
 */

public class AppConfig {
    /**
     * App在后台
     */
    public static final String APP_IN_BACKGROUND = "app_in_background";
    /**
     * 主进程的名称
     */
    public static final String MAIN_PROCESS_NAME = "com.lantedor.littacoach";

    /**
     * 开关选择转态
     */
    public static final String SWITCH_SELECTION_STATE = "switch_selection_state";


    /**
     * h5地址
     */
    public static String LANTEDOR_H5_HOST = "https://h5.coachapp.example/coach-h5/#/";


    /**
     * Router URL prefix that ends in "tab_index=", so the caller appends the tab number, for
     * example 2 gives "...?tab_index=2".
     */
    public static String EXTRA_ROUTER_TAB = "fitnessapp://app.platform.example/platform/main?tab_index=";

    /**
     * Starts empty and is assigned at run time; an empty value means no router URL is set.
     */
    public static String EXTRA_ROUTER_URL = "";
    /**
     * webview通过jsBridge调用natvie的页面传递的url
     */
    public static String WEBVIEW_JSBRIDGE_ROUTER_URL = "";


    /**
     * 根据环境设置h5地址,未知环境不改变
     */
    public static void checkLantedorH5Host(String host) {
        // Each known environment code maps to one fixed H5 base URL, and every URL keeps the
        // "/coach-h5/#/" suffix that pages are appended to.
        switch (AppEnvEnum.createWithCode(host)) {
            case ENV_RELEASE:
                LANTEDOR_H5_HOST = "https://h5.coachapp.example/coach-h5/#/";
                break;
            case ENV_SIT:
                LANTEDOR_H5_HOST = "https://sit-h5.coachapp.example/coach-h5/#/";
                break;
            case ENV_DEBUG:
                LANTEDOR_H5_HOST = "https://test-h5.coachapp.example/coach-h5/#/";
                break;
            case ENV_UAT:
                LANTEDOR_H5_HOST = "https://uat-h5.coachapp.example/coach-h5/#/";
                break;
            // Any other code leaves LANTEDOR_H5_HOST at its current value.
            default:
                break;
        }
    }
}
