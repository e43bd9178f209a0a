/*
 * Base type for request callbacks: constructing a subclass records its generic argument in the
 * public mType field, where response handling code can read it. Success goes to onSuccess, which
 * every subclass must implement; onFailure and onError do nothing unless overridden.
 */
package com.renmera.net;

import com.google.gson.internal.$Gson$Types;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Request;

import org.json.JSONObject;

/**
 * 网络请求结果回调
 */
public abstract class ApiCallback<T> {

    //泛型参数的类型
    public Type mType;

    public ApiCallback() {
        mType = getSuperclassTypeParameter(getClass());
    }

    /**
     * 通过反射，得到该泛型的参数类型
     */
    static Type getSuperclassTypeParameter(Class<?> subclass) {
        // getClass() is the runtime subclass, so for new ApiCallback<Foo>(){} this is the
        // parameterized type ApiCallback<Foo>.
        Type superclass = subclass.getGenericSuperclass();
        // A raw subclass (no type argument on its superclass) yields a plain Class here, and
        // JSONObject becomes the result type.
        if (superclass instanceof Class) {
            return JSONObject.class;
        }
        ParameterizedType parameterized = (ParameterizedType) superclass;
        // Index 0 is T; canonicalize turns the reflected type into Gson's normalized form.
        return $Gson$Types.canonicalize(parameterized.getActualTypeArguments()[0]);
    }

    public abstract void onSuccess(T result);

    public void onFailure(final ApiRequest apiRequest, final ApiCallback apiCallback, final Request request) {}

    public void onError(ApiResponse apiResponse) {}

}
