/*
 * Runs GET and POST calls through OkHttp inside lazy RxJava Observables and turns a successful
 * JSON body into an instance of the caller's class with one shared Gson. Each method first
 * converts the ApiInfo and input map into an ApiRequest. Unless the URL is third-party, it then
 * attaches the default headers from RequestBuilder2, and POST may also pass those headers to
 * RequestSigner before the request is built. Nothing goes over the network until subscription.
 * Failures arrive as typed errors: ConnectionException for I/O, HttpFailCodeException for a
 * non-2xx status, and DataParseException for reading or parsing the body.
 */
package com.renmera.net.request;

import com.google.gson.Gson;
import com.renmera.net.NetConfig;
import com.renmera.net.api.ApiConvert;
import com.renmera.net.api.ApiInfo;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.MethodEnum;
import com.renmera.net.exception.ConnectionException;
import com.renmera.net.exception.DataParseException;
import com.renmera.net.exception.HttpFailCodeException;
import com.renmera.net.requestbuild.RequestBuilder2;
import com.renmera.net.sign.RequestSigner;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * ApiClient是api的客户端
 */
public class ApiClient {

    /**
     * volatile makes the double-checked locking in getInstance correct; without it another thread
     * could see the reference before the constructor's writes are visible.
     */
    private static volatile ApiClient sInstance;
    /**
     * Shared by every call of both methods; a Gson instance can be used from several threads at
     * once.
     */
    private static Gson sGson = new Gson();

    public static ApiClient getInstance() {
        // The unsynchronized check skips the lock once the instance exists; the second check
        // inside the lock stops two threads that both saw null from each creating an instance.
        if (sInstance == null) {
            synchronized (ApiClient.class) {
                if (sInstance == null) {
                    sInstance = new ApiClient();
                }
            }
        }
        return sInstance;
    }

    private ApiClient() {

    }

    /**
     * get请求
     */
    public <T> Observable<T> get(final ApiInfo apiInfo, final Map<String, Object> inputArgs,
                                 final Class<T> respBeanClass) {

        // Writes GET into the ApiInfo the caller passed, before it is converted below.
        apiInfo.setMethod(MethodEnum.GET);

        // Conversion and headers are built now, when get is called, not at subscription, so the
        // lk-timestamp header is fixed here and every resubscription of the returned Observable
        // sends the same value.
        final ApiRequest apiRequest = ApiConvert.inputDoToApiRequest(apiInfo, inputArgs);

        if (!apiInfo.isThirdPartyUrl()) {
            apiRequest.setHeaderParams(RequestBuilder2.getHeader());
        }

        // defer runs this callable once per subscription, so each subscriber triggers its own
        // request; execute blocks the subscribing thread, so the caller's choice of scheduler
        // decides where the network call runs.
        Observable<T> observable = Observable.defer(new Callable<ObservableSource<Response>>() {
            @Override
            public ObservableSource<Response> call() throws Exception {
                try {
                    Request request = RequestBuilder2.buildGetRequest(apiRequest);
                    Call call = NetConfig.getOkHttpClientInstance().newCall(request);
                    Response response = call.execute();
                    return Observable.just(response);
                } catch (IOException e) {
                    // An IOException from building or executing the call is emitted as a
                    // ConnectionException error rather than thrown; other exceptions thrown from
                    // call are also delivered to the subscriber as errors by defer.
                    return Observable.error(new ConnectionException(e.getMessage(), e));
                }
            }
        }).map(new Function<Response, T>() {
            @Override
            public T apply(Response response) throws Exception {
                // isSuccessful is true only for codes 200 to 299; for a 404 the response is closed
                // to free the connection and the stream fails with HttpFailCodeException carrying
                // 404.
                if (!response.isSuccessful()) {
                    response.close();
                    throw new HttpFailCodeException(response.code());
                }
                try {
                    // string reads the whole body into memory; any failure here or in fromJson,
                    // such as a malformed JSON document, becomes DataParseException.
                    String respData = response.body().string();
                    return sGson.fromJson(respData, respBeanClass);
                } catch (Exception e) {
                    throw new DataParseException(e.getMessage(), e);
                } finally {
                    // Closes the response on both the success path and the parse-failure path.
                    response.close();
                }
            }
        });
        return observable;
    }

    /**
     * post请求
     */
    public <T> Observable<T> post(final ApiInfo apiInfo, final Map<String, Object> inputArgs,
                                  final Class<T> respBeanClass) {

        // Unlike get, the method on ApiInfo is not set here.
        final ApiRequest apiRequest = ApiConvert.inputDoToApiRequest(apiInfo, inputArgs);

        if (!apiInfo.isThirdPartyUrl()) {
            HashMap<String, String> header = RequestBuilder2.getHeader();
            HashMap<String, String> dataParams = (HashMap<String, String>) apiRequest.getDataParams();
            // Signing must come after getHeader because the signature covers every lk- header it
            // produced, including the timestamp; a header added to this map after signing would
            // not be covered. The signature goes into the same map that is then attached as the
            // headers.
            if (apiInfo.getNeedSign()) {
                RequestSigner.sign(header, apiRequest.getData());
            }
            apiRequest.setDataParams(dataParams);
            apiRequest.setHeaderParams(header);
        }

        // Same flow as get, but the request comes from buildPostRequest, which builds the body and
        // query string from the prepared ApiRequest.
        Observable<T> observable = Observable.defer(new Callable<ObservableSource<Response>>() {
            @Override
            public ObservableSource<Response> call() throws Exception {
                try {
                    Request request = RequestBuilder2.buildPostRequest(apiRequest);
                    Call call = NetConfig.getOkHttpClientInstance().newCall(request);
                    Response response = call.execute();
                    return Observable.just(response);
                } catch (IOException e) {
                    return Observable.error(new ConnectionException(e.getMessage(), e));
                }
            }
        }).map(new Function<Response, T>() {
            @Override
            public T apply(Response response) throws Exception {
                if (!response.isSuccessful()) {
                    response.close();
                    throw new HttpFailCodeException(response.code());
                }
                try {
                    String respData = response.body().string();
                    return sGson.fromJson(respData, respBeanClass);
                } catch (Exception e) {
                    throw new DataParseException(e.getMessage(), e);
                } finally {
                    response.close();
                }
            }
        });
        return observable;
    }
}
