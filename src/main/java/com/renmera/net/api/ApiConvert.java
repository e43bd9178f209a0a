/*
 * Turns caller input into request payloads. A string map becomes a JSON object string with
 * excluded keys dropped. An input object becomes an ApiRequest whose JSON body and field map
 * depend on the ApiInfo content type. Both paths use fastjson and the name filter in ReflectUtil,
 * and conversion failures are logged rather than thrown.
 */
package com.renmera.net.api;

import com.alibaba.fastjson.JSON;
import com.renmera.sdk.common.utils.SdkLogger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ApiConvert {

    private static final String TAG = "ApiSDK.ApiConvert";

    public static String converMapToDataStr(Map<String, String> params) {
        // Filtering works on a copy, so the caller's map is not modified; a null or empty map
        // yields "{}".
        Map<String, String> paramsMap = new HashMap<>();
        if (null != params && !params.isEmpty()) {
            paramsMap.putAll(params);

            //排除需过滤的字段
            Iterator<Map.Entry<String, String>> iterator = paramsMap.entrySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next().getKey();

                if (ReflectUtil.excludeField(key)) {
                    iterator.remove();
                }
            }
        }
        // Kept as "{}" if serialization throws.
        String dataStr = "{}";
        try {
            dataStr = JSON.toJSONString(paramsMap);
        } catch (Throwable ex) {
            SdkLogger.e(TAG, "Parsing object to json string failed.", ex);
        }

        return dataStr;
    }

    public static ApiRequest inputDoToApiRequest(ApiInfo apiInfo, Object inputDo) {
        if (apiInfo == null) {
            return null;
        }
        ApiRequest apiRequest = new ApiRequest();
        apiRequest.setApiInfo(apiInfo);

        ContentTypeEnum contentType = apiInfo.getContentType();
        // For JSON, a null input still gets an empty object body; for other content types a null
        // input returns a request with neither data nor dataParams set.
        if (contentType.equals(ContentTypeEnum.JSON)) {
            if (inputDo == null) {
                apiRequest.setData("{}");
                return apiRequest;
            }
            apiRequest.setData(JSON.toJSONString(inputDo));
            if (SdkLogger.isPrintLog()) {
                SdkLogger.d(TAG, apiRequest.getData());
            }
        } else {
            if (inputDo == null) {
                return apiRequest;
            }
        }

        // dataParams is filled for both content types; a reflection failure leaves it null but
        // keeps any JSON data already set.
        try {
            apiRequest.setDataParams(ReflectUtil.parseDataParams(inputDo));
        } catch (Throwable ex) {
            SdkLogger.e(TAG, "Parsing object to json string failed.", ex);
        }

        return apiRequest;
    }
}
