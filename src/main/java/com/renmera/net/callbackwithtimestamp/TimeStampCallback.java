/*
 * Base class for callbacks that receive typed success results along with an AnalysisBean. The type
 * argument captured in mType tells ApiResultDispatcher which result shape to deliver.
 */
package com.renmera.net.callbackwithtimestamp;

import com.google.gson.internal.$Gson$Types;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Request;

import org.json.JSONObject;

public abstract class TimeStampCallback<T> {
    public Type mType;

    public TimeStampCallback() {
        mType = getSuperclassTypeParameter(getClass());
    }

    /**
     * Only the direct superclass is read. new TimeStampCallback<User>(){} yields User, but a class
     * that extends a non-generic subclass sees a plain Class and gets JSONObject.
     */
    static Type getSuperclassTypeParameter(Class<?> subclass) {
        Type superclass = subclass.getGenericSuperclass();
        // No generic type argument given: fall back to JSONObject
        if (superclass instanceof Class) {
            return JSONObject.class;
        }

        ParameterizedType parameterized = (ParameterizedType) superclass;
        return $Gson$Types.canonicalize(parameterized.getActualTypeArguments()[0]);
    }

    public abstract void onSuccessWithResponseTimeStamp(T response, AnalysisBean analysisBean);

    /**
     * The error and failure hooks do nothing by default, so only onSuccess must be written.
     */
    public void onErrorWithResponseTimeStamp(ApiResponse response, AnalysisBean analysisBean) {
    }

    public void onFailureWithResponseTimeStamp(ApiRequest apiRequest, TimeStampCallback callBack, Request request, AnalysisBean analysisBean) {
    }
}
