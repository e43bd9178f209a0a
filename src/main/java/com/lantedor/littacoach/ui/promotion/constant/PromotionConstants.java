/*
 * Holds the fixed values shared by the promotion screens: request codes for activity results,
 * upload limits with their warning texts, groups of runtime permissions, keys for Bundle extras,
 * and route strings for native pages, uni-app pages and mini-program jumps. Nested static classes
 * group related codes, such as class types, router types, task codes and recording states, so
 * callers write qualified names like RouterType.ROUTER_H5. There is no state and no behaviour. The
 * int and String fields are compile-time constants that Java copies into every caller, so after a
 * value changes, every module that uses it must be recompiled.
 */
package com.lantedor.littacoach.ui.promotion.constant;

import android.Manifest;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

/**
 * Callers only read static members. Since one short name can appear in several nested classes with
 * different values, always use the qualified form, for example
 * PromotionConstants.ROUTER_MERCHANT_GOODS versus AppRoutes.ROUTER_MERCHANT_GOODS.
 */
public class PromotionConstants {
    /**
     * Request codes let one onActivityResult or onRequestPermissionsResult tell callers apart, so
     * every code in this class must stay distinct. The set is currently 1, 110, 111 and 1102 to
     * 1113. A new code has to avoid all of these, and it must stay within the 16-bit range Android
     * allows for request codes started from a fragment.
     */
    public static final int REQUEST_CODE_WEBVIEW = 1;
    public static final int REQUEST_ADD_CLASS = 1102;
    public static final int REQUEST_CODE_SELECT_VIDEO = 1103;
    public static final int REQUEST_CODE_CUSTOM_ACTION = 1104;
    public static final int REQUEST_CODE_SPECIAL_PHASE_ACTIONS = 1105;
    public static final int REQUEST_CODE_SPECIAL_CLASS = 1106;
    public static final int REQUEST_CODE_SPECIAL_PLAN = 1107;
    public static final int REQUEST_CODE_SELECT_ACTION = 1108;
    public static final int REQUEST_CODE_TOGETHER_CLASS = 1109;
    public static final int REQUEST_CODE_SELECT_SPECIALL_CLASS = 1110;
    public static final int REQUEST_CODE_EDIT = 1111;
    public static final int REQUEST_CODE_SUBMIT_NOTE = 1112;
    public static final int REQUEST_CODE_JUMP_DOUYIN = 1113;
    /**
     * The photo codes are 110 and 111, three digits, so they cannot collide with 1110 or 1111 even
     * though the digits look alike.
     */
    public static final int REQUEST_TAKE_PHOTO = 110;
    public static final int REQUEST_SELECT_PHOTO = 111;
    /**
     * The course-count ceiling is a plain number and is not tied to BUNDLE_SPECIAL_MAX_COURSE_NUM.
     * That key carries its own value at runtime.
     */
    public static final int DEFAULT_MAX_COURSE_NUM= 50;
    //课程最大时长
    public  static final int DEFAULT_UPLOAD_MAX_DURATION = 30;
    //课程最大大小
    public  static final int DEFAULT_UPLOAD_MAX_FILE_SIZE = 100;
    /**
     * The message texts hold the literal numbers 30 seconds and 100 megabytes and are not built
     * from DEFAULT_UPLOAD_MAX_DURATION or DEFAULT_UPLOAD_MAX_FILE_SIZE. If a limit changes, the
     * text must be edited to match, or users will see the old limit.
     */
    public  static final String DEFAULT_UPLOAD_MAX_DURATION_TIPS = "上传文件的时长不能超过30秒";
    public  static final String DEFAULT_UPLOAD_MAX_FILE_SIZE_TIPS = "上传文件大小不能超过100兆";
    /**
     * This combined hint also repeats both limits (30 seconds, 100 megabytes), so it too must be
     * kept in step with the two int limits.
     */
    public  static final String DEFAULT_UPLOAD_TIPS = "请上传30秒内的动作视频，且大小不要超过100兆";


    // 权限
    public final static String[] PHOTO_PERMISSIONS = {WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE};
    /**
     * Each array lists the permissions one feature asks for in a single request. When the result
     * arrives, grant results come back in the same order as the array. For example, for this
     * array, index 0 is the camera result.
     */
    public final static String[] CAMERA_PHOTO_PERMISSIONS = {CAMERA, WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE};
    /**
     * Here the order is audio first, then camera, which is the reverse of the order in
     * CAMERA_PHOTO_PERMISSIONS, so index-based result checks differ between the two arrays.
     */
    public final static String[] LIVE_CLASS_PERMISSIONS = {Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA};
    public final static String[] LOCATION_PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION};
    public final static String[] CAMERA_PERMISSIONS = {Manifest.permission.CAMERA};
    public final static String[] AUDIO_PERMISSIONS = {Manifest.permission.RECORD_AUDIO};


    /**
     * A Bundle or Intent extra is matched only by this exact string, so the writer and the reader
     * must both use the same constant. BUNDLE_WEBVIEW_URL and BUNDLE_WEB_URL are two different
     * keys: a value put under one cannot be read through the other.
     */
    public static final String BUNDLE_WEBVIEW_URL = "bundle_webview_url";
    public static final String BUNDLE_WEBVIEW_TITLE = "bundle_webview_title";
    public static final String BUNDLE_CUSTOM_ACTION_ID = "bundle_custom_action_id";//自定义动作id
    public static final String BUNDLE_COACH_TASK_LIST = "bundle_coach_task_list";//待处理工单
    public static final String BUNDLE_COACH_TASK_PAGE_LIST = "bundle_coach_task_page_list";//待处理工单分页
    public static final String BUNDLE_FORMAL_TYPE = "bundle_formal_type";//正式课
    public static final String BUNDLE_WEBVIEW_ISTUXIAOCAO = "bundle_webview_tuxiaocao";//是否图小草web
    public static final String BUNDLE_IS_SELECT_ACTION_MODE = "bundle_is_select_action_mode";//是否是选择动作模式
    public static final String BUNDLE_TEMPLATE_GROUP = "bundle_template_group";
    public static final String BUNDLE_IS_SELECT_BACK = "bundle_is_select_back";
    /**
     * The stored key is "bundle_course_name" even though the constant name says model. What counts
     * is the string, so code that uses the literal must spell it this way.
     */
    public static final String BUNDLE_COURSE_MODEL = "bundle_course_name";//单节课信息
    public static final String BUNDLE_SELECT_ACTION_LIST = "bundle_select_action_list";//选中的动作列表
    public static final String BUNDLE_SELECT_ACTION_COUNT = "bundle_select_action_count";//选中的动作数量
    public static final String BUNDLE_IS_AUTO_RECOMMEND = "bundle_is_auto_recommend";//是否智能选课
    public static final String BUNDLE_COURSE_PHASE_NAME = "bundle_course_phase_name";//课程阶段名称
    public static final String BUNDLE_SELECT_CUSTOM_ACTION_LIST = "bundle_select_custom_action_list";//选中的自定义动作列表
    public static final String BUNDLE_SHARE_PIC = "bundle_share_pic";//分享二维码信息
    /**
     * The template-plan key and the template key are separate strings, so an id placed under one
     * is not found under the other.
     */
    public static final String BUNDLE_TEMPLATE_PLAN_ID = "bundle_template_plan_id";//模板ID
    public static final String BUNDLE_TEMPLATE_ID = "bundle_template_id";//模板ID
    public static final String BUNDLE_TEMPLATE_UNIT = "bundle_template_unit";//周期Unit
    public static final String BUNDLE_TEMPLATE_TIPS = "bundle_template_tips";//标签
    public static final String BUNDLE_PROMOTION_TYPE = "bundle_promotion_type";//课程表模板跳转tab标记
    public static final String BUNDLE_PROMOTION_CLASS_TYPE = "bundle_promotion_class_type";//课程跳转tab标记
    public static final String BUNDLE_IS_SHOW_STATUS_BAR = "bundle_is_show_status_bar";//是否显示状态栏
    public static final String BUNDLE_PROMOTION_TITLE_NAME = "bundle_promotion_title_name";
    public static final String BUNDLE_TEMPLATE_VIDEO_URL = "bundle_template_video_url";//视频
    public static final String BUNDLE_TEMPLATE_VIDEO_COVER_URL = "bundle_template_video_cover_url";//视频
    public static final String BUNDLE_TRAINING_MODE = "bundle_training_mode";//训练模式
    public static final String BUNDLE_TRAINING_MODE_NAME = "bundle_training_mode_name";//训练模式
    public static final String BUNDLE_LOCAL_PHASE_ID = "bundle_local_phase_id";//本地新建阶段id
    public static final String BUNDLE_CAPACITY_TYPE = "bundle_capacity_type";//容量类型
    public static final String BUNDLE_CURRENT_TRAIN_MODE = "bundle_current_train_mode";//当前训练模式
    public static final String BUNDLE_ACTION_DURATION = "bundle_action_duration";//动作时长
    public static final String BUNDLE_ACTION_REPEAT = "bundle_action_repeat";//动作次数
    public static final String BUNDLE_TOGETHER_CLASS_MODEL = "bundle_together_class_model";//同步课程
    public static final String BUNDLE_SPECIAL_CLASS_ID = "bundle_special_class_id";//专项课id
    public static final String BUNDLE_SPECIAL_PLAN_ID = "bundle_special_plan_id";//专项方案id
    public static final String BUNDLE_SPECIAL_PLAN_MODEL = "bundle_special_plan_model";//专项方案model
    public static final String BUNDLE_SPECIAL_CLASS_PLAN_EDIT_TYPE = "bundle_special_class_plan_edit_type";//专项方案编辑类型
    public static final String BUNDLE_SPECIAL_CLASS_NAME = "bundle_special_class_name";//专项方案名字
    public static final String BUNDLE_SPECIAL_CLASS_TYPE = "bundle_special_class_type";//专项课程类型
    public static final String BUNDLE_SPECIAL_CLASS_SOURCE_TEMPLATE_NAME = "bundle_special_class_sourceTemplateName";//专项课方案名称
    public static final String BUNDLE_SPECIAL_CLASS_IDENT = "bundle_special_class_ident";//专项课方案标识
    public static final String BUNDLE_SPECIAL_MAX_COURSE_NUM = "bundle_special_max_course_num";//专项课最大课程数
    public static final String BUNDLE_SPECIAL_CLASS_COURSE_TYPE = "bundle_special_class_course_type";//专项课类型
    public static final String BUNDLE_SPECIAL_CLASS_ISJUMPDETAIL = "bundle_special_class_isJumpDetail";//专项课详情跳转标记
    /**
     * Unlike most keys here, these two values have no bundle_ prefix and are plain camelCase words
     * ("taskCode", "sysTaskType"). Any code that reads them by literal name, for example as query
     * parameters, depends on this exact spelling.
     */
    public static final String BUNDLE_TASK_CODE = "taskCode";//工单code
    public static final String BUNDLE_SYS_TASKTYPE = "sysTaskType";//工单类型
    public static final String BUNDLE_PROMOTION_USER_ID = "bundle_promotion_user_id";//用户ID
    public static final String BUNDLE_WEB_URL = "bundle_web_url";// URL
    public static final String BUNDLE_ROOM_ID = "bundle_room_id";
    public static final String BUNDLE_TAB_TITLE = "bundle_tab_title";
    public static final String BUNDLE_COMMUNITY_IS_SHOW_WX_DIALOG = "bundle_community_is_show_wx_dialog";
    public static final String BUNDLE_COMMUNITY_TRAIN_ID = "bundle_community_train_id";
    /**
     * The note-id key is the bare word "articleId", not a bundle_ name. Renaming it changes the
     * key that writers and readers must agree on.
     */
    public static final String BUNDLE_COMMUNITY_NOTE_ID = "articleId";
    public static final String BUNDLE_COMMUNITY_SCHOOL_ID = "bundle_community_school_id";
    public static final String BUNDLE_COMMUNITY_NOTE_IS_COMMENT = "bundle_community_note_is_comment";
    public static final String BUNDLE_COMMUNITY_NOTE_IS_SHARE = "bundle_community_note_is_share";
    public static final String BUNDLE_COMMUNITY_TRAIN_CLASS_ID = "bundle_community_train_class_id";
    public static final String BUNDLE_TASK_ID = "bundle_task_id";

    /**
     * These two keys carry the identifiers returned by WeChat login from one screen to the next.
     * The field names spell openId and unionId in the same case the comments use.
     */
    public static final String BUNDLE_WECHAT_LOGIN_OPEN_ID = "bundle_wechat_login_open_id";//微信登录的openId
    public static final String BUNDLE_WECHAT_LOGIN_UNION_ID = "bundle_wechat_login_union_id";//微信登录的unionId

    /**
     * These route names are short words compared as exact, case-sensitive strings. "Community"
     * starts with a capital letter, unlike the others, so a lowercase lookup will not match it.
     */
    public static final String ROUTER_MERCHANT_GOODS = "merchantGoods";
    public static final String ROUTER_PATH_ACTION = "action";
    public static final String ROUTER_PATH_COURSE_DETAIL = "courseDetail";
    public static final String ROUTER_PATH_APPOINTMENT_COURSE = "appointmentCourse";
    public static final String ROUTER_PATH_MEMBER_INFO = "memberInfo";
    public static final String ROUTER_PATH_REPEAT_COURSE = "repeatCourse";
    /**
     * Only this entry and ROUTER_PATH_ADD_SPECIAL are full slash-prefixed paths among the
     * ROUTER_PATH_ names. The value "/class/addSpecial" is also equal to
     * AppRoutes.ROUTER_CLASS_ADD_SPECIAL, so changing one without the other splits the two.
     */
    public static final String ROUTER_PATH_ADD_REPEAT = "/class/addRepeat";
    public static final String ROUTER_PATH_ADD_EQUIPMENT_COURSE = "addEquipmentCourse";
    public static final String ROUTER_PATH_SPECIAL_COURSE = "specialCourse";
    public static final String ROUTER_PATH_ADD_SPECIAL = "/class/addSpecial";
    public static final String ROUTER_PATH_RECOMMEND_COACH = "recommendCoach";
    public static final String ROUTER_PATH_GROUP = "group";
    public static final String ROUTER_PATH_CERTIFICATE = "certificate";
    public static final String ROUTER_PATH_COMMUNITY = "Community";
    public static final String ROUTER_PATH_TRAIN_MANAGE = "trainManage";
    public static final String ROUTER_PATH_TRAIN_LIST = "trainList";
    public static final String ROUTER_PATH_TRAIN_DETAIL = "trainDetail";
    public static final String ROUTER_PATH_TRAIN_PLAN = "trainPlan";
    public static final String ROUTER_PATH_CLASS_RECORD = "classRecord";
    public static final String ROUTER_PATH_PLAN_TEMPLATE = "planTemplate";
    public static final String ROUTER_PATH_TAB_PLAN = "tabPlan";
    public static final String ROUTER_PATH_PHONE_CONTACT = "phoneContact";
    public static final String ROUTER_PATH_TP_CUSTOM = "tpCustom";
    public static final String ROUTER_PATH_PLAN = "plan";
    /**
     * The constant name mentions offline class, but the string matched is "goods". Callers compare
     * against the value, not the name.
     */
    public static final String ROUTER_PATH_OFFLINE_CLASS = "goods";
    //权益计划
    public static final String ROUTER_PATH_EMPOWER_PLAN = "empowerPlan";
    //一起上课
    public static final String ROUTER_PATH_TOGETHER = "together";
    public static final String ROUTER_PATH_WX_CHAT = "wxChat";
    public static final String ROUTER_PATH_DM = "dm";
    public static final String ROUTER_PATH_MESSAGE_DETAIL = "messageDetail";
    //邀约营销工具
    public static final String ROUTER_PATH_MARKETING_TOOL = "marketingTool";
    /**
     * The value is "acquireCustomerPost", which differs from the constant's name, and it is
     * matched exactly as written.
     */
    public static final String ROUTER_PATH_CREATE_POSTER = "acquireCustomerPost";
    //开店引导激活
    public static final String ROUTER_PATH_STORE_ACTIVATION = "storeActivation";
    //获取客资视频
    public static final String ROUTER_PATH_ACQUIRE_CUSTOMER_VIDEO = "acquireCustomerVideo";
    //推荐有礼
    public static final String ROUTER_PATH_SHARE_PROMOTION = "toSharePromotion";
    //训练模式
    public static class TrainingType {
        //动作组数
        public static final String TYPE_DIFFERENTIATION = "DIFFERENTIATION";
        //绕桩
        public static final String TYPE_CIRCUIT = "CIRCUIT";
    }

    /**
     * The two mode values are uppercase words compared as exact strings. "duration" in lowercase
     * would not match TYPE_DURATION.
     */
    public static class ActionCountType {
        //动作数量时长模式
        public static final String TYPE_DURATION = "DURATION";
        //动作数量次数模式
        public static final String TYPE_REPEAT = "REPEAT";
    }

    /**
     * This numbering is separate from ClassCategory. A special class is 4 here but 2 in
     * ClassCategory, so a value must be compared against the set it came from.
     */
    public static class ClassType2 {
        /**
         * 1.new 引导课程 2.new 训练课 3.new 自定义组合
         * 4.new 专项课
         */

        public static final int TYPE_GUIDE_CLASS = 1;

        /**
         * The training-class code is 2, which is the same number as
         * ClassCategory.TYPE_SPECIAL_CLASS. Comparing across the two sets would therefore take a
         * training class for a special class.
         */
        public static final int TYPE_TRAIN_CLASS = 2;

        public static final int TYPE_CUSTOM_ACTION = 3;

        //专项课程
        public static final int TYPE_SPECIAL_CLASS = 4;

    }

    /**
     * Only two category numbers are defined, 2 and 12. Any other number has no named meaning in
     * this class.
     */
    public static class ClassCategory {

        //专项课程
        public static final int TYPE_SPECIAL_CLASS = 2;
        //重复课程（自定义组合）
        public static final int TYPE_REPEAT_CLASS = 12;
    }

    /**
     * Offline class kinds are numbered 1 and 2 independently of ClassType2 and ClassCategory.
     */
    public static class OfflineClassType {
        //专项方案线下课程
        public static final int TYPE_OFFLINE_SPECIAL_CLASS = 1;
        //训练馆线下课程
        public static final int TYPE_OFFLINE_TRAIN_CLASS = 2;
    }

    /**
     * The remind types are lowercase snake_case strings compared exactly.
     */
    public static class RemindType {
        public static final String TYPE_AI_REMIND = "ai_class_remind";
        public static final String TYPE_PT_REMIND = "pt_class_remind";
    }

    /**
     * Two kinds of values are mixed here: hyphenated event names such as "go-to-mini-page", and
     * uni-app page paths starting with pages/ or /pages/. Whether a path has a leading slash
     * varies by entry, and a lookup with exact string equality must keep it.
     */
    public static class UniAppRoutes {
        public static final String ROUTER_UNI_TO_APP_PAGE = "uni-to-app-page";
        public static final String ROUTER_WECHAT_INVITE_SHARE = "wechat_invite_share";
        public static final String ROUTER_WECHAT_ENTERPRISE_INVITE_SHARE = "wechat_enterprise_invite_share";
        /**
         * The invite-code and group-code page paths both end in /index and begin with a slash.
         */
        public static final String ROUTER_UNI_PATH_INVITE_CODE = "/pages/redemptionCode/index";
        public static final String ROUTER_UNI_PATH_GROUP_CODE = "/pages/group-code/index";
        //小程序跳转
        public static final String ROUTER_MINI_PAGE = "go-to-mini-page";
        //小程序带类型的跳转
        public static final String ROUTER_MINI_PAGE_WITH_TYPE = "go-to-mini-page-with-type";
        //小程序卡片
        public static final String ROUTER_MINI_CARD_WITH_TYPE = "go-to-mini-card-with-type";
        /**
         * The event names "go-mine" and "go-order-class" are matched exactly. The style differs
         * from the uni-to- prefix used by nearby entries, so no shared prefix can be relied on.
         */
        public static final String ROUTER_MINI_MINE = "go-mine";
        public static final String ROUTER_TO_TAB_PLAN = "uni-to-tab-plan";//去我的计划
        public static final String ROUTER_TO_WEB_VIEW = "uni-to-webview";//去webview
        public static final String ROUTER_TO_DM = "uni-to-dm";//去dm
        public static final String ROUTER_BACK_TO_CUSTOMER_LIST = "back-to-custom-list";
        public static final String ROUTER_BACK_TO_CUSTOMER_INFO = "back-to-custom-info";
        public static final String ROUTER_BACK_TO_CUSTOMER_MEMBERPROFILE = "uni-back-to-memberProfile";
        public static final String ROUTER_SHARE_PHOTO = "share-photo";
        public static final String ROUTER_GO_ORDER_CLASS = "go-order-class";
        public static final String ROUTER_GO_TRAIN_PLAN = "go-train-plan";//去训练计划
        public static final String ROUTER_GO_WEEK_ARRANGE = "go-week-arrange";//去周计划
        public static final String ROUTER_GO_CORSE_DETAIL = "go-course-detail";//去课程详情
        /**
         * These three page paths have no leading slash, while most /pages/ entries below have one.
         * Joining them to a base must account for the missing slash.
         */
        public static final String ROUTER_UNI_PATH_BASIC_INFO_MATION = "pages/coach-entry-info/basicInformation";
        public static final String ROUTER_UNI_PATH_ALL_CUSTOMER = "pages/offline-member/all-member";
        public static final String ROUTER_UNI_PATH_CUSTOMER_INFO = "pages/profile/index";
        public static final String ROUTER_UNI_PATH_MODIFY_SALE = "pages/offline-member/addSaleCourse";//私教售课
        /**
         * The stop-card path starts with a slash, unlike its neighbours in the offline-member
         * folder just above.
         */
        public static final String ROUTER_UNI_PATH_STOP_CARD = "/pages/offline-member/stopCard";//暂停卡
        public static final String ROUTER_UNI_PATH_MODIFY_CUSTOMER = "pages/offline-member/addOfflineMemeber";//修改线下会员
        /**
         * The upload events form a group: upload-file starts an upload, and the success, fail and
         * progress names report its outcome back. Their names must match exactly on both sides.
         */
        public static final String ROUTER_APP_PAGE = "go-to-app-page";//app页面
        public static final String ROUTER_UPLOAD_FILE = "upload-file";//上传文件
        public static final String ROUTER_UPLOAD_FILE_SUCCESS = "upload-file-success";//上传文件回调成功
        public static final String ROUTER_UPLOAD_FILE_FAIL = "upload-file-fail";//上传文件回调失败
        public static final String ROUTER_UPLOAD_FILE_PROGRESS = "upload-file-progress";//上传文件回调百分比
        public static final String ROUTER_REFRESH_PAGE = "refresh-page";// uni 刷新 h5 onshow页面
        //刷新小程序会员档案
        public static final String ROUTER_REFRESH_MEMBER_PROFILE = "update-member-notes";
        //统计分析
        public static final String ROUTER_UNI_TRACK_EVENT = "uni-track-event";
        //修改手机号
        public static final String ROUTER_TO_CHANGE_PHONE = "change-phone";
        //小程序修改手机号
        public static final String ROUTER_UNI_PATH_CHANGE_PHONE = "/pages/changePhone/index";
        /**
         * Both entry-info paths already hold a query string, so further parameters must be
         * appended with & rather than ?. The keys pageType and jumpType are the same strings as
         * ShareParams.TYPE and ShareParams.JUMP_TYPE. For example, STEP2 plus "&from=x" yields
         * ".../basicInformation?pageType=2&jumpType=2&from=x".
         */
        public static final String ROUTER_UNI_PATH_ENTRY_INFO_STEP2 = "/pages/coach-entry-info/basicInformation?pageType=2&jumpType=2";
        public static final String ROUTER_UNI_PATH_ENTRY_INFO_STEP1 = "/pages/coach-entry-info/basicInformation?pageType=1&jumpType=2";
        public static final String ROUTER_UNI_PATH_CLASS_REPORT = "/pages/custom-server/detail";
        public static final String ROUTER_UNI_PATH_PT_CLASS_REPORT = "/pages/pt-class-finish/pt-class-finish";
        public static final String ROUTER_UNI_PATH_OFFLINE_CLASS_REPORT = "/pages/offline-report/index";
        public static final String ROUTER_UNI_PATH_DECORATE_MOGUL = "/pages/decorate-mogul/decorateMogul";
        public static final String ROUTER_UNI_PATH_DECORATE_INTRO = "/pages/decorate-mogul/decorateIntro";
        /**
         * The value "merchant-goods" is hyphenated and is a different string from the outer
         * ROUTER_MERCHANT_GOODS value "merchantGoods".
         */
        public static final String ROUTER_TO_MERCHANT_GOODS = "merchant-goods";
        public static final String ROUTER_UNI_PATH_ADD_MEMBER_NOTE = "/pages/offline-member/addNotes";
        public static final String ROUTER_UNI_PATH_ASSIGNCOACH = "/pages/offline-member/assignCoach";
        public static final String ROUTER_UNI_PATH_FIGURE = "/pages/figure/figure";
        public static final String ROUTER_UNI_PATH_EDIT_CUSTOM_VIP = "/pages/membership-card/editCustomVip";
        public static final String ROUTER_UNI_PATH_HELP_CENTER = "/pages/help-center/index";
        public static final String ROUTER_TO_EDIT_COURSE_PRICE = "to-edit-course-price";
    }

    /**
     * Router types are consecutive ints from 1 to 8. A value outside that range has no named kind.
     */
    public static class RouterType {
        //app路由
        public static final int ROUTER_APP = 1;
        public static final int ROUTER_MINI_MOGUL = 2;
        //uniapp的h5
        public static final int ROUTER_H5 = 3;
        //按天的小程序
        public static final int ROUTER_MINI_PER_DAY = 4;
        //直接是uniapp的路由
        public static final int ROUTER_UNIAPP = 5;
        //直接是抖音小程序的路由
        public static final int ROUTER_MINI_DOUYIN = 6;
        //直接是支付宝小程序的路由
        public static final int ROUTER_MINI_ALIPAY = 7;
        //跳转微信客服界面
        public static final int ROUTER_WECHAT_SERVICE = 8;
    }

    /**
     * Native route paths all start with a slash and a group segment, such as /course or
     * /promotion. "/class/addSpecial" appears here as well as in the outer class with the same
     * value.
     */
    public static class AppRoutes {
        public static final String ROUTER_ACTION_DETAIL = "/course/actionDetail";
        public static final String ROUTER_COURSE_DETAIL = "/course/courseDetail";
        public static final String ROUTER_PROMOTION_PLAN_DETAIL = "/plan/planDetail";
        public static final String ROUTER_AUTO_GROUP = "/promotion/autoGroup";
        public static final String ROUTER_ACTION_LIBRARY = "/promotion/actionLibrary";
        /**
         * The refund-order route sits under the /home group although its constant name refers to
         * refunds and orders.
         */
        public static final String ROUTER_REFUND_ORDER_DETAIL = "/home/orderDetail";

        //app首页
        public static final String ROUTER_MAIN_ACTIVITY = "/platform/main";

        //b2c商品
        public static final String ROUTER_B2C_GOODS = "/promotion/b2c";
        /**
         * This route uses the /goods group, while the other goods-related routes around it use
         * /promotion.
         */
        public static final String ROUTER_MEMBERSHIP_CARD = "/goods/membershipCard";
        //自定义商品
        public static final String ROUTER_CUSTOM_PRODUCT = "/promotion/customProduct";
        //游客模式
        public static final String ROUTER_PROMOTION_GUEST = "/home/promotionGuest";

        //权益计划
        public static final String ROUTER_AUTH_PLAN = "/promotion/authplan";
        public static final String ROUTER_HOME_MORE_APP = "/home/moreApp";
        /**
         * The native web-view route is a path, unlike UniAppRoutes.ROUTER_TO_WEB_VIEW, which is a
         * uni-app event name. The two are not interchangeable.
         */
        public static final String ROUTER_WEB_VIEW = "/base/webView";
        public static final String ROUTER_MEMBER_LIST = "/member/list";
        public static final String ROUTER_MEMBER_DETAIL = "/member/detail";
        public static final String ROUTER_SPECIAL_PLAN = "/promotion/specialPlan";
        //体验会员
        public static final String ROUTER_EXPERIENCE_MEMBER = "/member/experienceMember";
        //新建课程
        public static final String ROUTER_CREATE_CLASS = "/coachCourse/creatCourse";
        /**
         * The value "/community/main" differs from the constant name, and matching is done on the
         * value.
         */
        public static final String ROUTER_TRAIN_SCHOOL = "/community/main";
        public static final String ROUTER_DIALOGUE_MESSAGE = "/message/interactionList";
        public static final String ROUTER_HONOR_CERTIFICATE = "/promotion/honorCertificate";
        //社区推文
        public static final String ROUTER_PROMOTION_POST = "/tenant/promotionPost";
        public static final String ROUTER_PROMOTION_POST_DETAIL = "/tenant/postDetail";
        //会员分组
        public static final String ROUTER_MEMBER_NO_GROUP = "/member/noGroup";
        public static final String ROUTER_ONLINE_CLASS_COMMENT = "/platform/classcomment";
        public static final String ROUTER_USER_ACCOUNT = "/mine/userAccount";
        public static final String ROUTER_RECOMMEND_COACH = "/mine/recommendCoach";
        public static final String ROUTER_CLASS_APPOINTMENT = "/class/appointment";
        public static final String ROUTER_CUSTOMER_INFO = "/course/customInfo";
        public static final String ROUTER_COMMUNITY_NOTE_DETAIL = "/community/gotoCommunityDetail";
        public static final String ROUTER_MESSAGE_DETAIL = "/message/messageDetail";
        public static final String ROUTER_SYSTEM_TASK_DETAIL = "/home/sysTaskDetail";
        //专项课程添加
        public static final String ROUTER_SPECIAL_CLASS = "/promotion/specialClass";
        /**
         * This value equals the outer ROUTER_PATH_ADD_SPECIAL, so both names resolve to the same
         * path.
         */
        public static final String ROUTER_CLASS_ADD_SPECIAL = "/class/addSpecial";
        // 社区训练课点评
        public static final String ROUTER_COMMUNITY_TRAIN_DETAIL = "/community/train/detail";
        public static final String ROUTER_MEMBER_SEARCH = "/member/search";
        public static final String ROUTER_MINE_DM_ORDER = "/mine/dmOrder";
        public static final String ROUTER_MEMBER_TEST = "/home/memberExperience";
        /**
         * This value, "/promotion/merchantGoods", is a full path. The outer ROUTER_MERCHANT_GOODS
         * is "merchantGoods" and UniAppRoutes.ROUTER_TO_MERCHANT_GOODS is "merchant-goods", so the
         * three are three distinct strings.
         */
        public static final String ROUTER_MERCHANT_GOODS = "/promotion/merchantGoods";
    }

    //sharecard
    public static class ShareCard {
        /**
         * The share id key "shareId" is the same parameter name that
         * HomeShareRoute.ROUTER_HOME_MAIN ends with.
         */
        public static final String QUARY_SHARE_ID = "shareId";
        public static final String QUARY_I = "i";

    }

    //sharecard
    public static class ShareParams {
        /**
         * Query and parameter names used when building share data. Several values repeat across
         * names, and callers depend on these exact spellings.
         */
        public static final String PARAMS = "params";
        public static final String APP_PATH = "appPath";
        public static final String FROM = "from";
        public static final String JUMP_TYPE = "jumpType";
        /**
         * The name is TYPE but the parameter written is "pageType", the same key that the
         * entry-info paths in UniAppRoutes embed.
         */
        public static final String TYPE = "pageType";
        public static final String EVENT_NAME = "eventName";
        public static final String QUARY_COURSE_ID = "courseId";
        public static final String QUARY_ROOM_ID = "roomId";
        public static final String QUARY_USER_APP_ID = "userAppId";
        public static final String QUARY_USER_USER_ID = "userUserId";
        public static final String QUARY_IS_UNI_START = "isUniStart";
        /**
         * USER_ID and QUARY_USER_ID hold the same string, "userId", so either name reads or writes
         * the same parameter. The same value also appears in RouteQuery.
         */
        public static final String USER_ID = "userId";
        public static final String QUARY_URL = "url";
        public static final String QUARY_SOURCE_TYPE = "sourceType";
        public static final String QUARY_USER_ID = "userId";
        public static final String MINI_PATH = "miniPath";
        public static final String QUARY_ID = "id";
        //分享标题
        public static final String SHARE_CARD_TITLE = "title";
        //分享封面
        public static final String SHARE_CARD_COVER = "cover";

    }

    /**
     * Query keys for route parameters. "roomId" and "userId" are the same strings as the matching
     * ShareParams keys, so a value written under one class's key can be read with the other's.
     */
    public static class RouteQuery {
        public static final String QUARY_PATH = "path";
        public static final String QUARY_ROOM_ID = "roomId";
        public static final String QUARY_USER_ID = "userId";
        public static final String QUARY_SOURCE = "source";
        public static final String QUERY_ROUTE_TITLE = "title";
        public static final String QUARY_ROUTE_CODE = "routeCode";
        public static final String QUERY_ROUTE_URL = "url";
        /**
         * The browser path and type keys are the literal strings "ltPath" and "ltType". They are
         * matched exactly and must be kept as written.
         */
        public static final String QUERY_BROWSER_PATH = "ltPath";
        public static final String QUERY_BROWSER_TYPE = "ltType";
    }

    /**
     * 页面路由
     */
    public static class HomeShareRoute {
        /**
         * The value ends with "?shareId=", so callers append the id directly to it. For example,
         * appending "42" gives "/pages/index/index?shareId=42". Nothing here encodes the id, so a
         * value containing & or # would change the query.
         */
        public static final String ROUTER_HOME_MAIN = "/pages/index/index?shareId=";

    }

    /**
     * The data-center route is a single lowercase word compared exactly.
     */
    public static class DataCenterRoute {
        public static final String ROUTER_STORE_DATA = "datacenter";

    }

    /**
     * Task codes are lowercase snake_case strings compared exactly. Their meanings are given by
     * the comments beside each one, and reach_8 is tied to the eight-day count it describes.
     */
    public static class TaskCode {
        //未入群
        public static final String TASK_CODE_UN_INTO_GROUP = "un_into_group";
        //未上课
        public static final String TASK_CODE_NEVER_SPORT = "never_sport";
        //停课
        public static final String TASK_CODE_STOP_SPORT = "stop_sport";
        //training no activate
        public static final String TASK_CODE_ACTIVATE_PRO = "activate_pro";
        //promotion membership no open
        public static final String TASK_CODE_PROMOTION_MEMBERSHIP = "promotion_membership";
        //训练8天
        public static final String TASK_CODE_REACH_8 = "reach_8";
        //未引导
        public static final String TASK_CODE_UN_GUIDE = "un_guide";
    }

    /**
     * The angle codes are 2, 3 and 6, which are not consecutive. Values in between have no name
     * here, so callers must not assume a continuous range.
     */
    public static class CameraAngle {
        public static final int ANGLE_FRONT = 2;
        public static final int ANGLE_SIDE = 3;
        public static final int ANGLE_BACK = 6;
    }

    /**
     * Status codes run from 1 to 8 with one meaning each. Code 4 means membership has fewer than 7
     * days left, which is separate from 3, already expired.
     */
    public static class MembershipStatus {
        //待完成资料
        public static final int STATUS_FILL_MATERIAL = 1;
        //无会员 待购买
        public static final int STATUS_NO_RIGHTS = 2;
        //已到期
        public static final int STATUS_RIGHTS_EXPIRE = 3;
        //会员到期不足7天
        public static final int STATUS_RIGHTS_LESS_7_DAYS = 4;
        //进入工单处理列表
        public static final int STATUS_ENTER_TASK_TO_DO = 5;
        //待填写银行卡
        public static final int STATUS_FILL_BANK_CARD = 6;
        //待填写进会资料(选课)
        public static final int STATUS_FILL_ENTER_ASK = 7;
        //待添加机器人为好友
        public static final int STATUS_ADD_ROBOT = 8;
    }

    /**
     * Price types are the strings "1", "2" and "3", not ints. A check must use string equality,
     * because the int 1 is never equal to "1".
     */
    public static class PriceType {
        public static final String TYPE_PRICE_TYPE_VIP = "1";

        public static final String TYPE_PRICE_TYPE_CHARGE = "2";

        public static final String TYPE_PRICE_TYPE_FREE = "3";
    }

    /**
     * Recording states are numbered 1 to 5: start, stop, cancel, too short and failed. Each value
     * names a single state.
     */
    public static class RecordStatus {
        public final static int RECORD_START = 1;
        public final static int RECORD_STOP = 2;
        public final static int RECORD_CANCEL = 3;
        public final static int RECORD_TOO_SHORT = 4;
        public final static int RECORD_FAILED = 5;
    }
}
