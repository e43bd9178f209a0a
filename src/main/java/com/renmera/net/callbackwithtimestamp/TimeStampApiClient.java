/*
 * Sends a timed POST. The ApiInfo and argument object become an ApiRequest, first-party requests
 * get headers and optional signing, and OkHttpUtils3 posts the request with the TimeStampCallback.
 * mApiInfo and mApiRequest are overwritten on every call.
 */
package com.renmera.net.callbackwithtimestamp;

import com.renmera.net.ApiRequestDelegate;
import com.renmera.net.OkHttpUtils3;
import com.renmera.net.api.ApiConvert;
import com.renmera.net.api.ApiInfo;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.sign.RequestSigner;

import java.util.HashMap;

import okhttp3.Call;

public class TimeStampApiClient extends ApiRequestDelegate implements TimeStampApiService {

    private ApiInfo mApiInfo = null;
    private ApiRequest mApiRequest = null;
    private OkHttpUtils3 okHttpUtils3;


    public TimeStampApiClient() {
        okHttpUtils3 = OkHttpUtils3.getInstance();
    }

    //第三方url 不会进入这个方法
    private HashMap<String, String> sign(ApiInfo api, HashMap<String, String> dataParams, String apiSpec, HashMap<String, String> header) {
        // Signing only affects the header map, which is passed with the request's data string to
        // RequestSigner when the API needs a signature. dataParams comes back as received.
        if (api.getNeedSign()) {
            RequestSigner.sign(header, apiSpec);
        }
        return dataParams;
    }

    @Override
    public Call postCallBackResponseTime(ApiInfo apiInfo, Object argClass, TimeStampCallback callBack) {
        mApiInfo = apiInfo;
        mApiRequest = ApiConvert.inputDoToApiRequest(mApiInfo, argClass);
        // Third-party URLs skip headers and signing and are posted exactly as converted.
        if (!mApiInfo.isThirdPartyUrl()) {
            HashMap<String, String> rawDataParams = (HashMap<String, String>) mApiRequest.getDataParams();
            HashMap<String, String> rawHeaderParams = getHeader();
            HashMap<String, String> dataParams = sign(mApiInfo, rawDataParams, mApiRequest.getData(), rawHeaderParams);
            mApiRequest.setDataParams(dataParams);
            mApiRequest.setHeaderParams(rawHeaderParams);
        }
        okHttpUtils3.postWithResponseTime(mApiRequest, callBack);
        // The returned Call is read from okHttpUtils3 after the post, not returned by the post
        // itself.
        return okHttpUtils3.getCall();
    }
}
