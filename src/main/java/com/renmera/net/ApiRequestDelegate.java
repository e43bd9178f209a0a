/*
 * Builds and sends app API requests through OkHttpUtils3. Each get, post or upload first stores
 * its ApiInfo and the converted ApiRequest in fields. Unless the URL is third-party, it then
 * attaches common headers, and for post and upload it signs those headers when the ApiInfo asks.
 * It returns the Call that OkHttpUtils3 last created. getHeader reads the mApiInfo stored by the
 * current request, so that field must be assigned before headers are built. Total device memory is
 * read once, when the class loads.
 */
package com.renmera.net;

import android.content.Context;
import android.text.TextUtils;

import com.renmera.net.api.ApiConvert;
import com.renmera.net.api.ApiInfo;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.MethodEnum;
import com.renmera.net.api.ProtocolParamsHelper;
import com.renmera.net.factory.ApiClient;
import com.renmera.net.reader.ProtocolParam;
import com.renmera.net.sign.RequestSigner;
import com.renmera.sdk.common.config.AppConfig;
import com.renmera.sdk.common.xstate.ConfigUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;

/**
 * 网络请求代理类
 */
public class ApiRequestDelegate implements ApiClient {

    private OkHttpUtils3 okHttpUtils3;

    private ApiInfo mApiInfo = null;

    private ApiRequest mApiRequest = null;

    /**
     * Total RAM in bytes as a decimal string, filled by the static block and sent as the lk-ram
     * header.
     */
    private static String TOTAL_MEMORY;
    private static final String TAG = "ApiRequestDelegate";

    static {
        initTotalMem();
    }

    public static void initTotalMem() {
        long mTotal;
        // /proc/meminfo读出的内核信息进行解释
        String path = "/proc/meminfo";
        BufferedReader br = null;
        try {
            FileReader fr = new FileReader(path);
            br = new BufferedReader(fr, 8192);
            // The first line of /proc/meminfo is the MemTotal line in kB, so after splitting on
            // whitespace index 1 is the number. For example, 3825360 kB becomes 3825360 * 1024 =
            // 3917168640 bytes.
            String[] arrayOfString = br.readLine().split("\\s+");
            mTotal = Long.valueOf(arrayOfString[1]).longValue() * 1024;
            br.close();
        } catch (IOException e) {
            mTotal = 0;
            TOTAL_MEMORY = "get total memory error" + e.getMessage();
        }

        // Runs after the catch as well, so on an IOException the stored value is "0".
        TOTAL_MEMORY = String.valueOf(mTotal);
    }

    public ApiRequestDelegate() {
        okHttpUtils3 = OkHttpUtils3.getInstance();
    }

    /**
     * When getNeedSign is true, the header map and the request's data string are passed to
     * RequestSigner. dataParams is returned as given, so only headParams can carry signing
     * changes.
     */
    private HashMap<String, String> sign(HashMap<String, String> dataParams, String urlEncode, HashMap<String, String> headParams) {
        if (mApiInfo.getNeedSign()) {
            RequestSigner.sign(headParams, urlEncode);
        }
        return dataParams;
    }

    /**
     * 构建基础参数
     */
    @Override
    public List<ProtocolParam> buildApiProtocolParams() {
        return ProtocolParamsHelper.buildApiProtocolParams();
    }

    /**
     * 公共请求
     */
    @Override
    public Call get(ApiInfo apiInfo, HashMap<String, Object> params, ApiCallback apiCallback) {
        mApiInfo = apiInfo;
        mApiInfo.setMethod(MethodEnum.GET);
        mApiRequest = ApiConvert.inputDoToApiRequest(mApiInfo, params);

        // GET requests get the common headers but are never signed, unlike post and updateFile.
        // Third-party URLs get no headers at all.
        if(!mApiInfo.isThirdPartyUrl()){
            mApiRequest.setHeaderParams(getHeader());
        }

        //执行请求
        okHttpUtils3.get(mApiRequest, apiCallback);
        // This is the call field of this delegate's OkHttpUtils3. If the ApiRequest was null,
        // nothing was enqueued, and the field still holds the previous call or null.
        return okHttpUtils3.getCall();
    }

    /**
     * 获取header信息
     */
    protected HashMap<String, String> getHeader() {
        // Order decides which value wins. Protocol params come first, then the fixed lk- headers,
        // User-Agent and Connection, then the ApiInfo's extra headers, which overwrite any
        // same-named key. For example, an extra "Connection: keep-alive" replaces "close". lk-city
        // is written last.
        HashMap<String, String> headers = new HashMap<>();

        List<ProtocolParam> list = buildApiProtocolParams();
        for (ProtocolParam param : list) {
            String key = param.getKey();
            String value = param.getValue();
            // Protocol params with a null or empty value are left out instead of being sent blank.
            if (!TextUtils.isEmpty(value)) {
                headers.put(key, value);
            }
        }

        headers.put("lk-timestamp", String.valueOf(System.currentTimeMillis()));
        headers.put("lk-ram", TOTAL_MEMORY);
        headers.put("User-Agent", ConfigUtils.getValue("ua"));

        //close请求结束后不进行重连
        headers.put("Connection", "close");

        if (mApiInfo != null && mApiInfo.getExtraHeaderParams() != null) {
            for (Map.Entry<String, String> entry : mApiInfo.getExtraHeaderParams().entrySet()) {
                headers.put(entry.getKey(), entry.getValue());
            }

        }
        // Only when the app's package name matches one of the two fixed names: lk-city is the int
        // city_id from the SharedPreferences file named after the package, and it falls back to 2
        // when unset.
        if (isUserApp(AppConfig.getApplicationContext()) || isLantedorApp(AppConfig.getApplicationContext())) {
            headers.put("lk-city", String.valueOf(AppConfig.getApplicationContext().getSharedPreferences(AppConfig.getApplicationContext().getPackageName(), Context.MODE_PRIVATE).getInt("city_id", 2)));
        }
        return headers;
    }

    /**
     * 第三方请求
     */
    @Override
    public Call getThirdPart(ApiInfo apiInfo, HashMap<String, Object> params, Callback apiCallback) {
        // No headers and no signing are applied, and the caller's raw OkHttp Callback is passed on
        // without the ApiCallback handling.
        mApiInfo = apiInfo;
        mApiInfo.setMethod(MethodEnum.GET);
        mApiRequest = ApiConvert.inputDoToApiRequest(mApiInfo, params);

        //执行请求
        okHttpUtils3.getThirdPart(mApiRequest, apiCallback);
        return okHttpUtils3.getCall();
    }

    public boolean isLantedorApp(Context context) {
        // An exact package-name comparison; isUserApp below works the same way against a different
        // name.
        if ("com.renmera.lantedor".equals(context.getApplicationInfo().packageName)) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isUserApp(Context context) {
        if ("com.renmera.fitness".equals(context.getApplicationInfo().packageName)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 请求
     */
    @Override
    public Call post(String apiName, Object paramObj, ApiCallback apiCallback) {
        // Wraps the bare API name in a new ApiInfo and reuses the ApiInfo overload, then returns
        // the same stored call again.
        post(new ApiInfo(apiName), paramObj, apiCallback);
        return okHttpUtils3.getCall();
    }

    /**
     * 上传文件
     */
    @Override
    public Call updateFile(ApiInfo strURL, HashMap<String, String> paramsMap, String mediaTypeStr, List<File> files, ApiCallback apiCallback) {
        mApiInfo = strURL;
        // paramsMap goes through the same conversion as post, and the converted data params become
        // the multipart form fields.
        mApiRequest = ApiConvert.inputDoToApiRequest(mApiInfo, paramsMap);

        if(!mApiInfo.isThirdPartyUrl()){
            HashMap<String, String> dataParams = (HashMap<String, String>) mApiRequest.getDataParams();                       //获取入参
            HashMap<String, String> headParams = getHeader();           //获取头部参数
            dataParams = sign(dataParams, mApiRequest.getData(), headParams);
            mApiRequest.setDataParams(dataParams);
            mApiRequest.setHeaderParams(headParams);
        }

        //执行请求
        okHttpUtils3.updateFile(mApiRequest, mediaTypeStr, files, apiCallback);
        return okHttpUtils3.getCall();
    }

    @Override
    public Call post(ApiInfo strURL, Object paramObj, ApiCallback apiCallback) {
        long startTime = System.currentTimeMillis();
        mApiInfo = strURL;
        mApiRequest = ApiConvert.inputDoToApiRequest(mApiInfo, paramObj);      //数据请求对象参数转换

        // Third-party URLs skip both the common headers and the signing, so the request goes out
        // with only what the conversion produced.
        if(!mApiInfo.isThirdPartyUrl()){
            HashMap<String, String> dataParams = (HashMap<String, String>) mApiRequest.getDataParams();                       //获取入参
            HashMap<String, String> headParams = getHeader();           //获取头部参数

            // headParams is built first so signing can work on that map, and the same map is then
            // set on the request.
            dataParams = sign(dataParams, mApiRequest.getData(), headParams);
            mApiRequest.setDataParams(dataParams);
            mApiRequest.setHeaderParams(headParams);
        }

        //执行请求
        okHttpUtils3.post(mApiRequest, apiCallback);
        return okHttpUtils3.getCall();
    }

}
