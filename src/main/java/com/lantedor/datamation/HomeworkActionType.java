/*
 * Enumerates homework tracking events in three groups (homework_order, homework_correction and
 * homework_ai_work), each constant fixing a groupId, elementId and tag as ActionType does, with
 * the scene label dropped in the constructor. Unlike ActionType, tags carry a leading space and
 * take three values, " i", " e" and " s"; the AI group uses " s" and " e" to split success from
 * error for the same elementId.
 */
package com.lantedor.datamation;

public enum HomeworkActionType {

    /**
     * 1.作业订单界面 = homework_order
     * 抢单开始rob_order_start（elementId）
     * 停止自动抢单rob_order_stop（elementId）
     * 抢到订单rob_order_success（elementId）
     * 抢单接口调用失败rob_order_fail（elementId）
     * 获取订单池信息get_commentIndex_info（elementId）
     */
    rob_order_start("开始自动抢单", "homework_order", "rob_order_start", " i"),
    rob_order_stop("停止自动抢单", "homework_order", "rob_order_stop", " i"),
    rob_order_success("抢到订单", "homework_order", "rob_order_success", " i"),
    /**
     * rob_order_fail and capture_action_fail are the only constants outside homework_ai_work
     * tagged " e".
     */
    rob_order_fail("抢单接口调用失败", "homework_order", "rob_order_fail", " e"),
    get_commentIndex_info("获取订单池信息", "homework_order", "get_commentIndex_info", " i"),


    /**
     * 2.作业订单点评界面 = homework_correction
     * 打分score_mark（elementId)
     * 截图成功capture_action_success（elementId）
     * 截图失败capture_action_fail（elementId）
     * 删除截图capture_action_delete（elementId）
     * 播放速度切换replay_play_rate（elementId）
     * 连续抢单按钮切换 auto_grap_order（elementId）
     * 页面展示homework_page_load（elementId）
     * 页面销毁homework_page_dealloc（elementId）
     * 倒计时开始order_count_down_start（elementId）
     * 超时弹框展示order_overtime_alert（elementId）
     */
    score_mark("打分", "homework_correction", "score_mark", " i"),
    capture_action_success("截图成功", "homework_correction", "capture_action_success", " i"),
    capture_action_fail("截图失败", "homework_correction", "capture_action_fail", " e"),
    capture_action_delete("删除截图", "homework_correction", "capture_action_delete", " i"),
    replay_play_rate("播放速度切换", "homework_correction", "replay_play_rate", " i"),
    auto_grap_order("连续抢单按钮切换", "homework_correction", "auto_grap_order", " i"),
    homework_page_load("页面展示", "homework_correction", "homework_page_load", " i"),
    homework_page_dealloc("页面销毁", "homework_correction", "homework_page_dealloc", " i"),
    order_count_down_start("倒计时开始", "homework_correction", "order_count_down_start", " i"),
    order_overtime_alert("超时弹框展示", "homework_correction", "order_overtime_alert", " i"),

    /**
     *  3.自动打分 = homework_ai_work
     *  抢单开始rob_order_start（elementId）
     *  停止抢单rob_order_stop（elementId）
     *  获取到订单rob_order_success（elementId）
     *  获取图片image_from_order_url（elementId）
     *  获取点位points_from_active_image（elementId）
     *  Ai分析接口调用comment_by_ai（elementId）
     *  获取关键帧图片key_frame_image（elementId）
     *  上传关键帧图片upload_image（elementId）
     *  Ai点评接口调用submit_comment_by_ai (elementId)
     */
    ai_rob_order_start("抢单开始", "homework_ai_work", "rob_order_start", " i"),
    /**
     * The ai_ prefix exists only in the constant names: ai_rob_order_start, ai_rob_order_stop and
     * ai_rob_order_success record the same elementIds as the homework_order constants and are told
     * apart by groupId homework_ai_work.
     */
    ai_rob_order_stop("停止抢单", "homework_ai_work", "rob_order_stop", " i"),
    ai_rob_order_success("获取到订单", "homework_ai_work", "rob_order_success", " i"),
    image_from_order_url("获取图片", "homework_ai_work", "image_from_order_url", " i"),
    points_from_active_image("获取点位", "homework_ai_work", "points_from_active_image", " i"),
    comment_by_ai("Ai分析接口调用", "homework_ai_work", "comment_by_ai", " s"),
    /**
     * Each _error constant repeats the groupId and elementId of the constant before it, so
     * comment_by_ai and comment_by_ai_error produce the same EventInfo and differ only in tag, "
     * s" against " e".
     */
    comment_by_ai_error("Ai分析接口调用", "homework_ai_work", "comment_by_ai", " e"),
    key_frame_image("获取关键帧图片", "homework_ai_work", "key_frame_image", " s"),
    key_frame_image_error("获取关键帧图片", "homework_ai_work", "key_frame_image", " e"),
    upload_image("上传关键帧图片", "homework_ai_work", "upload_image", " s"),
    upload_image_error("上传关键帧图片", "homework_ai_work", "upload_image", " e"),
    submit_comment_by_ai("Ai点评接口调用", "homework_ai_work", "submit_comment_by_ai", " s"),
    submit_comment_by_ai_error("Ai点评接口调用", "homework_ai_work", "submit_comment_by_ai", " e"),
    ;

    /**
     * Stored with its leading space, so it never equals ActionType's "i" or "e" and compares equal
     * only to the space-prefixed form.
     */
    private String tag;
    private String groupId;
    private String elementId;

    /**
     * The scene argument is not stored, so the labels repeated across success and error pairs have
     * no effect on the enum's data.
     */
    private HomeworkActionType(String scene, String groupId, String elementId, String tag){
        this.groupId = groupId;
        this.elementId = elementId;
        this.tag = tag;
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
