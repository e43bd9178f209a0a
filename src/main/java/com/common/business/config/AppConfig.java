/*
 * Central store of static settings for the app: Activity request codes, SharedPreferences and
 * Intent extra key names, WeChat and ad identifiers, and server hosts. The five mutable HOST_
 * fields hold the hosts in force and start empty. Four sets of final constants (release, lab, SIT
 * and debug) each supply one value per HOST_ field. The flags written as !true all start false.
 * getRouterUrl builds an app deep link from the scheme fields. ProtocolConfig reads HOST_H5
 * through getH5Host, so that field must be set before ProtocolConfig is first loaded.
 */
package com.common.business.config;

import com.common.business.PlatformHelper;

/**
 * 功能描述:app 配置类
 */
public class AppConfig {

    /**
     * Android hands the request code back with the result, so keep it distinct from the other
     * codes here (101, 103, 108, and TAKE_PHOTO 100, PICK_PHOTO 200); otherwise two flows' results
     * could not be told apart.
     */
    public static final int CAMERA_REQUEST_CODE = 103;

    public static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 101;

    /**
     * These HOST_ fields are non-final and empty by default, so any request built from them before
     * they are assigned has no host part.
     */
    public static String HOST_PLATFORM_API = "";

    public static String HOST_USER = "";

    public static String HOST_PRIVATE_COACH = "";
    public static String HOST_TRAINING_CAMP_COACH = "";

    // web版本地址
    public static String HOST_H5 = "";

    /**
     * Returns HOST_H5 as it is at the moment of the call, not a value fixed at startup.
     */
    public static String getH5Host(){
        return HOST_H5;
    }

    // ----------------------------------- release env ------------------------------------

    public static final String HOST_RELEASE_PLATFORM_API = "https://api.fitapi.example";
    /**
     * Each environment block defines the same five hosts in the same order as the HOST_ fields
     * above; a new host needs a constant in every block.
     */
    public static final String HOST_RELEASE_USER = "https://auth.fitapp.example";
    public static final String HOST_RELEASE_H5 = "https://h5.fitapp.example";
    public static final String HOST_RELEASE_PRIVATE_COACH = "https://tp.fitapp.example" ;
    // 训练营私教接口域名
    public static final String HOST_RELEASE_TRAINING_CAMP_COACH = "https://lapis-coach.fitapp.example" ;

    // ---------------------------------------- lab env ----------------------------------------
    public static final String HOST_PRE_PLATFORM_API = "https://uat-api.fitapi.example";
    public static final String HOST_PRE_USER = "https://uat-auth.fitapp.example";
    public static final String HOST_PRE_H5 = "https://uat-h5.fitapp.example";
    public static final String HOST_PRE_PRIVATE_COACH = "https://uat-tp.fitapp.example" ;
    // 训练营私教接口域名
    public static final String HOST_PRE_TRAINING_CAMP_COACH = "https://uat-lapis-coach.fitapp.example" ;

    // ---------------------------------------- 测试环境 ----------------------------------------
    public static final String HOST_SIT_PLATFORM_API = "https://sit-api.fitapi.example" ;
    public static final String HOST_SIT_USER = "https://sit-auth.fitapp.example" ;
    public static final String HOST_SIT_H5 = "https://sit-h5.fitapp.example" ;
    public static final String HOST_SIT_PRIVATE_COACH = "https://sit-tp.fitapp.example" ;
    // 训练营私教接口域名
    public static final String HOST_SIT_TRAINING_CAMP_COACH = "https://sit-lapis-coach.fitapp.example" ;

    // ---------------------------------------- 测试环境 ----------------------------------------
    public static final String HOST_DEBUG_PLATFORM_API = "https://test-node-lens.fitapp.example" ;
    /**
     * This second block headed 测试环境 is the debug set, separate from the SIT set above, and its
     * user host does not follow the prefix pattern of the others.
     */
    public static final String HOST_DEBUG_USER = "https://user.fitapp.example" ;
    public static final String HOST_DEBUG_H5 = "https://test-h5-app.fitapp.example" ;
    public static final String HOST_DEBUG_PRIVATE_COACH = "https://t.fitapp.example" ;
    // 训练营私教接口域名
    public static final String HOST_DEBUG_TRAINING_CAMP_COACH = "https://test-lapis-coach.fitapp.example" ;

    /**
     * 是否是调试测试区
     */
    public static  boolean debugOnline = !true;
    /**
     * 是否需要加密接口
     */
    public static  boolean needEncrypt = !true;
    /**
     * 是否需要https
     */
    public static  boolean debugNeedHttps = !true;
    /**
     * 是否启用 Webview 调试
     */
    public static  boolean debugWebview = !true;




    //xzone wechat
    public static String WECHAT_PREX = "https://mp.weixin.qq.com";

    public static String WECHAT_PAGEACTION = "/platform/wxMiniprogram";

    public static String WECHAT_PAGE_PATH = "path";
    public static String WECHAT_PAGE_USERNAME = "userName";

    public static String WECHAT_XZONE_QRCODE = "https://mp.weixin.qq.com/a/~~d5D4SlUises~qtgmKs51RAGZvcDDtUrHVQ~~";

    /**
     * Same two characters that close WECHAT_XZONE_QRCODE.
     */
    public static String WECHAT_ENDX = "~~";

    public static final String KEY_LOCATION_CITY_ID = "city_id";
    public static final String KEY_LOCATION_CITY_NAME = "city_name";
    public static final String KEY_LOCATION_LEVEL = "level";

    /**
     * Same string as SpKeys.KEY_SP_VERSION_NAME, so both constants address one stored entry.
     */
    public static final String KEY_SP_VERSION_NAME = "versionName";
    public static final String KEY_SP_LONGITUDE = "Longitude";
    public static final String KEY_SP_LATITUDE = "Latitude";
    public static final String KEY_SP_COACH_STORE_ID = "coach_store_id";
    public static final String KEY_SP_COACH_COUNTY_ID = "coach_county_id";

    public static String UMENG_CHANNEL = "";
    public static final String NOTIFICATION_PRE_STATUS_KEY = "notification_pre_status";

    /**
     * This equals RENMERA_TOP_HOST with a leading dot. Keep the two in step.
     */
    public static String RENMERA_DOMAIN = ".fitapp.example";
    public static String RENMERA_TOP_HOST = "fitapp.example";

    /**
     * Unlike the four flags above, which evaluate to false, this one starts true.
     */
    public static  boolean needAliAuth = true;// 是否需要阿里认证

    public static  String ALICLIENTID = "ali_client_id";
    public static  String ALITARGETID = "ali_target_id";
    public static final String SOFTUPDATEKEY = "UPDATE_PER_DAY";

    public static String APP_SCHEME_PRE = "fitapp";
    public static String APP_SCHEME_HOST = "app.fitapp.example";
    // 获取router url
    public static String getRouterUrl(String url) {
        return APP_SCHEME_PRE + PlatformHelper.APP_KEY + "://"
                + APP_SCHEME_HOST + url;
    }


    public static final int SELECT_IMAGE_REQUEST_CODE = 108;

    public static String AD_HOME_TAB = "homePageAd";

    public static String AD_TRAINING_PAGE = "trainingCampPageAd";

    public static final String EXTRA_FROM = "from";
    public static final String EXTRA_IS_FILL_INFO = "isFillInfo";
    public static final String EXTRA_NAME = "name";
    public static final String EXTRA_ID = "id";
    public static final String EXTRA_PHONE_NUM= "phoneNum";
    public static final String EXTRA_OPEN_ID= "openId";
    public static final String EXTRA_UNION_ID= "unionId";
    public static final String EXTRA_TARGET_ID = "loginTargetId";
    // 普通路由
    public static final String EXTRA_ROUTER_URL = "router_url";
    public static final String EXTRA_TYPE = "type";



    /**
     * 拍照 code
     */
    public static int TAKE_PHOTO = 100;
    /**
     * 选择图库图片 code
     */
    public static int PICK_PHOTO = 200;
    /**
     * 图片压缩质量
     */
    public static final int PIC_MAX_QUALITY = 100;

}
