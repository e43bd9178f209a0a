/*
 * Enumerates the tracked events of a live class and of homework review, each constant fixing the
 * groupId, elementId and tag that describe one event. Constants sit between begin/end marker
 * comments, and every constant inside one marked section shares one groupId, such as
 * live_class_rtc or xplan_homework_correction. The first constructor argument is a human-readable
 * scene label that is dropped, so the three getters expose all the data a constant carries. Fields
 * are private and written only in the constructor, so each constant's values are fixed.
 */
package com.lantedor.datamation;

public enum ActionType {
    //class_process_begin/
    CLASS_PREPARE("课前准备（用户信息、破冰、安全123）", "live_class_process", "class_prepare", "i"),
    /**
     * Every event in live_class_process, from preparation through end plus the read-area and
     * overview events, carries tag i.
     */
    CLASS_PREVIEW("课程预览", "live_class_process", "class_preview", "i"),
    CLASS_REVIEW("课程回顾", "live_class_process", "class_review", "i"),
    CLASS_START("开始运动", "live_class_process", "class_start", "i"),
    CLASS_ACTION_SHOW("动作展示", "live_class_process", "class_action_show", "i"),
    CLASS_ACTION_PLAY("动作开始", "live_class_process", "class_action_play", "i"),
    /**
     * Scoring is tracked at three levels (action, phase and course), each with its own elementId,
     * so within live_class_process the elementId alone tells the level apart.
     */
    CLASS_ACTION_SCORE("动作打分", "live_class_process", "class_action_score", "i"),
    CLASS_PHASE_SCORE("阶段打分", "live_class_process", "class_phase_score", "i"),
    CLASS_COURSE_SCORE("课程打分", "live_class_process", "class_course_score", "i"),
    CLASS_END("课程结束", "live_class_process", "class_end", "i"),
    READ_AREA_MAGNIFY("阅读区放大", "live_class_process", "read_area_magnify", "i"),
    READ_AREA_MINIFY("阅读区缩小", "live_class_process", "read_area_minify", "i"),
    CLASS_OVERVIEW_SHOW("总览展示", "live_class_process", "class_overview_show", "i"),
    CLASS_OVERVIEW_SELECT("点击切换", "live_class_process", "class_overview_select", "i"),

    //class_process_end/
    //class_video_begin/
    VIDEO_SWITCH_SUBSTREAM_AUTO("画面切换到课件", "live_class_video", "video_switch_substream_auto", "i"),
    /**
     * Automatic and manual switches to the same stream differ only by the _auto suffix on the
     * elementId; VIDEO_SWITCH_SUBSTREAM and VIDEO_SWITCH_MAINSTREAM are the manual pair.
     */
    VIDEO_SWITCH_MAINSTREAM_AUTO("画面切换到教练", "live_class_video", "video_switch_mainstream_auto", "i"),
    VIDEO_SWITCH_SUBSTREAM("画面手动切换到课件", "live_class_video", "video_switch_substream", "i"),
    VIDEO_SWITCH_MAINSTREAM("画面手动切换到教练", "live_class_video", "video_switch_mainstream", "i"),
    //class_video_end/

    //class_capture_begin/
    CAPTURE_START("点赞开始", "live_class_capture", "capture_start", "i"),
    CAPTURE_SEND_MESSAGE("发送点赞消息", "live_class_capture", "capture_send_message", "i"),
    CAPTURE_END("点赞完成", "live_class_capture", "capture_end", "i"),
    /**
     * CAPTURE_ERROR is the only event in live_class_capture tagged e; the other three are tagged
     * i.
     */
    CAPTURE_ERROR("点赞错误", "live_class_capture", "capture_error", "e"),

    //class_capture_end/

    //class_countdown_begin/
    COUNTDOWN_START("开始倒计时", "live_class_countdown", "countdown_start", "i"),
    /**
     * All five countdown events, cancel included, are tagged i, so tag alone does not separate a
     * finished countdown from a cancelled one.
     */
    COUNTDOWN_SEND_MESSAGE("发送倒计时消息", "live_class_countdown", "countdown_send_message", "i"),
    COUNTDOWN_FINISH("结束倒计时", "live_class_countdown", "countdown_finish", "i"),
    COUNTDOWN_REFRESH("同步倒计时", "live_class_countdown", "countdown_refresh", "i"),
    COUNTDOWN_CANCEL("倒计时取消", "live_class_countdown", "countdown_cancel", "i"),

    //class_countdown_end/

    //class_bgm_begin/
    BGM_PLAY("播放", "live_class_bgm", "bgm_play", "i"),
    /**
     * BGM_START, BGM_PAUSE and BGM_PLAY_NEXT each have an _AUTO twin whose elementId adds the
     * _auto suffix, while BGM_PLAY has no twin.
     */
    BGM_START("开始-手动", "live_class_bgm", "bgm_start", "i"),
    BGM_PAUSE("暂停-手动", "live_class_bgm", "bgm_pause", "i"),
    BGM_PLAY_NEXT("下一首-手动", "live_class_bgm", "bgm_play_next", "i"),
    BGM_START_AUTO("播放-自动", "live_class_bgm", "bgm_start_auto", "i"),
    BGM_PAUSE_AUTO("暂停-自动", "live_class_bgm", "bgm_pause_auto", "i"),
    BGM_PLAY_NEXT_AUTO("下一首-自动", "live_class_bgm", "bgm_play_next_auto", "i"),
    BGM_SEEK("音量seek", "live_class_bgm", "bgm_seek", "i"),
    /**
     * These two elementIds reverse the word order of the constant name: BGM_USER_SEEK records
     * bgm_seek_user and BGM_COACH_SEEK records bgm_seek_coach, so name().toLowerCase() does not
     * yield the elementId.
     */
    BGM_USER_SEEK("用户音量seek", "live_class_bgm", "bgm_seek_user", "i"),
    BGM_COACH_SEEK("教练音量seek", "live_class_bgm", "bgm_seek_coach", "i"),
    BGM_HANDLER("触发bgm守护", "live_class_bgm", "bgm_handler", "i"),

    //class_bgm_end/

    //class_mirror_begin/
    MIRROR_ON("镜像打开", "live_class_mirror", "mirror_on", "i"),
    MIRROR_OFF("镜像关闭", "live_class_mirror", "mirror_off", "i"),

    //class_mirror_end/

    //class_rtc_begin/
    RTC_ENTER_ROOM("用户进入", "live_class_rtc", "rtc_enter_room", "i"),
    RTC_EXIT_ROOM("用户离开", "live_class_rtc", "rtc_exit_room", "i"),
    /**
     * RTC_ERROR, RTC_WARNING and RTC_LOST are tagged e, while RTC_RECOVERY and RTC_TRY_RECONNECT
     * are tagged i, so within live_class_rtc tag e marks the failure states.
     */
    RTC_ERROR("rtc异常", "live_class_rtc", "rtc_error", "e"),
    RTC_WARNING("rtc告警", "live_class_rtc", "rtc_warning", "e"),
    RTC_LOST("rtc连接断开", "live_class_rtc", "rtc_lost", "e"),
    RTC_RECOVERY("rtc连接恢复", "live_class_rtc", "rtc_recovery", "i"),
    RTC_TRY_RECONNECT("rtc发起重连", "live_class_rtc", "rtc_try_reconnect", "i"),

    //class_rtc_end/

    //class_im_begin/
    IM_INIT_SUCESS("初始化成功", "live_class_im", "im_init_sucess", "i"),
    IM_LOGIN_SUCESS("登录成功", "live_class_im", "im_login_sucess", "i"),
    /**
     * The three IM failure events are tagged e; the init and login success events are tagged i.
     */
    IM_CONN_FAILED("IM连接异常", "live_class_im", "im_conn_failed", "e"),
    IM_LOGIN_ERROR("IM登录异常", "live_class_im", "im_login_error", "e"),
    IM_SEND_FAILED("IM发送失败", "live_class_im", "im_send_failed", "e"),

    //class_im_end/

    //class_battery_begin/
    USER_BATTERY("用户电量", "live_class_battery", "user_battery", "i"),
    COACH_BATTERY("教练电量", "live_class_battery", "coach_battery", "i"),

    //class_battery_end/

    //class_page_begin/
    PAGE_CREATE("页面初始化", "live_class_page", "page_create", "i"),
    PAGE_RESUME("页面可见", "live_class_page", "page_resume", "i"),
    PAGE_BACKGROUND("页面切后台", "live_class_page", "page_background", "i"),
    PAGE_DESTORY("页面销毁", "live_class_page", "page_destory", "i"),
    //class_page_end/


    //homework_order_begin/
    ROB_ORDER_START("抢单开始", "xplan_homework_order", "rob_order_start", "i"),
    /**
     * ROB_ORDER_START, ROB_ORDER_SUCCESS and ROB_ORDER_FAIL reuse elementIds that
     * HomeworkActionType also uses; only the groupId xplan_homework_order keeps these events apart
     * from the homework_order ones.
     */
    ROB_ORDER_SUCCESS("抢单成功", "xplan_homework_order", "rob_order_success", "i"),
    ROB_ORDER_FAIL("抢单失败", "xplan_homework_order", "rob_order_fail", "i"),
    GET_WORKING_INFO("获取待点评信息", "xplan_homework_order", "get_working_info", "i"),
    GET_WORKED_INFO("获取已点评信息", "xplan_homework_order", "get_worked_info", "i"),
    //homework_order_end/

    //homework_action_begin/
    HOMEWORK_INFO("作业信息", "xplan_homework_correction", "homework_info", "i"),
    SCORE_ACTION_SHOW("动作打分环节展示动作", "xplan_homework_correction", "score_action_show", "i"),
    SCORE_ACTION_PLAY("课件播放", "xplan_homework_correction", "score_action_play", "i"),
    /**
     * SCORE_MARK, the three CAPTURE_ACTION success/fail/delete constants and
     * ORDER_COUNT_DOWN_START share elementIds with HomeworkActionType, which places them in group
     * homework_correction with a space-prefixed tag instead.
     */
    SCORE_MARK("打分", "xplan_homework_correction", "score_mark", "i"),
    ACTION_ALL_SHOW("查看全部动作", "xplan_homework_correction", "action_all_show", "i"),
    ACTION_ALL_CHANGE("切换动作", "xplan_homework_correction", "action_all_change", "i"),
    ACTION_ALL_COLSE("关闭全部动作", "xplan_homework_correction", "action_all_colse", "i"),
    ABNORMAL_DIALOG_SHOW("全部无法点评弹框", "xplan_homework_correction", "abnormal_dialog_show", "i"),
    ABNORMAL_DIALOG_BACK("无法点评-返回修改", "xplan_homework_correction", "abnormal_dialog_back", "i"),
    ABNORMAL_DIALOG_REPORT("无法点评-上报问题单", "xplan_homework_correction", "abnormal_dialog_report", "i"),
    SCORE_NOMARK_DIALOG("未打分动作弹框", "xplan_homework_correction", "score_nomark_dialog", "i"),
    SCORE_NEXT_DIALOG("环节跳转弹框（打分结束）", "xplan_homework_correction", "score_next_dialog", "i"),
    CAPTURE_ACTION_SHOW("动作细评环节-动作展示", "xplan_homework_correction", "capture_action_show", "i"),
    CAPTURE_ACTION_SUCCESS("截图成功", "xplan_homework_correction", "capture_action_success", "i"),
    CAPTURE_ACTION_FAIL("截图失败", "xplan_homework_correction", "capture_action_fail", "i"),
    CAPTURE_ACTION_DELETE("删除截图", "xplan_homework_correction", "capture_action_delete", "i"),
    CAPTURE_BAD_COMMENT("做的不足的动作点评", "xplan_homework_correction", "capture_bad_comment", "i"),
    DETAIL_SHOW_PREVIEW("详情页面展示-预览（带编辑）", "xplan_homework_correction", "detail_show_preview", "i"),
    DETAIL_SHOW_DETAIL("详情页面展示-查看详情", "xplan_homework_correction", "detail_show_detail", "i"),
    DETAIL_BACK_CHANGE("详情页面-返回修改", "xplan_homework_correction", "detail_back_change", "i"),
    DETAIL_SUBMIT_SUCCESS("详情页面-提交成功", "xplan_homework_correction", "detail_submit_success", "i"),
    DETAIL_SUBMIT_FAIL("详情页面-提交失败", "xplan_homework_correction", "detail_submit_fail", "i"),
    ORDER_COUNT_DOWN_START("倒计时开始", "xplan_homework_correction", "order_count_down_start", "i"),
    ORDER_OVERTIME("超时退到首页", "xplan_homework_correction", "order_overtime", "i"),
    /**
     * The last four constants do not follow the name-to-elementId pattern: the COMMENT_ACTION_PICK
     * constants record score_action_ ids, and COMMENT_ACTION_TOP_PROGRESS_CHANGE records
     * action_progress_change.
     */
    COMMENT_ACTION_PICK_LIST("环节跳转-接口返回所有动作红绿灯打分情况", "xplan_homework_correction", "score_action_pick_list", "i"),
    COMMENT_ACTION_PICK_GREEN("环节跳转-绿灯动作选择", "xplan_homework_correction", "score_action_pick_green", "i"),
    COMMENT_ACTION_PICK_GREEN_NULL("环节跳转-无绿灯弹窗-点击确认", "xplan_homework_correction", "score_action_green_null_dialog", "i"),
    COMMENT_ACTION_TOP_PROGRESS_CHANGE("顶部进度条切换动作", "xplan_homework_correction", "action_progress_change", "i"),
    //homework_action_end/

    ;

    /**
     * Always either i or e across the constants declared here.
     */
    private String tag;
    /**
     * Holds the same value for all constants of one marked section.
     */
    private String groupId;
    private String elementId;

    /**
     * The scene label is not stored. Only groupId, elementId and tag are assigned here.
     */
    private ActionType(String scene, String groupId, String elementId, String tag){
        this.tag = tag;
        this.groupId = groupId;
        this.elementId = elementId;
    }

    public String getElementId() {
        return elementId;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getTag() {
        return tag;
    }
}
