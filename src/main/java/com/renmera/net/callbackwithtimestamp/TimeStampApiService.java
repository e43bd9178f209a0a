/*
 * Declares the client call for a POST whose callback also receives response timing.
 */
package com.renmera.net.callbackwithtimestamp;

import com.renmera.net.api.ApiInfo;
import com.renmera.net.factory.ApiClient;

import okhttp3.Call;

public interface TimeStampApiService extends ApiClient {
    Call postCallBackResponseTime(ApiInfo apiInfo, Object argClass, TimeStampCallback callback);

}
