/*
 * Gathers the string commands for the audience seat and the whiteboard, the integer codes for
 * custom IM message types, and the two string flags TYPE_NO_RETURN and TYPE_NEED_RETURN.
 * getMessageDescByType turns a type code into a Chinese description. Any code it does not match
 * gets the same fallback text.
 */
package com.lantedor.core.im

/**
 * IM 自定义消息类型与常量
 */
object IMConstants {

    //userOpenSubStreamView：教练开启副流，用户开启观众席
    const val userOpenSubStreamView = "userOpenSubStreamView"

    //userCloseSubStreamView：教练关闭副流，用户关闭观众席
    const val userCloseSubStreamView = "userCloseSubStreamView"

    //userInitWB：教练开启白板，用户开启白板
    const val userInitWB = "userInitWB"

    //userUInitWB：教练关闭白板，用户关闭白板
    const val userUInitWB = "userUInitWB"

    //bridgeVersion
    const val bridgeVersion = "1.0"


    //自定义Im消息类型
    //用户->电量上报
    const val LTLiveRTCTypeUserBattery = 1000

    //教练->开启副流
    const val LTLiveRTCTypeOpenSubStream = 2000

    //教练->关闭副流
    const val LTLiveRTCTypeCloseSubStream = 2002

    //教练->结束课程
    const val LTLiveRTCTypeEndClass = 2004

    //用户->结束课程确认
    const val LTLiveRTCTypeUserEnsureEndClass = 2005

    //教练->课程会话倒计时
    const val LTLiveRTCTypeCountDown = 2006

    //教练->停止倒计时
    const val LTLiveRTCTypeCancelCountDown = 2008

    //教练->精彩点赞
    const val LTLiveRTCTypeWonderFull = 2010

    //教练->发送在线提醒
    const val LTLiveRTCTypeCoachOnline = 2011

    //教练同步倒计时
    const val LTLiveRTCTypeSyncCountDown = 2022

    //通知用户尝试恢复视频推流
    const val LTLiveRTCTypeUserLowVideoBitrate = 3001

    //教练弱网
    const val LTLiveRTCTypeCoachLowNet = 3002

    //通知用户尝试恢复音频推流
    const val LTLiveRTCTypeUserLowAudioBitrate = 3003

    //语音通话
    const val LTLiveRTCTypeAudioVoiceCall = 4001

    //语音直播
    const val LTLiveRTCTypeAudioMedia = 4002

    //开课拍合照
    const val LTLiveRTCTypeGroupPhoto = 4003

    // 一起拍
    const val LTLiveRTCTypeTakePhotoTogether = 5001

    const val IMEndClassMess = "IMEndClassMess"

    /**
     * Both flags are strings, "0" and "1", so they must be compared as text and not as the
     * integers they look like.
     */
    const val TYPE_NO_RETURN = "0"
    const val TYPE_NEED_RETURN = "1"


    /**
     * Looks the code up in a when and returns its label. Every constant above from 1000 through
     * 4002 has its own label except 2022. The codes 2022, 4003 and 5001 are defined above but
     * still fall through to the else branch.
     */
    fun getMessageDescByType(type: Int): String {
        when (type) {
            LTLiveRTCTypeUserBattery -> {
                return "用户电量"
            }
            LTLiveRTCTypeOpenSubStream -> {
                return "教练开启辅流"
            }
            LTLiveRTCTypeCloseSubStream -> {
                return "教练关闭辅流"
            }
            LTLiveRTCTypeEndClass -> {
                return "教练发起完课"
            }
            LTLiveRTCTypeUserEnsureEndClass -> {
                return "用户确认完课"
            }
            LTLiveRTCTypeCountDown -> {
                return "教练发起倒计时"
            }
            LTLiveRTCTypeCancelCountDown -> {
                return "教练停止倒计时"
            }
            LTLiveRTCTypeWonderFull -> {
                return "教练发起点赞"
            }
            LTLiveRTCTypeCoachOnline -> {
                return "教练发送自己上线通知"
            }
            LTLiveRTCTypeUserLowVideoBitrate -> {
                return "通知用户尝试恢复视频推流"
            }
            LTLiveRTCTypeCoachLowNet -> {
                return "提示用户教练弱网"
            }
            LTLiveRTCTypeUserLowAudioBitrate -> {
                return "通知用户尝试恢复音频推流"
            }
            LTLiveRTCTypeAudioVoiceCall -> {
                return "通知用户切换音频类型为voicecall"
            }
            LTLiveRTCTypeAudioMedia -> {
                return "通知用户切换音频类型为media"
            }
            else -> {
                // Any code with no branch here, such as 2022 or a negative number, gets this same
                // text. Callers therefore cannot tell an undefined code from a defined one that
                // has no label.
                return "未知"
            }
        }
    }
}
