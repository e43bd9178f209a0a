/*
 * Static factory whose methods build a new client on every call rather than sharing one:
 * getInstance returns an ApiRequestDelegate and getWithResponseTimeInstance returns a
 * TimeStampApiClient.
 */
package com.renmera.net.factory;

import com.renmera.net.ApiRequestDelegate;
import com.renmera.net.callbackwithtimestamp.TimeStampApiClient;
import com.renmera.net.callbackwithtimestamp.TimeStampApiService;

public class ApiFactory {

    public static ApiClient getInstance() {
        return new ApiRequestDelegate();
    }

    /**
     * 获取一个新的带返回时间的Service
     */
    public static TimeStampApiService getWithResponseTimeInstance() {
        return new TimeStampApiClient();
    }
}
