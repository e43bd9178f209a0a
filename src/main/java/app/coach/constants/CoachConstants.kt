/*
 * Holds the constants the coach live-class code compares against: score codes, preview and review
 * keys, phase and action codes, plan copy, read-area states and local storage keys. Nothing here
 * is computed, so changing a value changes what every comparison against it matches.
 */
package app.coach.constants

object CoachConstants {

    /**
     * 课程评分，红 绿 黄
     */
    const val CLASS_ACTION_SCORE_RED = "1"
    /**
     * Scores are strings, so they must be converted before ordering them: as text "10" sorts
     * before "5", while as numbers green (10) is above yellow (5) and red (1).
     */
    const val CLASS_ACTION_SCORE_GREEN = "10"
    const val CLASS_ACTION_SCORE_YELLOW = "5"

    /**
     * 开课前课程预览
     */
    const val CLASS_PREVIEW = "p:a"
    /**
     * 课程评分
     */
    const val CLASS_REVIEW = "p:b"

    /**
     * 上课中训练阶段
     */
    const val LIVE_COURSE_PHASE_TYPE_PREPARE = "1"
    const val LIVE_COURSE_PHASE_TYPE_ACTION = "2"

    /**
     * 上课前，课程准备内的各项动作
     */
    //用户信息
    const val PHASE_PREPARE_USERINFO = 1
    //课程问候
    const val PHASE_PREPARE_ASK = 2
    //私人空间使用
    const val PHASE_PREPARE_SAFE1 = 3
    //私人空间-个人训练距离
    const val PHASE_PREPARE_SAFE2 = 4
    //私人空间-团体场地使用
    const val PHASE_PREPARE_SAFE3 = 5
    //私人运动-阶段总结
    const val PHASE_PREPARE_SPORT_SUMMARY = 10
    //私人运动-课程规划
    const val PHASE_PREPARE_SPORT_PLAN = 11
    //课程合拍照
    const val PHASE_PREPARE_SPORT_GROUP_PHOTO = 12
    //下课
    const val PHASE_PREPARE_SPORT_FINISH = 13
    const val PHASE_PREPARE_SPORT_BACKUP = 9

    /**
     * 课程动作进行中的各项动作
     */
    const val PHASE_LAST_ACTION_TRAINING = "1"
    /**
     * These action codes reuse the strings "1" and "2" of the phase types, so a value alone does
     * not tell which set it came from.
     */
    const val PHASE_LAST_ACTION_DIRECT = "2"

    /**
     * 课程规划文案
     */
    const val TAB_TITLE_GROUP_PHOTO = "和学员进行合拍，记录训练美好瞬间"
    const val TAB_TITLE_END_CLASS = "会员分享朋友圈，转介绍可得 20 元奖励金"

    /**
     * 阅读记录类型 确认数次
     */
    const val RECORDTYPE_COUNT = 1

    const val COACH_LIVE_COURSE_ACTION_RECORD_TYPE_COUNT = 1

    //完成动作后触发
    const val COACH_LIVE_COURSE_ACTION_RECORD_FINISH_STATUS = "2"

    const val COACH_LIVE_COURSE_STAGE_UNDONE = 1

    const val COACH_LIVE_COURSE_STAGE_FINISH = 2


    const val COACH_LIVE_COURSE_ACTION_CAN_BE_ADD = 1
    const val COACH_LIVE_COURSE_ACTION_CAN_BE_MODIFY = 2

    const val COACH_LIVE_COURSE_ACTION_INOPERABLE = 3

    /**
     * Pairs with RECORDTYPE_COUNT = 1 to give the two record types.
     */
    const val RECORDTYPE_TIMES = 2


    /**
     * 阅读区域大小：正常 放大 隐藏
     */
    const val READ_AREA_SIZE_NORMAL = 0
    const val READ_AREA_SIZE_MAGNIFY = 1
    const val READ_AREA_SIZE_HIDE = -1

    const val READ_AREA_ACTION_TYPE_NORMAL = 1
    const val READ_AREA_ACTION_TYPE_LIST = 2

    //已读课堂反馈的课程本地保存key
    const val LIVE_CLASS_FEEDBACK_SP = "live_class_feedback_sp"

    const val CLASS_SOP_CONFIG_SP = "class_sop_config_sp"





}
