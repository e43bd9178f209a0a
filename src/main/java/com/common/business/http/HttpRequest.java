/*
 * Wraps the shared ApiClient so that each GET or POST reply arrives as a BaseRespBean, is checked
 * for server action and error codes, and is then turned into the caller's data type. The network
 * call runs on an io thread, while the check and parsing run on the main thread, so the enum
 * handlers can show dialogs or toasts. A reply that asks for an action or carries a failing code
 * runs that enum's handler and then ends the stream with an exception. A passing reply has its
 * data parsed with one shared Gson instance and emitted once.
 */
package com.common.business.http;

import com.google.gson.Gson;
import com.renmera.net.api.ApiInfo;
import com.renmera.net.request.ApiClient;
import com.renmera.net.response.ApiResponseHelper;
import com.renmera.sdk.common.utils.LogUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public final class HttpRequest {

    /**
     * Shared by get and post for parsing the data field.
     */
    private static Gson sGson = new Gson();

    public static <T> Observable<T> get(ApiInfo api, Map<String, Object> params, final Class<T> dataBeanClass) {
        return ApiClient.getInstance().get(api, params, BaseRespBean.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<BaseRespBean>() {
                    @Override
                    public void accept(BaseRespBean baseRespBean) throws Exception {
                        // A code the helper accepts skips every other check, even a non-zero act.
                        if (ApiResponseHelper.isSuccess(baseRespBean.getCode())) {
                            return;
                        }
                        ResponseActionEnum rae = ResponseActionEnum.createWithCode(baseRespBean.getAct());
                        // The act is checked before the result code, so a reply with both runs
                        // only the act handler; the exception goes to the subscriber's onError and
                        // the flatMap below never runs.
                        if (rae != ResponseActionEnum.ACTION_NONE) {
                            rae.action(baseRespBean);
                            throw new ErrorActionException(baseRespBean.getAct(), baseRespBean);
                        }
                        ResponseErrorCodeEnum rece = ResponseErrorCodeEnum.createWithCode(baseRespBean.getCode());
                        // Codes 0 and 200 pass even when the helper rejected them. Any other code,
                        // including unlisted ones, runs its handler and then fails the stream; for
                        // example, code 500 maps to CODE_UNKNOWN, does nothing, then throws
                        // ErrorCodeException(500, bean).
                        if (rece == ResponseErrorCodeEnum.CODE_SUCCESS || rece == ResponseErrorCodeEnum.CODE_SUCCESS_200) {
                            return;
                        }
                        rece.action(baseRespBean);
                        throw new ErrorCodeException(baseRespBean.getCode(), baseRespBean);
                    }
                })
                .flatMap(new Function<BaseRespBean, ObservableSource<T>>() {
                    @Override
                    public ObservableSource<T> apply(BaseRespBean baseRespBean) throws Exception {
                        T data = sGson.fromJson(baseRespBean.getData(), dataBeanClass);
                        // Gson returns null for a missing or JSON-null data field, so such a reply
                        // completes the stream without any onNext.
                        if (data != null) {
                            return Observable.just(data);
                        }

                        return Observable.empty();
                    }
                });
    }

    public static <T> Observable<T> post(ApiInfo api, Map<String, Object> params, final Class<T> dataBeanClass) {
        return ApiClient.getInstance().post(api, params, BaseRespBean.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<BaseRespBean>() {
                    @Override
                    public void accept(BaseRespBean baseRespBean) throws Exception {
                        // Same checks in the same order as in get.
                        if (ApiResponseHelper.isSuccess(baseRespBean.getCode())) {
                            return;
                        }

                        ResponseActionEnum rae = ResponseActionEnum.createWithCode(baseRespBean.getAct());
                        if (rae != ResponseActionEnum.ACTION_NONE) {
                            rae.action(baseRespBean);
                            throw new ErrorActionException(baseRespBean.getAct(), baseRespBean);
                        }

                        ResponseErrorCodeEnum rece = ResponseErrorCodeEnum.createWithCode(baseRespBean.getCode());
                        if (rece == ResponseErrorCodeEnum.CODE_SUCCESS || rece == ResponseErrorCodeEnum.CODE_SUCCESS_200) {
                            return;
                        }
                        rece.action(baseRespBean);
                        throw new ErrorCodeException(baseRespBean.getCode(), baseRespBean);
                    }
                })
                .flatMap(new Function<BaseRespBean, ObservableSource<T>>() {
                    @Override
                    public ObservableSource<T> apply(BaseRespBean baseRespBean) throws Exception {
                        // Only post logs the whole reply, at error level, before parsing.
                        LogUtils.e("BizRxHttpEmitter","==============================response"+baseRespBean.toString());
                        T data = sGson.fromJson(baseRespBean.getData(), dataBeanClass);
                        if (data != null) {
                            return Observable.just(data);
                        }
                        return Observable.empty();
                    }
                });
    }
}
