/*
 * Turns links clicked in the web page into in-app navigation. shouldOverrideUrlLoading tests each
 * URL against fixed markers in a set order. "webview?code=9999" closes the activity. Route codes
 * 40009 and 40010 open fixed screens. Codes 10000 to 10003 pass the URL to one of four private
 * helpers, which read its query into a route. Any other route code is dropped. Other http(s) URLs
 * load in the same WebView and are reported to SensorsData. The two error callbacks send load
 * failures to the analytics API.
 */
package com.lantedor.littacoach.ui.promotion.util

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import com.alibaba.android.arouter.launcher.ARouter
import com.lantedor.littacoach.ui.promotion.LantedorWebviewActivity
import com.renmera.sdk.common.utils.UrlUtils
import com.lantedor.littacoach.utils.AppNavigator
import com.lantedor.littacoach.utils.download.UniAppPkgManager
import com.lantedor.sensordata.LantedorSensorsDataApi
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

import org.json.JSONArray

/**
 * activity starts the target screens and can be finished or given a result. mWebUrl is used only
 * when opening the snssdk1128 scheme fails.
 */
class H5RouteWebViewClient(val activity: Activity,
                           private val mWebUrl: String?) : WebViewClient() {

    /**
     * 网页跳转 app 某个页面
     */
    private fun H5JumpToAppPage(urlConetnt: String?) {

        val uri: Uri = Uri.parse(urlConetnt)
        val paramStr = uri.query
        if (paramStr != null) {
            val bundle = Bundle()
            // The query is split by hand, so "a=1&b=2" gives ["a=1","b=2"]. dropLastWhile drops
            // trailing empty pieces, so "a=1&" gives one pair.
            val params = paramStr.split("&".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            var path = ""
            for (param in params) {
                        // Only exact key=value pairs pass the next check. "x" or "x=" leave one
                        // piece, and "a=b=c" leaves three, so all of these are skipped. Values are
                        // not URL-decoded.
                        val p = param.split("=".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                      // routeCode only chose this handler, so it is not forwarded as an extra.
                      if (p.size == 2 && p[0] != "routeCode") {
                                if (p[0] == "path") {
                                    path = p[1]
                                } else {
                                    bundle.putString(p[0], p[1])
                                }
                            }
            }
            // With no path nothing is opened, and the collected extras are thrown away.
            if (!TextUtils.isEmpty(path)) {
                ARouter.getInstance().build(path).with(bundle).navigation()
            }
        }
    }

    /**
     *
     * 网页跳转 uniapp页面
     */
    private fun H5JumpToUniPage(urlConetnt: String?) {
        val uri: Uri = Uri.parse(urlConetnt)
        val paramStr = uri.query
        if (paramStr != null) {
            val params = paramStr.split("&".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            // builder stays null until a path pair is seen, so pairs before it are lost.
            // "?routeCode=10001&a=1&path=/pages/x&b=2" builds "/pages/x?b=2". A second path starts
            // over and drops what was appended before it.
            var builder: Uri.Builder? = null
            for (param in params) {
                val p = param.split("=".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                if (p.size == 2 ) {
                    when {
                        p[0] == "path" -> {
                            builder = Uri.parse(p[1]).buildUpon()
                        }
                        // routeCode is not excluded here, so once path is set it is appended like
                        // any other pair.
                        builder != null -> {
                            builder.appendQueryParameter(p[0], p[1])
                        }
                    }
                }
            }
            builder?.let {
                AppNavigator.promotionRouterJump(activity, 5.toString(), it.build().toString())
            }
        }
    }

    /**
     * 网页跳转抖音页面
     */
    private fun H5JumpToDouYinPage(urlConetnt: String?) {
        val uri: Uri = Uri.parse(urlConetnt)
        val paramStr = uri.query
        if (paramStr != null) {
            val bundle = Bundle()
            val params = paramStr.split("&".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            var path = ""
            for (param in params) {
                val p = param.split("=".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                if (p.size == 2 && p[0] != "routeCode") {
                    if (p[0] == "path") {
                        path = p[1]
                    } else {
                        bundle.putString(p[0], p[1])
                    }
                }
            }
            // The path value was taken raw from the query, so it is decoded before it is used as
            // the target.
            AppNavigator.toDouYinWebActivity(activity, Uri.decode(path))
        }
    }

    /**
     * 网页跳转外部浏览器
     */
    private fun H5JumpToOutWeb(urlConetnt: String) {

        // This reads the text after the first "?" and stops at any second "?". Unlike the other
        // helpers it does not use Uri.query, so a "#fragment" stays on the last value.
        val paramStrings: Array<String> = urlConetnt.split("\\?".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        var path = ""
        val bundle = Bundle()
        if (paramStrings.size >= 2) {
            val params = paramStrings[1].split("&".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

            for (param in params) {
                val p = param.split("=".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                if (p.size == 2 && p[0] != "routeCode") {
                    if (p[0] == "path") {
                        path = p[1]
                    }
                }
            }
        }

        try {
            // Errors such as no app able to open the link are caught and only logged. The web page
            // stays open.
            val intent: Intent = Intent(Intent.ACTION_VIEW, Uri.parse(Uri.decode(path)))
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
            activity.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Reports the platform error code and its description, which may be null.
     */
    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError) {
        super.onReceivedError(view, request, error)

        /**
         * 神策数据上报需要
         */
        LantedorSensorsDataApi.getInstance().trackWebError(error.errorCode, error.description?.toString())
    }

    /**
     * Called for responses with an HTTP error status. The status code is sent with a fixed
     * message.
     */
    override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse) {
        super.onReceivedHttpError(view, request, errorResponse)
        /**
         * 网络异常报错
         */
        LantedorSensorsDataApi.getInstance().trackWebError(errorResponse.statusCode, "网络异常")
    }

    /**
     * Checks are substring matches anywhere in the URL, and the first match wins. A route code is
     * found only when it directly follows "webview?", so it must be the first query parameter.
     * Returning true stops the WebView's own loading.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean  {
        url?.let {

            /**
             * 返回上一层页面
             */
            if (it.contains("webview?code=9999")) {
                // Closes the page without loading the URL.
                activity.finish()
                return true
            }

            /**
             * 跳转到修改客户信息页面
             */
            if (it.contains("webview?routeCode=40009")) {

                // routeValue is sent as userId and is null when the parameter is missing.
                val paramByValue1 = Uri.parse(it)
                //获取参数
                val userId = paramByValue1.getQueryParameter("routeValue")
                val bundle = Bundle()
                bundle.putString("userId", userId)
                ARouter.getInstance().build("/course/customInfo").with(bundle).navigation()

                return true
            }
            /**
             * 跳转到同拍照片页面
             */
            if (it.contains("webview?routeCode=40010")) {
                val paramByValue1 = Uri.parse(it)
                //获取参数
                var userId = paramByValue1.getQueryParameter("routeValue")

                // The value is decoded before it is put in the JSON array.
                userId = UrlUtils.strDecode(userId)
                val imageList = JSONArray()
                imageList.put(userId)
                // The JSONArray becomes text like ["value"] and is placed into the query without
                // encoding.
                val url = "/pages/photo-together/detail?image_index=0&sourceType=2&image_list=$imageList"
                UniAppPkgManager.getInstance().jumpToUniPage(activity, url)
                return true
            }

            if (it.contains("webview?routeCode=10000")) {
                H5JumpToAppPage(it)
                return true
            }
            if (it.contains("webview?routeCode=10001")) {
                H5JumpToUniPage(it)
                return true
            }
            if (it.contains("webview?routeCode=10002")) {
                H5JumpToDouYinPage(it)
                return true
            }
            if (it.contains("webview?routeCode=10003")) {
                H5JumpToOutWeb(it)
                return true
            }

            // Catch-all for route codes not handled above: the URL is dropped and nothing loads.
            if (it.contains("webview?routeCode=")) {
                return true
            }

            // The URL is loaded by hand so that SensorsData can track it through loadUrl2. Then
            // true is returned so the WebView does not load it a second time.
            if (it.startsWith("http://") || it.startsWith("https://")) {
                if (view != null) {
                    view.loadUrl(it)
                    SensorsDataAutoTrackHelper.loadUrl2(view, it)
                }
                return true
            } else if (it.startsWith("bytedance://")) {
                return true
            } else if (it.startsWith("snssdk1128://")) {
                // If the app cannot be opened, the caller gets RESULT_CODE_START_DOUYIN_FAILED
                // with the original page URL, and this activity closes.
                try {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(it))
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
                    activity.startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                    val i = Intent()
                    i.putExtra("bundle_web_url", mWebUrl)
                    activity.setResult(LantedorWebviewActivity.RESULT_CODE_START_DOUYIN_FAILED, i)
                    activity.finish()
                }
                return true
            }

        }
        // For any other scheme, the result of super is ignored and the URL is loaded in the same
        // view. The method returns true in every case, including a null URL.
        super.shouldOverrideUrlLoading(view, url)
        if (url != null && view != null) {
            view.loadUrl(url)
            SensorsDataAutoTrackHelper.loadUrl2(view, url)
        }
        return true

    }
}
