/*
 * Immutable settings with release and dev app ids for real-time video and IM, which default to
 * LiveSdkConfig values, plus a debug flag.
 */
package com.lantedor.core.trtc

import com.lantedor.core.LiveSdkConfig

data class LRTCConfig(
    val rtcAppId: Int = LiveSdkConfig.SDK_APP_ID_RELEASE,//腾讯云实时音视频SDKAppId
    val IMId: Int = LiveSdkConfig.IM_SDK_APP_ID_RELEASE,//腾讯云IMSDK AppId
    val rtcAppIdDev: Int = LiveSdkConfig.SDK_APP_ID_DEV,//腾讯云实时音视频SDKAppId
    val IMIdDev: Int = LiveSdkConfig.IM_SDK_APP_ID_DEV,//腾讯云IMSDK AppId
    val isDebug: Boolean = false//是否开启debug模式
)
