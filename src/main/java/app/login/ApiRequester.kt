/*
 * Builds request metadata from the shared header map and stores it under the "headers" key of a
 * request's data, then hands the request to ApiFactory. post copies twelve header values, each
 * wrapped in a one-element list, and then runs signing on the headers. postAliOauth2 only runs
 * signing and attaches a params map that nothing here fills. Both return the Call that ApiFactory
 * produces.
 */
package app.login

import com.renmera.net.api.ApiInfo
import com.renmera.net.ApiCallback
import com.renmera.net.factory.ApiFactory
import com.renmera.net.model.CommonRequest
import com.renmera.net.requestbuild.RequestBuilder2
import com.renmera.net.sign.RequestSigner
import okhttp3.Call

object ApiRequester {

    /**
     * Wraps one header value in a single-element list under the body key: headers["lk-appv"] =
     * "5.2" gives params["appv"] = ["5.2"], and a missing header gives a list holding null rather
     * than no entry.
     */
    private fun addArrayParam(params: HashMap<String, Any>, key: String, headerKey: String, headers: HashMap<String, String>) {
        val list = ArrayList<String?>()
        list.add(headers[headerKey])
        params[key] = list
    }

    private fun addSign(params: HashMap<String, Any>, headers: HashMap<String, String>) {
        RequestSigner.sign(headers, "")
    }

    /**
     * headers的数据会混写到header下
     */
    private fun requestDataWithHeader(headers: HashMap<String, String>): HashMap<String, Any> {
        val params = HashMap<String, Any>()

        addArrayParam(params, "appb", "lk-appb", headers)
        addArrayParam(params, "appkey", "lk-appkey", headers)
        addArrayParam(params, "appv", "lk-appv", headers)
        addArrayParam(params, "channel", "lk-channel", headers)
        addArrayParam(params, "devid", "lk-devid", headers)
        addArrayParam(params, "network", "lk-network", headers)
        addArrayParam(params, "pv", "lk-pv", headers)
        addArrayParam(params, "screen", "lk-screen", headers)
        addArrayParam(params, "sdkv", "lk-sdkv", headers)
        addArrayParam(params, "timestamp", "lk-timestamp", headers)
        // Unlike the other keys, this one reads the standard User-Agent header instead of an lk-
        // prefixed one.
        addArrayParam(params, "userAgent", "User-Agent", headers)
        addArrayParam(params, "location", "lk-location", headers)
                addSign(params, headers)
        return params
    }

    private fun requestDataWithSign(headers: HashMap<String, String>): HashMap<String, Any> {
        val params = HashMap<String, Any>()
        addSign(params, headers)
        return params
    }

    fun post(apiInfo: ApiInfo, commonRequest: CommonRequest<*>, callback: ApiCallback<*>?): Call {
        val headers = RequestBuilder2.getHeader()
        val headersData = requestDataWithHeader(headers)
        (commonRequest.requestData as HashMap<String, Any>).put("headers", headersData)
        return ApiFactory.getInstance().post(apiInfo, commonRequest, callback)
    }

    fun postAliOauth2(apiInfo: ApiInfo, commonRequest: CommonRequest<*>, callback: ApiCallback<*>?): Call {
        val headers = RequestBuilder2.getHeader()
        val headersData = requestDataWithSign(headers)
        (commonRequest.requestData as HashMap<String, Any>).put("headers", headersData)
        return ApiFactory.getInstance().post(apiInfo, commonRequest, callback)
    }
}
