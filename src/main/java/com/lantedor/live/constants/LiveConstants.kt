/*
 * Shared codes for coach live courses: stage codes, action codes for adding or editing a class, a
 * record type, a finish status held as a string, and a config key.
 */
package com.lantedor.live.constants

object LiveConstants {
    const val COACH_LIVE_COURSE_STAGE_UNDONE = 1
    const val COACH_LIVE_COURSE_STAGE_FINISH = 2
    const val COACH_LIVE_COURSE_ACTION_CAN_BE_ADD = 1 //可加课
    const val COACH_LIVE_COURSE_ACTION_CAN_BE_MODIFY = 2 //可修改
    const val COACH_LIVE_COURSE_ACTION_INOPERABLE = 3 //不可操作
    const val COACH_LIVE_COURSE_ACTION_RECORD_TYPE_COUNT = 1
    const val COACH_LIVE_COURSE_ACTION_RECORD_FINISH_STATUS = "2"
    const val RTC_CONFIG_KEY = "rtc_config_key"
}
