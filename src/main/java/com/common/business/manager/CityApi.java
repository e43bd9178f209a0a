/*
 * Requests the list of open cities by posting a service name and method string with no parameters,
 * and returns the OkHttp call so the caller can cancel it.
 */
package com.common.business.manager;

import com.common.business.api.LapisApiInfo;
import com.common.business.bean.location.CityResult;
import com.renmera.net.ApiCallback;
import com.renmera.net.factory.ApiFactory;

import okhttp3.Call;

public class CityApi {
    public static Call getOpenCity(ApiCallback<CityResult> mCallback) {
        LapisApiInfo apiInfo = new LapisApiInfo("public_platform.ground_sys.open_city.front", "GET_OPEN_CITY_LIST");
        return ApiFactory.getInstance().post(apiInfo, null, mCallback);
    }
}
