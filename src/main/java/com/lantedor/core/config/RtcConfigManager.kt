/*
 * Turns the RTC configuration the server returned, held in rtcConfigResp, into typed settings,
 * each with a fixed fallback. Every getter reads the current rtcConfigResp each time it is
 * accessed, so assigning a new response changes later reads without a refresh call, and before any
 * assignment all getters return their defaults. Text fields pass through stringToResult for
 * strings or numbers and through stringToBoolean for flags. Several getters then map the parsed
 * text or number to an integer code, and no results are cached.
 */
package com.lantedor.core.config

object RtcConfigManager {

    /**
     * 服务端返回的rtc原始配置字段
     * 请勿用此参数
     * 请用包装方法
     */
    var rtcConfigResp: RtcConfigResp? = null

    /**
     * The runtime type of default selects the parsing. With a String default, the input is
     * returned unless it is null or empty. With an Int default, the input goes through toInt, so
     * "15" gives 15, null or "" give the default, and "abc" throws NumberFormatException, which is
     * printed and replaced by the default. With any other default type, the input is ignored.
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
     * Only the exact lowercase strings "true" and "false" are recognised. Null, "TRUE", "1" and
     * any other text return the given fallback.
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
    val isPoorUserUpstreamNotifySwitch: Boolean get() {
        // Because the fallback is true, the switch is off only when the field is exactly "false".
        return stringToBoolean(rtcConfigResp?.data?.poorUserUpstreamNotifySwitch, true)
    }

    /**
     * 接收端弱网检测周期，以此为倍数进行回调，默认5000ms，即5s
     */
    val poorNetNotifyUserIntervalTimeMs: Int get() {
        // Parsed numbers are not range-checked, so a value of 0 or a negative value is returned as
        // it is.
        return stringToResult(rtcConfigResp?.data?.poorNetNotifyUserIntervalTimeMs, 5000)
    }

    /**
     * 接收端弱网提醒开关，默认打开
     */
    val isPoorNetNotifyUserSwitch: Boolean get() {
        return stringToBoolean(rtcConfigResp?.data?.poorNetNotifyUserSwitch, true)
    }


    /**
     * 接收端弱网判断阈值，默认 10
     */
    val poorUserUpstreamAudioBitrate: Int get() {
        return stringToResult(rtcConfigResp?.data?.poorUserUpstreamAudioBitrate, 10)
    }


    /**
     * 弱网改善码率上限，默认400kbps
     */
    val poorUserUpstreamMaxBitrate: Int get() {
        // The maximum and minimum are read independently, and nothing here compares them.
        return stringToResult(rtcConfigResp?.data?.poorUserUpstreamMaxBitrate, 400)
    }

    /**
     * 弱网改善码率下限，默认200kbps
     */
    val poorUserUpstreamMinBitrate: Int get() {
        return stringToResult(rtcConfigResp?.data?.poorUserUpstreamMinBitrate, 200)
    }

    /**
     * 管理后台配置的 trtc 房间模式
     * 0:videoCall；1:live（其余值也按此处理）；2:audioCall；3:chatRoom；
     */
    val trtcAppScene: Int get() {
        // A null or empty field takes the "videoCall" fallback and gives 0. Unrecognised text such
        // as "foo" falls to the else branch and gives 1, the same as "live".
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
    val mainVideoResolution: Int get() {
        // A missing or unparsable field becomes 720, which maps to 112. Any unlisted number, for
        // example 480, also gives 112.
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
    val mainVideoFps: Int get() {
        return stringToResult(rtcConfigResp?.data?.mainVideoFps, 15)
    }

    /**
     * 自己的视频最小码率
     */
    val mainMinVideoBitrate: Int get() {
        return stringToResult(rtcConfigResp?.data?.mainMinVideoBitrate, 200)
    }

    /**
     * 自己的视频最大码率
     */
    val mainVideoBitrate: Int get() {
        return stringToResult(rtcConfigResp?.data?.mainVideoBitrate, 1200)
    }

    /**
     * 是否开启自己的分辨率自适应
     */
    val isMainEnableAdjustRes: Boolean get() {
        return stringToBoolean(rtcConfigResp?.data?.mainEnableAdjustRes, true)
    }

    /**
     * 对方的视频分辨率
     *
     * 270 -> 106，360 -> 108，540 -> 110，720 -> 112，1080 -> 114，其余值按 112 处理
     */
    val subVideoResolution: Int get() {
        // Uses the same mapping as mainVideoResolution but reads the sub field, so 540 gives 110
        // and an unlisted value gives 112.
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
    val subVideoFps: Int get() {
        return stringToResult(rtcConfigResp?.data?.subVideoFps, 10)
    }

    /**
     * 对方的视频最小码率
     */
    val subMinVideoBitrate: Int get() {
        return stringToResult(rtcConfigResp?.data?.subMinVideoBitrate, 200)
    }

    /**
     * 对方的视频最大码率
     */
    val subVideoBitrate: Int get() {
        return stringToResult(rtcConfigResp?.data?.subVideoBitrate, 300)
    }

    /**
     * 是否开启对方的分辨率自适应
     */
    val isSubEnableAdjustRes: Boolean get() {
        return stringToBoolean(rtcConfigResp?.data?.subEnableAdjustRes, true)
    }



    /**
     * 0:扬声器；1:听筒；
     * 手机上
     */
    val trtcAudioRoute: Int get() {
        // Only "earpiece" selects 1. The "speek" fallback and any other text, including "speaker",
        // give 0.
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
    val trtcNetworkQosPreference: Int get() {
        // Only the exact text "clear" gives 2. The "smooth" fallback and every other value give 1.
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
    val audioCaptureVolume: Int get() {
        return stringToResult(rtcConfigResp?.data?.audioCaptureVolume, 150)
    }

    /**
     * 美颜级别，默认为9
     */
    val trtcBeautyLevel: Int get() {
        return stringToResult(rtcConfigResp?.data?.trtcBeautyLevel, 9)
    }

    /**
     *   1：speech；
     *   2：default；
     *   3：music（默认）
     */
    val trtcAudioQuality: Int get() {
        // The "music" fallback and any unrecognised text both give 3, so only "speech" and
        // "default" change the result.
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
