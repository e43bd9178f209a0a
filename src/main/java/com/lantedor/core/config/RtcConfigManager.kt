package com.lantedor.core.config

/**
 * Every getter reads rtcConfigResp at call time, so while it or a field is null or empty the
 * documented default is returned.
 */
object RtcConfigManager {

    /**
     * 服务端返回的rtc原始配置字段
     * 请勿用此参数
     * 请用包装方法
     */
    var rtcConfigResp: RtcConfigResp? = null

    /**
     * The branch follows the runtime type of default: a String default returns the raw text, an
     * Int default parses it, and any other type always returns default. Null or empty input
     * returns default.
     */
    private fun <A> stringToResult(string: String?, default: A): A {
        try {
            val result = when (default) {
                is String -> {
                    if (string.isNullOrEmpty()) {
                        default
                    } else {
                        string
                    }
                }
                is Int -> {
                    if (string.isNullOrEmpty()) {
                        default
                    } else {
                        // Non-numeric text such as "abc" throws NumberFormatException, which is
                        // caught so default is returned; "0" or "-5" parse as they are, with no
                        // range check.
                        return string.toInt() as A
                    }
                }
                else -> {
                    return default
                }
            }

            return result as A
        } catch (e: Exception) {
            e.printStackTrace()

        }
        return default
    }

    /**
     * Only the exact lowercase "true" and "false" are recognised; "TRUE", "1" or null give the
     * passed default.
     */
    private fun stringToBoolean(string: String?, boolean: Boolean): Boolean {
        try {
            return when (string) {
                "true" -> {
                    true
                }
                "false" -> {
                    false
                }
                else -> {
                    boolean
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return boolean
    }

    /**
     * 弱网双向改善开关：接收端发生弱网，客户端向推流端发起请求进行改善，默认打开
     */
    fun isPoorUserUpstreamNotifySwitch(): Boolean {
        return stringToBoolean(rtcConfigResp?.data?.poorUserUpstreamNotifySwitch, true)
    }

    /**
     * 接收端弱网检测周期，以此为倍数进行回调，默认5000ms，即5s
     */
    fun getPoorNetNotifyUserIntervalTimeMs(): Int {
        return stringToResult(rtcConfigResp?.data?.poorNetNotifyUserIntervalTimeMs, 5000)
    }

    /**
     * 接收端弱网提醒开关，默认打开
     */
    fun isPoorNetNotifyUserSwitch(): Boolean {
        return stringToBoolean(rtcConfigResp?.data?.poorNetNotifyUserSwitch, true)
    }


    /**
     * 接收端弱网判断阈值，默认 10
     */
    fun getPoorUserUpstreamAudioBitrate(): Int {
        return stringToResult(rtcConfigResp?.data?.poorUserUpstreamAudioBitrate, 10)
    }


    /**
     * 弱网改善码率上限，默认400kbps
     */
    fun getPoorUserUpstreamMaxBitrate(): Int {
        return stringToResult(rtcConfigResp?.data?.poorUserUpstreamMaxBitrate, 400)
    }

    /**
     * 弱网改善码率下限，默认200kbps
     */
    fun getPoorUserUpstreamMinBitrate(): Int {
        return stringToResult(rtcConfigResp?.data?.poorUserUpstreamMinBitrate, 200)
    }

    /**
     * 管理后台配置的 trtc 房间模式
     * 0:videoCall；1:live（其余值也按此处理）；2:audioCall；3:chatRoom；
     */
    fun getTrtcAppScene(): Int {
        // Null or empty falls back to "videoCall" and yields 0, while an unrecognised non-empty
        // name yields 1.
        return when (stringToResult(rtcConfigResp?.data?.trtcAppScene, "videoCall")) {
            "videoCall" -> {
                0
            }
            "audioCall" -> {
                2
            }
            "live" -> {
                1
            }
            "chatRoom" -> {
                3
            }
            else -> {
                1
            }
        }
    }

    /**
     * 自己的视频分辨率
     *
     * 270 -> 106，360 -> 108，540 -> 110，720 -> 112，1080 -> 114，其余值按 112 处理
     */
    fun getMainVideoResolution(): Int {
        // Null, empty or non-numeric input parses to the 720 default and yields 112, the same as
        // an unlisted number such as 480.
        return when (stringToResult(rtcConfigResp?.data?.mainVideoResolution, 720)) {
            1080 -> {
                114
            }
            720 -> {
                112
            }
            540 -> {
                110
            }
            360 -> {
                108
            }
            270 -> {
                106
            }
            else -> {
                112
            }
        }
    }


    /**
     * 自己的视频帧率。默认按照 15 fps
     */
    fun getMainVideoFps(): Int {
        return stringToResult(rtcConfigResp?.data?.mainVideoFps, 15)
    }

    /**
     * 自己的视频最小码率
     */
    fun getMainMinVideoBitrate(): Int {
        return stringToResult(rtcConfigResp?.data?.mainMinVideoBitrate, 200)
    }

    /**
     * 自己的视频最大码率
     */
    fun getMainVideoBitrate(): Int {
        return stringToResult(rtcConfigResp?.data?.mainVideoBitrate, 1200)
    }

    /**
     * 是否开启自己的分辨率自适应
     */
    fun isMainEnableAdjustRes(): Boolean {
        return stringToBoolean(rtcConfigResp?.data?.mainEnableAdjustRes, true)
    }

    /**
     * 对方的视频分辨率
     *
     * 270 -> 106，360 -> 108，540 -> 110，720 -> 112，1080 -> 114，其余值按 112 处理
     */
    fun getSubVideoResolution(): Int {
        // Same mapping and fallbacks as getMainVideoResolution.
        return when (stringToResult(rtcConfigResp?.data?.subVideoResolution, 720)) {
            1080 -> {
                114
            }
            720 -> {
                112
            }
            540 -> {
                110
            }
            360 -> {
                108
            }
            270 -> {
                106
            }
            else -> {
                112
            }
        }
    }

    /**
     * 对方的视频帧率。默认按照 10 fps
     */
    fun getSubVideoFps(): Int {
        return stringToResult(rtcConfigResp?.data?.subVideoFps, 10)
    }

    /**
     * 对方的视频最小码率
     */
    fun getSubMinVideoBitrate(): Int {
        return stringToResult(rtcConfigResp?.data?.subMinVideoBitrate, 200)
    }

    /**
     * 对方的视频最大码率
     */
    fun getSubVideoBitrate(): Int {
        return stringToResult(rtcConfigResp?.data?.subVideoBitrate, 300)
    }

    /**
     * 是否开启对方的分辨率自适应
     */
    fun isSubEnableAdjustRes(): Boolean {
        return stringToBoolean(rtcConfigResp?.data?.subEnableAdjustRes, true)
    }



    /**
     * 0:扬声器；1:听筒；
     * 手机上
     */
    fun getTrtcAudioRoute(): Int {
        // Anything other than "earpiece", including null, gives 0.
        return when (stringToResult(rtcConfigResp?.data?.trtcAudioRoute, "speek")) {
            "speek" -> {
                0
            }
            "earpiece" -> {
                1
            }
            else -> {
                0
            }
        }
    }

    /**
     * 1:流畅；2:清晰；
     */
    fun getTrtcNetworkQosPreference(): Int {
        // Only "clear" gives 2; "smooth", null or any other text gives 1.
        return when (stringToResult(rtcConfigResp?.data?.trtcNetworkQosPreference, "smooth")) {
            "clear" -> {
                2
            }
            else -> {
                1
            }
        }
    }

    /**
     * 默认为150
     */
    fun getAudioCaptureVolume(): Int {
        return stringToResult(rtcConfigResp?.data?.audioCaptureVolume, 150)
    }

    /**
     * 美颜级别，默认为9
     */
    fun getTrtcBeautyLevel(): Int {
        return stringToResult(rtcConfigResp?.data?.trtcBeautyLevel, 9)
    }

    /**
     *   1：speech；
     *   2：default；
     *   3：music（默认）
     */
    fun getTrtcAudioQuality(): Int {
        // Null or empty falls back to "music", so it and unknown names both give 3.
        val audioQuality = stringToResult(rtcConfigResp?.data?.trtcAudioQuality, "music")
        return when (audioQuality) {
            "speech" -> {
                1
            }
            "default" -> {
                2
            }
            "music" -> {
                3
            }
            else -> {
                3
            }
        }
    }
}
