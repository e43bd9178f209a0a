package com.lantedor.sensordata;

/**
 * SensorData Analytics 常量定义类
 * 包含所有埋点事件、属性键、服务器配置等常量
 */
public class SensorDataConstants {

    /**
     * 服务器配置常量
     */
    static class ServerConfig {
        /** 正式环境服务器地址 */
        public static final String SA_SERVER_URL_RELEASE = "https://datasink.example/sa?project=prod";

        /** 测试环境服务器地址 */
        public static final String SA_SERVER_URL_TEST = "https://datasink.example/sa?project=test";

        /** 设备类型标识 */
        public static final String DEVICE = "TV";

        /** 数据批量上报的阈值大小 */
        public static final int FLUSH_BULK_SIZE = 50;

        /** 数据上报时间间隔(毫秒) */
        public static final int FLUSH_INTERVAL = 10000;
    }

    /**
     * 设备属性常量
     */
    static class DeviceProperties {

        /** 设备属性键 */
        public static final String DEVICE = "device";

    }

    /**
     * 事件属性键常量
     */
    static class PropertyKeys {
        /** 页面线路 */
        public static final String LINE = "line";

        /** 应用渠道 */
        public static final String CHANNEL = "channel";

        /** 下载渠道 */
        public static final String DOWNLOAD_CHANNEL = "DownloadChannel";

        /** 匿名ID */
        public static final String ANONYMOUS_ID = "anonymousId";

        /** 设备识别码 */
        public static final String DISTINCT_ID = "distinctId";

        /** 实际屏幕宽度 */
        public static final String ACTUAL_SCREEN_WIDTH = "actual_screen_width";

        /** 实际屏幕高度 */
        public static final String ACTUAL_SCREEN_HEIGHT = "actual_screen_height";

        /** 屏幕密度 */
        public static final String SCREEN_DENSITY = "screen_density";

        /** 是否登录 */
        public static final String IS_LOGIN = "is_login";

        /** 是否PT会员 */
        public static final String IS_PT_MEMBERSHIP = "is_pt_membership";

        /** PT会员类型 */
        public static final String PT_MEMBERSHIP_TYPE = "pt_membership_type";

        /** 是否TC会员 */
        public static final String IS_TC_MEMBERSHIP = "is_tc_membership";

        /** TC会员类型 */
        public static final String TC_MEMBERSHIP_TYPE = "tc_membership_type";

        /** 课程类型 */
        public static final String PRODUCT_LINE = "product_line";

        /** app类型 */
        public static final String PLATFORM_TYPE = "platform_type";

    }

    /**
     * 事件名称常量
     */
    static class PageEventNames {
        /** 数据展示 */
        public static final String SHOW_DATA = "DataView";

        /** 课程资源入口 */
        public static final String COURSE_ENTER = "CourseEnter";

        /** 点击数据 */
        public static final String CLICK_DATA = "DataClick";

        /** 点击灵感提示 */
        public static final String CLICK_TIPS = "TipsClick";

        /** 展示灵感提示 */
        public static final String SHOW_TIPS = "TipsShow";

        /** 直播服务错误 */
        public static final String LIVE_SERVICE_ERROR = "LiveServiceError";

        /** 直播播放器错误 */
        public static final String PLAYER_ERROR = "PlayerError";

        /** 弹窗运营位展示 */
        public static final String POPUP_VIEW = "PopupView";

        /** 弹窗运营位点击 */
        public static final String POPUP_CLICK = "PopupClick";

        /** 每个视频的播放进度 */
        public static final String VIDEO_PLAY = "VideoPlay";

        /** 视频完播通知 */
        public static final String VIDEO_FINISH = "VideoFinish";

        /** 页面点击 */
        public static final String APP_VIEW_CLICK = "AppViewClick";

        /** 运营配置点击 */
        public static final String CLICK_JGQ = "JGQClick";

        /** 运营banner点击 */
        public static final String BANNER_CLICK = "BannerClick";

        /** 配置消息点击 */
        public static final String CLICK_MESSAGE = "MessageClick";

        /** 设备信息*/
        public static final String DEVICE_INFO = "DeviceInfo";

        /** 模板使用 */
        public static final String CLICK_TEMPLATE_USED = "Click_template_used";

        /** Tab点击*/
        public static final String TAB_VISIT = "TabVisit";

        /** 会员卡生成*/
        public static final String CLICK_MEMBERCARD_CREATE = "Click_membercard_create";

        /** 店长推广指南弹窗可见*/
        public static final String SHOW_PROMOTION_GUIDE = "Show_promotion_guide";

        /** 店长推广指南弹窗点击*/
        public static final String CLICK_PROMOTION_GUIDE = "Click_promotion_guide";

        /** 推客卡弹窗点击*/
        public static final String CLICK_PROMOTION_CARD = "Click_promotion_card";

        /** 介绍弹窗点击*/
        public static final String CLICK_INTRODUCE_POPUP = "Click_introduce_popup";

        /** 大促任务可见*/
        public static final String SHOW_PRO_POPUP = "Show_pro_popup";

        /** 大促任务点击*/
        public static final String CLICK_PRO_POPUP = "Click_pro_popup";

        /** 任务详情点击*/
        public static final String CLICK_BASE_SETTLEINF = "Click_base_settleInf";

        /** 任务详情点击*/
        public static final String CLICK_INSPIRIT_PROMOTION = "Click_inspirit_promotion";

        /** 任务详情点击*/
        public static final String CLICK_INSPIRIT_PRO = "Click_inspirit_pro";

        /** 任务详情点击*/
        public static final String CLICK_INSPIRIT_INVITE = "Click_inspirit_invite";

        /** 任务详情点击*/
        public static final String CLICK_SIMPLE_SETTLEINF = "Click_simple_settleInf";

        /** 任务详情可见*/
        public static final String SHOW_SIMPLE_SETTLEINF = "Show_simple_settleInf";

        /** 任务详情点击*/
        public static final String CLICK_NICKNAME_SETTLEINF = "Click_nickname_settleInf";

        /** 往期任务进度可见*/
        public static final String SHOW_SYSTEM_TASK = "Show_system_task";

        /** 往期任务进度点击*/
        public static final String CLICK_SYSTEM_TASK = "Click_system_task";

        /** 往期任务详情可见*/
        public static final String SHOW_SYSTEM_TASK_DETAIL = "Show_system_task_detial";

        /** 往期任务详情点击*/
        public static final String CLICK_SYSTEM_TASK_DETAIL = "Click_system_task_detial";

        /** 任务点任务可见*/
        public static final String SHOW_SCENES_TASK = "Show_Scenes_task";

        /** 任务点任务点击*/
        public static final String CLICK_SCENES_TASK = "Click_Scenes_task";

        /** 任务点任务详情可见*/
        public static final String SHOW_SCENES_TASK_DETAIL = "Show_Scenes_task_detail";

        /** 任务点详情点击*/
        public static final String CLICK_SCENES_TASK_DETAIL = "Click_Scenes_task_detail";

        /** 开业指南可见*/
        public static final String SHOW_GYM_GUIDE = "Show_gym_guide";

        /** 开业指南点击*/
        public static final String CLICK_GYM_GUIDE = "Click_gym_guide";

        /** 开课指南点击*/
        public static final String CLICK_START_GYM = "Click_start_gym";

        /** 开课指南可见*/
        public static final String SHOW_START_GYM = "Show_start_gym";

        /** 进件入口可见*/
        public static final String SHOW_DM_BUY = "Show_dm_buy";

        /** 进件入口点击*/
        public static final String CLICK_DM_BUY = "Click_dm_buy";

        /** 流程点击事件*/
        public static final String CLICK_COURSE_TEMPLATE = "Click_course_template";

        /** 流程点击事件*/
        public static final String CLICK_COURSE_SHARE = "Click_course_share";

        /** 流程点击事件*/
        public static final String CLICK_COURSE_DIRECT = "Click_course_direct";

        /** 台卡模板可见*/
        public static final String SHOW_POSTER_TEMPLATE = "Show_poster_template";

        /** 普通弹窗点击*/
        public static final String CLICK_POST_CARD = "Click_post_card";

        /** 普通弹窗分享*/
        public static final String CLICK_POST_SHARE = "Click_post_share";

        /** 海报下载点击*/
        public static final String CLICK_MARKETING_POSTER_DOWNLOAD = "Click_poster_download";

        /** 台卡保存*/
        public static final String CLICK_POSTER_SAVED = "Click_poster_save";

        /** 店长推文话术*/
        public static final String CLICK_RHETORIC_COPY = "Click_rhetoric_copy";

        /** 提示在进行中的任务可见*/
        public static final String HOME_TASK_SHOW = "task_show";
        /** 提示在进行中的任务点击*/
        public static final String HOME_TASK_CLICK = "task_click";

        /** 首页推广任务盒子入口曝光*/
        public static final String PROMOTION_BOX_TASK_SHOW = "Show_promotion_box";
        /** 首页推广任务盒子入口点击*/
        public static final String PROMOTION_BOX_TASK_CLICK = "Click_promotion_box";

        /** 首页任务提示展示*/
        public static final String HOME_PROMPT_TASK_SHOW = "Show_home_prompt";
        /** 首页任务提示点击*/
        public static final String HOME_PROMPT_TASK_CLICK = "Click_home_prompt";

        /** 水印截图上报*/
        public static final String WATER_SCREENSHOT_REPORT = "CoachXPlanScreenshot";

        /** 视频保存点击*/
        public static final String CLICK_VIDEO_SAVE = "Click_video_save";

        /** 商品详情页*/
        public static final String PRODUCT_DETAIL_PAGE = "ProductDetailPage";

        /** 页面被曝光次数 */
        public static final String UNI_PAGE_VIEW = "UniPage_View";

        /** 小程序接口跳转*/
        public static final String UNI_JUMP = "UniJump";

        /** 小程序接口跳转错误*/
        public static final String UNI_JUMP_ERROR = "UniJumpError";

        /** 微信登录*/
        public static final String WECHAT_LOGIN = "WechatLogin";

        /** webView错误上报*/
        public static final String WEB_ERROR = "WebError";

        /** 接口错误上报*/
        public static final String API_ERROR = "ApiError";

        /** 点击体验会员*/
        public static final String CLICK_EXPERIENCE_MEMBERSHIP = "click_experience_membership";

    }
}
