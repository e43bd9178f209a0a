/*
 * Parses a configuration response and sets a shared flag that chooses whether QR scanning uses
 * OpenCV. The flag changes only when the response holds a data object whose QR_WAY_SELECT_KEy
 * entry is itself a JSON string.
 */
package com.renmera.qrscanner.config

import android.text.TextUtils
import org.json.JSONException
import org.json.JSONObject

/**
 * OpenCv开关配置类目
 */
class OpenCvConfig {
    companion object OpenCvSwitch {

        // 二维码使用opencv
        const val QR_WAY_SELECT_KEy:String = "Fitness_APP_Android_QR_Use_Opencv"

        /**
         * Global mutable flag. It keeps its value when the response is empty, is malformed, or
         * lacks the data object.
         */
        var USER_OPENCV:Boolean = false

        /**
         * 处理配置返回结果
         * @param response 返回结果
         * @return Unit
         */
        fun handleWayResponse(response: String?) {
            if (TextUtils.isEmpty(response)) return

            try {
                val body:JSONObject = JSONObject(response)
                val data:JSONObject = body.getJSONObject("data")
                val qrJson:String = data.optString(QR_WAY_SELECT_KEy)
                if (!TextUtils.isEmpty(qrJson)) {
                    // The entry is a JSON document stored as a string, so it is parsed a second
                    // time. A missing opencv field resets the flag to false.
                    val map:JSONObject = JSONObject(qrJson)
                    USER_OPENCV = map.optBoolean("opencv", false)
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }
}
