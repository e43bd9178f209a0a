/*
 * Turns an ApiRequest into an OkHttp Request and supplies the default header map that ApiClient
 * attaches before building. GET carries the data params in the query string. POST sends either the
 * raw data string as a JSON body or the data params as a form body, and takes its query string
 * from the ApiInfo's URL package map. Headers are copied onto the request only when the ApiInfo is
 * not a third-party URL. getHeader assembles them from protocol params plus timestamp, user-agent
 * and connection entries.
 */
package com.renmera.net.requestbuild;

import android.text.TextUtils;

import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ContentTypeEnum;
import com.renmera.net.api.ProtocolParamsHelper;
import com.renmera.net.reader.ProtocolParam;
import com.renmera.sdk.common.xstate.ConfigUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public final class RequestBuilder2 {


    /**
     * Each key and value is concatenated with an empty string, so a null becomes the text null. An
     * Exception from addHeader, which OkHttp throws for example on a name or value containing a
     * newline, is swallowed and that header is skipped; Errors are rethrown.
     */
    public static void addHeader(Request.Builder builder, ApiRequest apiRequest) {
        if (builder == null || apiRequest == null) {
            return;
        }
        Map<String, String> requestParams = apiRequest.getHeaderParams();
        for (Map.Entry<String, String> entry : requestParams.entrySet()) {
            try {
                builder.addHeader(entry.getKey() + "", entry.getValue() + "");
            } catch (Exception e) {
            } catch (Throwable throwable) {
                throw throwable;
            }
        }
    }


    /**
     * 获取协议参数
     *
     * @return 获取最新的协议参数
     */
    private static List<ProtocolParam> buildApiProtocolParams() {
        return ProtocolParamsHelper.buildApiProtocolParams();
    }

    public static Request buildGetRequest(ApiRequest apiRequest) {
        // For GET the data params become the query string; header params are applied only for
        // first-party URLs.
        String url = builderUrl(apiRequest.getApiInfo().getUrl(), apiRequest.getDataParams());
        Request.Builder builder = new Request.Builder().url(url);
        if (!apiRequest.getApiInfo().isThirdPartyUrl()) {//如果不是调用三方接口
            addHeader(builder, apiRequest);
        }
        return builder.build();
    }

    public static Request buildPostRequest(ApiRequest apiRequest) {

        final RequestBody requestBody;
        // JSON bodies are the raw data string, so dataParams are not used in this branch; any
        // other content type falls through to a form body.
        if (apiRequest.getApiInfo().getContentType().equals(ContentTypeEnum.JSON)) {
            requestBody = RequestBody.create(MediaType.parse(ContentTypeEnum.JSON.getContentType()),
                    apiRequest.getData());
        } else {
            FormBody.Builder builderForm = new FormBody.Builder();
            Map<String, String> dataParams = apiRequest.getDataParams();
            // A null or empty map yields an empty form body rather than an error.
            if (dataParams != null && dataParams.size() > 0) {
                Set<Map.Entry<String, String>> set = dataParams.entrySet();
                for (Map.Entry<String, String> entry : set) {
                    builderForm.add(entry.getKey() + "", entry.getValue() + "");
                }
            }
            requestBody = builderForm.build();
        }


        // POST query parameters come from the URL package map, not from the data params, which
        // stay in the body.
        String url = builderUrl(apiRequest.getApiInfo().getUrl(), apiRequest.getApiInfo().getUrlPackageMap());
        Request.Builder builder = new Request.Builder().url(url).post(requestBody);
        if (!apiRequest.getApiInfo().isThirdPartyUrl()) {//如果不是调用三方接口
            addHeader(builder, apiRequest);
        }
        return builder.build();
    }

    /**
     * Joins the params as key=value pairs separated by & after a ?, URL-encoding each key and
     * value as UTF-8. A null value becomes an empty string, and pair order follows the map's
     * iteration order. Example: shortUrl /a with {q=x y} gives /a?q=x+y, and a null or empty map
     * returns shortUrl unchanged.
     */
    private static String builderUrl(String shortUrl, Map<String, String> inputParams) {

        String urlStr = "";
        if (inputParams != null && inputParams.size() > 0) {

            StringBuilder sb = new StringBuilder();
            Set<String> set = inputParams.keySet();
            Iterator iterator = set.iterator();
            int i = 0;
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                if (i > 0) {
                    sb.append("&");
                }
                String value = inputParams.get(key);
                try {
                    sb.append(String.format("%s=%s", URLEncoder.encode(key, "utf-8"),
                            URLEncoder.encode(value == null ? "" : value, "utf-8")));
                } catch (UnsupportedEncodingException e) {
                    // Every Java platform must support UTF-8, so this exception is rethrown
                    // unchecked instead of being declared.
                    throw new IllegalStateException(e);
                }
                i++;
            }
            urlStr = String.format("%s?%s", shortUrl, sb.toString());
        } else {
            urlStr = shortUrl;
        }
        return urlStr;
    }

    /**
     * 默认需要的请求头
     *
     * @return 获取请求头
     */
    public static HashMap<String, String> getHeader() {
        HashMap<String, String> resultMap = new HashMap<>();
        List<ProtocolParam> protocolParams = buildApiProtocolParams();
        // Protocol params whose value is null or empty are left out; a later duplicate key
        // replaces an earlier one.
        for (ProtocolParam protocolParam : protocolParams) {
            String key = protocolParam.getKey();
            String value = protocolParam.getValue();
            if (!TextUtils.isEmpty(value)) {
                resultMap.put(key, value);
            }
        }

        // The fixed entries are put after the protocol params, so they replace any protocol param
        // with the same name. The timestamp is the milliseconds at the moment getHeader runs, and
        // because its name starts with lk- it is part of what RequestSigner signs.
        resultMap.put("lk-timestamp", String.valueOf(System.currentTimeMillis()));

        resultMap.put("User-Agent", ConfigUtils.getValue("ua"));

        // Asks the server to close the connection after the response instead of keeping it alive.
        resultMap.put("Connection", "close");

        return resultMap;
    }

}
