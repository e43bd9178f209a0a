/*
 * Contract for issuing HTTP requests: updateFile with a list of files, get, and post by ApiInfo or
 * by plain URL each take an ApiCallback and return an OkHttp Call, while getThirdPart takes a
 * plain OkHttp Callback; ApiFactory.getInstance returns an ApiRequestDelegate as the
 * implementation.
 */
package com.renmera.net.factory;

import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiInfo;
import com.renmera.net.reader.ProtocolParam;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;

public interface ApiClient {
    Call updateFile(final ApiInfo apiInfo, final HashMap<String, String> params, final String key, List<File> fs, final ApiCallback apiCallback);

    Call get(ApiInfo apiInfo, HashMap<String, Object> params, ApiCallback apiCallback);

    Call post(ApiInfo apiInfo, Object sourceobj, ApiCallback apiCallback);

    Call post(String url, Object sourceobj, ApiCallback apiCallback);

    Call getThirdPart(ApiInfo apiInfo, HashMap<String, Object> headerParams, Callback apiCallback);

    List<ProtocolParam> buildApiProtocolParams();
}
