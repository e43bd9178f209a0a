/*
 * Parses a remote switch-config response and stores WebView and offline-package feature flags in
 * process-wide mutable fields. handleSwitchResponse parses the raw JSON and passes its "data"
 * object on. setWebViewOptimizeSwitch reads the optimize key as a nested JSON string, picks the
 * array for the running app version or else "default", and maps each entry's functionName onto a
 * flag. Flags keep their declared defaults until a response is handled, so readers may see them
 * change after startup.
 */
package com.renmera.webview.offline

import android.text.TextUtils
import com.renmera.sdk.common.config.AppConfig
import com.renmera.sdk.common.utils.LogUtils
import com.renmera.sdk.common.utils.PackageUtils
import org.json.JSONException
import org.json.JSONObject

object WebViewSwitchManager {
    val TAG = "WebViewSwitchManager"
    //  配置文件
    val APP_SWITCH_CONFIG = "Fitness_APP_Function_Switch_Android_Config"
    //  配置文件
    val FITNESS_APP_UI_TAB = "Fitness_APP_UI_Tab"
    //  webview相关配置项优化
    val FITNESS_APP_ANDROID_WEBVIEW_OPTIMIZE = "Fitness_APP_Android_WebView_Optimize"

    /**
     * Webview 专用线程池 默认 false
     */
    var enableWebviewPool = false
    /**
     * h5资源拦截 默认 true
     */
    var webviewResIntercept = true
    /**
     * webview设置无缓存模式 默认 false
     */
    var webviewSettingNoCacheMode = false
    /**
     * 是否开启离线包7z格式
     */
    var offlinePackage7zFormat = true
    /**
     * 是否开启离线包增量升级
     */
    var offlinePackageIncrementalUpgrade = true

    /**
     * These are set together from the nativeDownloadWebImage entry. The two clear flags come from
     * its nested extension object.
     */
    var enableNativeDownloadWebImage = false
    var enableClearAllImagecache = false
    var enableSpecifyAllImagecache = false
    /**
     * This stays null until a nativeDownloadWebImage entry is applied, and becomes null again if
     * that entry carries no image list.
     */
    var clearSpecifyimagecacheList: ArrayList<String>? = null

    var webViewOfflineHtmlEnable = false



    @Throws(JSONException::class)
    private fun setWebOfflineSwitch(tag: String, json: JSONObject, key: String) {
        val value = json.getString(key)
        if (TextUtils.isEmpty(value)) {
            return
        }

    }

    private fun setWebViewOptimizeSwitch(json: JSONObject, key: String) {
        try {
            // The value under the key is itself JSON text and is parsed a second time. If the key
            // is missing, getString throws, the catch below logs it, and every flag stays
            // unchanged.
            val value = json.getString(key)
            LogUtils.d(TAG, "FITNESS_APP_ANDROID_WEBVIEW_OPTIMIZE json:$value")
            val jsonObject = JSONObject(value)
            LogUtils.d(TAG, "jsonObject：$jsonObject")
            //  直接取当前版本号对应的开关配置,没有的话则取default
            val currentVersionName = PackageUtils.getVersionName(AppConfig.getApplicationContext())
            // For example, with version name "5.2.0", a non-empty array under "5.2.0" is used. An
            // empty or missing array falls through to "default".
            val currentVersionArray = jsonObject.optJSONArray(currentVersionName)
            var switchStatusStr = ""
            if (currentVersionArray != null && currentVersionArray.length() > 0) {
                LogUtils.d(TAG, "当前版本号" + currentVersionName + "配置了开关,内容为:" + currentVersionArray.toString())

                switchStatusStr = currentVersionArray.toString()
            }
            if (TextUtils.isEmpty(switchStatusStr)) {
                val defaultArray = jsonObject.optJSONArray("default")
                LogUtils.d(TAG, "取默认default配置，内容为:" + defaultArray?.toString())
                // If "default" is also absent, defaultArray is null and Kotlin's nullable toString
                // gives the text "null", which is what the list parser then receives.
                switchStatusStr = defaultArray.toString()
            }

            //  遍历开关配置
            val extensionConfigs = JsonListParser.getObjectList(switchStatusStr, ExtensionConfig::class.java)
            // Entries are applied in array order, so a repeated functionName ends with its last
            // value. Unknown names are ignored, and flags without an entry keep their previous
            // values.
            if (extensionConfigs != null && !extensionConfigs.isEmpty()) {
                for (extensionConfig in extensionConfigs) {
                    if ("webviewPool" == extensionConfig.functionName) {
                        enableWebviewPool = extensionConfig.isEnable
                        LogUtils.d(TAG, "webviewPool:$enableWebviewPool")
                    } else if ("webviewResIntercept" == extensionConfig.functionName) {
                        webviewResIntercept = extensionConfig.isEnable
                        LogUtils.d(TAG, "webviewResIntercept:$webviewResIntercept")
                    } else if ("webviewSettingNoCacheMode" == extensionConfig.functionName) {
                        webviewSettingNoCacheMode = extensionConfig.isEnable
                        LogUtils.d(TAG, "webviewSettingNoCacheMode:$webviewSettingNoCacheMode")
                    } else if ("nativeDownloadWebImage" == extensionConfig.functionName) {
                        enableNativeDownloadWebImage = extensionConfig.isEnable
                        // The == true comparison makes a missing extension or sub-object yield
                        // false rather than null.
                        enableClearAllImagecache = extensionConfig.extension?.clearallimagecache?.isEnable == true
                        enableSpecifyAllImagecache = extensionConfig.extension?.clearspecifyimagecache?.isEnable == true
                        clearSpecifyimagecacheList = extensionConfig.extension?.clearspecifyimagecache?.imagelist as ArrayList<String>?
                        LogUtils.d(TAG,"nativeDownloadWebImage:$enableNativeDownloadWebImage")
                        LogUtils.d(TAG, "enableClearAllCache:$enableClearAllImagecache")
                        LogUtils.d(TAG, "enableClearSpecifyCache:$enableSpecifyAllImagecache")
                        LogUtils.d(TAG, "clearSpecifyImgList:$clearSpecifyimagecacheList")
                    }else if ("offlinePackage7zFormat" == extensionConfig.functionName) {
                        offlinePackage7zFormat = extensionConfig.isEnable
                        LogUtils.d(TAG, "offlinePackage7zFormat:$offlinePackage7zFormat")
                    }else if ("offlinePackageIncrementalUpgrade" == extensionConfig.functionName) {
                        offlinePackageIncrementalUpgrade = extensionConfig.isEnable
                        LogUtils.d(TAG, "offlinePackageIncrementalUpgrade:$offlinePackageIncrementalUpgrade")
                    }
                }
            }
        } catch (e: Exception) {
            // Any failure, such as malformed JSON or a missing key, is only logged. Flags assigned
            // earlier in the loop keep their new values, so a partial update can persist.
            LogUtils.d(TAG, "e:$e")
        }
    }

    @Throws(JSONException::class)
    fun handleSwitchResponse(response: String) {
        // Invalid JSON or a missing "data" object throws JSONException to the caller. Errors
        // inside the optimize key are caught in setWebViewOptimizeSwitch instead.
        val jsonObject = JSONObject(response)
        val data = jsonObject.getJSONObject("data")
        setWebViewOptimizeSwitch(data, FITNESS_APP_ANDROID_WEBVIEW_OPTIMIZE)
    }


}
