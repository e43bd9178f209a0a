package com.renmera.sdk.common.xstate;

/**
 * xstate的通用字段定义
 */
public class OverviewContent {
    // 通用字段定义
    /**
     * 网络类型
     */
    public static final String KEY_NET_TYPE = "netType";
    /**
     * 网络质量
     */
    public static final String KEY_NQ = "nq";
    /**
     * 经度
     */
    public static final String KEY_LNG = "lng";
    /**
     * 纬度
     */
    public static final String KEY_LAT = "lat";
    /**
     * 城市
     */
    public static final String KEY_CITY = "city";
    /**
     * 位置信息
     */
    public static final String KEY_LOCATION = "location";
    /**
     * IMEI号
     */
    public static final String KEY_IMEI = "imei";

    /**
     * IMSI号
     */
    public static final String KEY_IMSI = "imsi";
    /**
     * DeviceId
     */
    public static final String KEY_DEVICE_ID = "deviceId";

    /**
     * 当前用户Id
     */
    public static final String KEY_USER_ID = "userId";

    /**
     * sessionid
     */
    public static final String KEY_SID = "sid";
    /**
     * sessionid的错误码
     */
    public static final String KEY_SID_ECODE = "sid_ecode";
    /**
     * api协议版本号
     */
    public static final String KEY_API_PROTOCOL_VERSION = "api_pv";
    /**
     * web协议版本号
     */
    public static final String KEY_WEB_PROTOCOL_VERSION = "web_pv";
    /**
     * 客户端时间戳
     */
    public static final String KEY_TIME = "t";
    /**
     * 服务器时间偏移量
     */
    public static final String KEY_TIME_OFFSET = "t_offset";
    /**
     * ua信息
     */
    public static final String KEY_UA = "ua";
    /**
     * 签名
     */
    public static final String KEY_SIGN = "sign";

    // 扩展字段, xstate特有
    /**
     * 应用的密钥
     */
    public static final String KEY_APP_KEY = "appKey";
    /**
     * 应用的口令
     */
    public static final String KEY_APP_SECRET = "appSecret";
    /**
     * sdk的版本号
     */
    public static final String KEY_API_SDK_VERSION = "apiSdk_v";
    /**
     * 应用的后台状态
     */
    public static final String KEY_APP_BACKGROUND = "AppBackground";
    /**
     * 应用的环境
     */
    public static final String KEY_APP_ENV_KEY = "appEnv";
    /**
     * 应用的版本信息
     */
    public static final String KEY_APP_VERSION = "appVersion";
    /**
     * 应用的builder信息
     */
    public static final String KEY_APP_BUILD = "appBuild";
    /**
     * 应用的渠道
     */
    public static final String KEY_APP_CHANNEL = "appChannel";
    /**
     * 应用ram的大小
     */
    public static final String KEY_APP_RAM_KEY = "appRam";
    /**
     * 屏幕宽度
     */
    public static final String KEY_SCREEN_WIDTH = "screen_width";
    /**
     * 屏幕高度
     */
    public static final String KEY_SCREEN_HEIGHT = "screen_height";
    /**
     * 屏幕信息
     */
    public static final String KEY_SCREEN_INFO = "screen_info";
    /**
     * 应用cpu信息
     */
    public static final String KEY_APP_CPU_KEY = "appCPU";
    /**
     * 应用额外字段
     */
    public static final String KEY_APP_EXTEND = "key_app_extend";
    /**
     * 网络质量检测通知
     */
    public static final String ACTION_NQ = "com.lefit.xstate.nq";
    /**
     * 网络类型通知
     */
    public static final String ACTION_NET_TYPE = "com.lefit.xstate.netType";
    /**
     * sdk版本号的替换占位符
     */
    public static final String SDK_VERSION_REPLACE_VALUE = "$$#sdk_version#$$";

    /**
     * 应用的单点登录令牌
     */
    public static final String KEY_APP_SSO_TOKEN = "key_app_sso_token";
}
