/*
 * Holds route and preference-key constants for live streaming, plus mutable Tencent Cloud push and
 * IM app IDs. sdkAppId and imAPPId read BuildTypeHolder.BUILD_TYPE on every call to choose between
 * the dev and release IDs.
 */
package com.lantedor.core

/**
 * 直播 SDK 配置
 */
object LiveSdkConfig {

    //视频播放
    const val SUPER_PLAYER_ACTIVITY = "/LivePlay/SuperPlayer"

    /**直播插件**/
    //用户音量
    const val USER_VOLUME = "live_user_volume"

    //教练音量
    const val COACH_VOLUME = "live_coach_volume"

    //音乐音量
    const val BGM_VOLUME = "bgm_volume"

    //视频链接参数
    const val EXTRA_VIDEO_URL = "videoUrl"

    /**
     * These IDs are vars, so they can be reassigned at runtime, and the selector functions below
     * return whatever value they hold at call time.
     */
    var SDK_APP_ID_DEV = 1400542528 //开发环境腾讯云推流sdk appId
    var IM_SDK_APP_ID_DEV = 1400552446 //开发环境腾讯云im sdk appId
    var SDK_APP_ID_RELEASE = 1400539600 //线上环境腾讯云推流sdk appId

    //线上环境腾讯云im sdk appId
    var IM_SDK_APP_ID_RELEASE = 1400539600



    /**
     *  按构建类型返回推流 sdkAPPId
     */
    fun sdkAppId(): Int {
        // "sit", "uat" and "debug" map to the dev ID. "release" and any other string map to the
        // release ID, so an unrecognised build type resolves to production.
        val sdkAPPId = when (BuildTypeHolder.BUILD_TYPE) {
            "sit" -> SDK_APP_ID_DEV
            "uat" -> SDK_APP_ID_DEV
            "debug" -> SDK_APP_ID_DEV
            "release" -> SDK_APP_ID_RELEASE
            else -> {
                SDK_APP_ID_RELEASE
            }
        }
        return sdkAPPId
    }

    /**
     *  按构建类型返回 im sdkAPPId
     */
    fun imAPPId(): Int {
        // This uses the same mapping as sdkAppId but for the IM IDs. With the initial values, the
        // release push and IM IDs are equal, while the dev IDs differ.
        val imAPPId = when (BuildTypeHolder.BUILD_TYPE) {
            "sit" -> IM_SDK_APP_ID_DEV
            "uat" -> IM_SDK_APP_ID_DEV
            "debug" -> IM_SDK_APP_ID_DEV
            "release" -> IM_SDK_APP_ID_RELEASE
            else -> {
                IM_SDK_APP_ID_RELEASE
            }

        }
        return imAPPId
    }
}
